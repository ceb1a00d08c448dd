// Stand-in for Minecraft's EquipmentSlot: only what the modpack calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND), OFFHAND(Type.HAND), FEET(Type.ARMOR), LEGS(Type.ARMOR), CHEST(Type.ARMOR), HEAD(Type.ARMOR);

    private final Type type;

    EquipmentSlot(Type type) {
        this.type = type;
    }

    /** getType */
    public Type m_20743_() {
        return this.type;
    }

    public enum Type {
        HAND, ARMOR
    }
}
