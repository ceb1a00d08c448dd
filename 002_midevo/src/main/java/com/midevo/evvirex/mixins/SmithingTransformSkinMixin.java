package com.midevo.evvirex.mixins;

import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/*
 * Smithing Transformation to Skinning Copy
 * It is designed to allow for the smithing transformation crafting of weapons while maintaining the custom skins found on them.
 * This uses an instanceof check and an item id check to see if a given item requires legacy handling.
 * Legacy items do not implement ISkinnedItem.
 * Instead we just force the skin identifier corresponding to the item and set the skin type as Item.
 */
@Mixin(SmithingTransformRecipe.class)
public abstract class SmithingTransformSkinMixin {
    @Unique
    private static final String MIDEVO_AW_TAG = "ArmourersWorkshop";

    @Unique
    private static final String MIDEVO_IDENTIFIER_TAG = "Identifier";

    @Unique
    private static final String MIDEVO_SKIN_TYPE_TAG = "SkinType";

    @Unique
    private static final String MIDEVO_ITEM_SKIN_TYPE = "armourers:item";

    /**
     * Injects at return so the recipe builds its result first; the skin data is then rewritten on
     * that same stack.
     */
    @Inject(method = "assemble(Lnet/minecraft/world/Container;Lnet/minecraft/core/RegistryAccess;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"),
            cancellable = true)
    private void midevo$refreshSmithingResultSkin(Container container, RegistryAccess registryAccess, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        // Null or empty results pass through unchanged.
        if (result == null || result.m_41619_()) {
            return;
        }

        // Items implementing ISkinnedItem refresh their own skin, and the legacy table below is
        // never consulted for them.
        if (result.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.refreshCraftedSkin(result);
            cir.setReturnValue(result);
            return;
        }

        // Only item ids listed in the table get a forced skin; any other item keeps whatever tag
        // the recipe produced.
        String legacySkin = midevo$getLegacySkinIdentifier(result);
        if (legacySkin == null) {
            return;
        }
        midevo$forceApplyLegacySkin(result, legacySkin);
        cir.setReturnValue(result);
    }

    // Hardcoded map to find skin identifiers for legacy items based on their item ID.
    @Unique
    private static String midevo$getLegacySkinIdentifier(ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (itemId == null) {
            return null;
        }

        return switch (itemId.toString()) {
            case "midevo:steelkatana" -> "/weapon/steel_katana.armour";

            case "midevo:dragonfalchion" -> "/weapon/dragon_falchion.armour";

            case "midevo:fulgor" -> "/weapon/fulgor.armour";

            case "midevo:storm_of_clan_sakai" -> "/weapon/storm_of_clan_sakai.armour";

            case "midevo:twilight_chapter_seven" -> "/weapon/twilight_chapter_seven.armour";

            // Unlisted ids return null, which tells the caller to leave the result alone.
            default -> null;
        };
    }

    @Unique
    private static void midevo$forceApplyLegacySkin(ItemStack stack, String skinIdentifier) {
        CompoundTag rootTag = stack.m_41784_();
        CompoundTag armourersTag;
        // Preference for already applied tags; 10 is the compound tag type.
        if (rootTag.m_128425_(MIDEVO_AW_TAG, 10)) {
            armourersTag = rootTag.m_128469_(MIDEVO_AW_TAG);
        } else {
            armourersTag = new CompoundTag();
        }

        // Identifier and skin type are overwritten even when an existing tag is reused, while any
        // other keys in that tag are kept.
        armourersTag.m_128359_(MIDEVO_IDENTIFIER_TAG, skinIdentifier);
        armourersTag.m_128359_(MIDEVO_SKIN_TYPE_TAG, MIDEVO_ITEM_SKIN_TYPE);

        // Needed when the tag was newly created; otherwise it stores back the tag that was read.
        rootTag.m_128365_(MIDEVO_AW_TAG, armourersTag);
    }
}
