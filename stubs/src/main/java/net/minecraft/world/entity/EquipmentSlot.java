// Stand-in for Minecraft's EquipmentSlot: only what the modpack calls.
package net.minecraft.world.entity;

/**
 * Unlike Minecraft's enum, slots here have no name or filter flag.
 */
public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0),
    OFFHAND(Type.HAND, 1),
    FEET(Type.ARMOR, 0),
    LEGS(Type.ARMOR, 1),
    CHEST(Type.ARMOR, 2),
    HEAD(Type.ARMOR, 3);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    public Type m_20743_() {
        return this.type;
    }

    public int m_20749_() {
        return this.index;
    }

    public enum Type {
        HAND,
        ARMOR
    }
}
