// Stand-in for Minecraft's SynchedEntityData: only what the modpack calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
