// Stand-in for Minecraft's EquipmentSlot: only what the modpack calls.
package net.minecraft.world.entity;

public class EquipmentSlot {
    public static class Type {
    }
}
