// Stand-in for Minecraft's CameraType: only what the modpack calls.
package net.minecraft.client;

public class CameraType {
}
