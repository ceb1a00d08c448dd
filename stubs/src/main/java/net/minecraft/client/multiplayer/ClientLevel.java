// Stand-in for Minecraft's ClientLevel: only what the modpack calls.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
