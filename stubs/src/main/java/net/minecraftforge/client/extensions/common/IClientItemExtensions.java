// Stand-in for Forge's IClientItemExtensions: only what the modpack calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    /** The model worn armour is drawn with; the original by default. */
    default net.minecraft.client.model.HumanoidModel<?> getHumanoidArmorModel(net.minecraft.world.entity.LivingEntity livingEntity,
            net.minecraft.world.item.ItemStack itemStack, net.minecraft.world.entity.EquipmentSlot equipmentSlot,
            net.minecraft.client.model.HumanoidModel<?> original) {
        return original;
    }
}
