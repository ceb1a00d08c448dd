// Stand-in for Cataclysm's Ignitium_Elytra_ChestPlate: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

/**
 * There is no canElytraFly override, so unlike Cataclysm's chestplate, this one cannot glide.
 */
public class Ignitium_Elytra_ChestPlate extends ArmorItem {
    public Ignitium_Elytra_ChestPlate(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "cataclysm:textures/armor/ignitium_elytra_chestplate.png";
    }
}
