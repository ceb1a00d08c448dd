// Stand-in for Minecraft's EntityDataSerializers: only what the modpack calls.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
