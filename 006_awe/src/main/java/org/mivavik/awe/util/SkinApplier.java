/*
 * Writes an Armourer's Workshop skin reference into an item stack's tag as a nested compound under
 * "ArmourersWorkshop", holding the skin identifier and type registry name. applySkinTag leaves
 * stacks that hasSkinTag already marks, and resolves the identifier through loadSkinDescriptor.
 */
package org.mivavik.awe.util;

import moe.plushie.armourers_workshop.core.data.DataDomain;
import moe.plushie.armourers_workshop.core.skin.SkinDescriptor;
import moe.plushie.armourers_workshop.core.skin.SkinLoader;
import moe.plushie.armourers_workshop.core.skin.texture.SkinPaintScheme;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class SkinApplier {

    public static void applySkinTag(ItemStack stack, String skinIdentifier) {
        // The existing-tag check keeps a skin already on the stack from being overwritten.
        if (stack.m_41619_() || hasSkinTag(stack)) return;

        SkinDescriptor skin = loadSkinDescriptor(skinIdentifier);
        if (skin == null || skin.isEmpty()) return;

        CompoundTag tag = stack.m_41784_();
        CompoundTag awTag = new CompoundTag();

        awTag.m_128359_("Identifier", skin.identifier());
        awTag.m_128359_("SkinType", skin.type().registryName().toString());

        tag.m_128365_("ArmourersWorkshop", awTag);
    }

    public static boolean hasSkinTag(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_() != null && stack.m_41783_().m_128441_("ArmourersWorkshop");
    }

    /**
     * Resource-pack identifiers get a descriptor built directly without a lookup; other
     * identifiers are loaded from the database with an empty paint scheme, and an empty result
     * becomes null.
     */
    public static SkinDescriptor loadSkinDescriptor(String identifier) {
        if (DataDomain.RESOURCE_PACK.matches(identifier)) {
            return new SkinDescriptor(identifier);
        }

        SkinDescriptor skin = SkinLoader.getInstance().loadSkinFromDB(identifier, SkinPaintScheme.EMPTY, false);
        if (skin != null && !skin.isEmpty()) {
            return skin;
        }

        return null;
    }
}
