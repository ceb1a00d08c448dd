// Stand-in for Minecraft's ModelManager: only what the modpack calls.
package net.minecraft.client.resources.model;

public class ModelManager {
}
