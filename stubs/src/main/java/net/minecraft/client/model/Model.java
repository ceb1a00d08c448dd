// Stand-in for Minecraft's Model: only what the modpack calls.
package net.minecraft.client.model;

public abstract class Model {
}
