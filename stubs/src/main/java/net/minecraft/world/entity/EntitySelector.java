// Stand-in for Minecraft's EntitySelector: only what the modpack calls.
package net.minecraft.world.entity;

public class EntitySelector {
}
