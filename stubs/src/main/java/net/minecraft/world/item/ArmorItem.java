// Stand-in for Minecraft's ArmorItem: only what the modpack calls.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    /**
     * Unlike Minecraft, this takes no durability or defence from the material and builds no
     * attribute modifiers.
     */
    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public enum Type {
        HELMET(net.minecraft.world.entity.EquipmentSlot.HEAD),
        CHESTPLATE(net.minecraft.world.entity.EquipmentSlot.CHEST),
        LEGGINGS(net.minecraft.world.entity.EquipmentSlot.LEGS),
        BOOTS(net.minecraft.world.entity.EquipmentSlot.FEET);

        private final net.minecraft.world.entity.EquipmentSlot slot;

        Type(net.minecraft.world.entity.EquipmentSlot slot) {
            this.slot = slot;
        }

        /** getSlot */
        public net.minecraft.world.entity.EquipmentSlot m_266308_() {
            return slot;
        }
    }

    /** getType */
    public Type m_266204_() {
        return type;
    }

    /** Forge's getArmorTexture: the texture the armour layer draws; null for the default */
    public String getArmorTexture(ItemStack stack, net.minecraft.world.entity.Entity entity,
            net.minecraft.world.entity.EquipmentSlot slot, String type) {
        return null;
    }
}
