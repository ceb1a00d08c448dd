// Stand-in for Minecraft's Camera: only what the modpack calls.
package net.minecraft.client;

public class Camera {
}
