package com.midevo.evvirex.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface ISkinnedItem {

    String ARMOURERS_WORKSHOP_TAG = "ArmourersWorkshop";
    String IDENTIFIER_TAG = "Identifier";
    String SKIN_TYPE_TAG = "SkinType";

    /**
     * Returns the skin identifier to apply to this item.
     */
    String getSkinIdentifier();

    /**
     * Specific validation filter.
     * Return 'false' to prevent this skin from being applied to a specific
     * variant.
     */
    default boolean canApplySkin(ItemStack stack) {
        return true;
    }

    /**
     * Returns the skin type written to the Armourer's Workshop tag.
     */
    default String getSkinType() {
        return "armourers:item";
    }

    /**
     * Aplica a skin apenas se o item ainda não possuir a tag ArmourersWorkshop.
     */
    default void applySkinTag(ItemStack stack) {
        // Only this method consults canApplySkin; ensureSkinTag and refreshCraftedSkin write
        // regardless.
        if (stack.m_41619_() || !canApplySkin(stack))
            return;

        if (!hasSkinTag(stack)) {
            forceApplySkin(stack, getSkinIdentifier());
        }
    }

    /**
     * ✔ Retrocompatibilidade + correção automática
     * Corrige itens que não possuem a tag, o Identifier ou o SkinType esperado.
     */
    default void ensureSkinTag(ItemStack stack) {
        if (stack.m_41619_())
            return;

        if (!hasSkinTag(stack)) {
            forceApplySkin(stack, getSkinIdentifier());
            return;
        }

        String currentId = getCurrentSkinIdentifier(stack);
        String currentType = getCurrentSkinType(stack);

        // A compound without Identifier, or with an empty one, is rewritten.
        if (currentId.isEmpty()) {
            forceApplySkin(stack, getSkinIdentifier());
            return;
        }

        // A different, non-empty identifier is left untouched, and so is its type. Only this
        // item's own identifier gets its type corrected.
        if (currentId.equals(getSkinIdentifier())) {
            if (!currentType.equals(getSkinType())) {
                forceApplySkin(stack, getSkinIdentifier());
            }
        }
    }

    /**
     * ✔ MÉTODO PRINCIPAL PARA CRAFT
     * Reaplica TODOS os metadados ArmourersWorkshop.
     */
    default void refreshCraftedSkin(ItemStack stack) {
        if (stack.m_41619_())
            return;

        // Sempre reaplica (diferente de applySkinTag)
        forceApplySkin(stack, getSkinIdentifier());
    }

    // ----------------------------------------------------------------------------------
    // Auxiliares
    // ----------------------------------------------------------------------------------

    default boolean hasSkinTag(ItemStack stack) {
        if (stack.m_41619_())
            return false;
        CompoundTag tag = stack.m_41783_();
        // The key must hold a compound. A value of another type counts as no skin tag.
        return tag != null && tag.m_128425_(ARMOURERS_WORKSHOP_TAG, 10);
    }

    default String getCurrentSkinIdentifier(ItemStack stack) {
        if (!hasSkinTag(stack))
            return "";

        CompoundTag rootTag = stack.m_41783_();
        if (rootTag == null)
            return "";

        CompoundTag aw = rootTag.m_128469_(ARMOURERS_WORKSHOP_TAG);
        // Yields "" when the key is absent.
        return aw.m_128461_(IDENTIFIER_TAG);
    }

    default String getCurrentSkinType(ItemStack stack) {
        if (!hasSkinTag(stack))
            return "";

        CompoundTag rootTag = stack.m_41783_();
        if (rootTag == null)
            return "";

        CompoundTag aw = rootTag.m_128469_(ARMOURERS_WORKSHOP_TAG);
        return aw.m_128461_(SKIN_TYPE_TAG);
    }

    /**
     * Escreve TODOS os metadados necessários para o Armourer's Workshop:
     * 
     * ArmourersWorkshop: {
     * Identifier: "minecraft",
     * SkinType: "armourers:item"
     * }
     */
    default void forceApplySkin(ItemStack stack, String identifier) {
        if (stack.m_41619_())
            return;

        CompoundTag tag = stack.m_41784_();
        CompoundTag aw;

        // The existing compound is reused, so any other keys inside it survive. Only Identifier
        // and SkinType are overwritten.
        if (tag.m_128425_(ARMOURERS_WORKSHOP_TAG, 10)) {
            aw = tag.m_128469_(ARMOURERS_WORKSHOP_TAG);
        } else {
            aw = new CompoundTag();
        }

        // aplica identificadores
        aw.m_128359_(IDENTIFIER_TAG, identifier);
        aw.m_128359_(SKIN_TYPE_TAG, getSkinType());

        // Writes back in case the compound was freshly created.
        tag.m_128365_(ARMOURERS_WORKSHOP_TAG, aw);
    }
}
