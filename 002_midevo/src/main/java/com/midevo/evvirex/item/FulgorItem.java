/*
 * A sword that adds a fixed lightning damage bonus in the main hand and tags its stacks with a
 * skin compound under the ArmourersWorkshop NBT key. It handles the tag itself: the private
 * applySkinTag writes Identifier and SkinType only when no such compound exists, and hasSkinTag
 * tests for it. Server ticks and crafting both call these only when the tag is missing.
 * createSkinnedItemStack returns a pre-tagged stack, and the tooltip lists six translated lines
 * split by an empty line.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModItems;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class FulgorItem extends SwordItem {

    /**
     * A fixed UUID gives the lightning modifier the same identity every time getAttributeModifiers
     * builds it.
     */
    private static final UUID FULGOR_UUID = UUID.fromString("0d892234-360f-41fc-a61a-03788846dd24");
    private static final String SKIN_IDENTIFIER = "/weapon/fulgor.armour";
    /**
     * Written next to the identifier, so every Fulgor stack tagged here carries the same skin and
     * type pair.
     */
    private static final String SKIN_TYPE = "armourers:item";

    public FulgorItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);

        // Crafting only fills a missing tag, like the tick path; an existing compound is left as
        // it is.
        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    private static void applySkinTag(ItemStack stack) {
        // An empty stack returns early, so no tag is created on it.
        if (stack.m_41619_()) {
            return;
        }

        CompoundTag tag = stack.m_41784_();

        // An existing ArmourersWorkshop compound is kept even if it names a different skin.
        if (tag.m_128441_("ArmourersWorkshop")) {
            return;
        }

        CompoundTag awTag = new CompoundTag();
        awTag.m_128359_("Identifier", SKIN_IDENTIFIER);
        awTag.m_128359_("SkinType", SKIN_TYPE);
        tag.m_128365_("ArmourersWorkshop", awTag);
    }

    private static boolean hasSkinTag(ItemStack stack) {
        // Testing m_41782_() first means the check only reads the tag and never creates one on an
        // untagged stack.
        if (!stack.m_41782_()) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("ArmourersWorkshop");
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.FULGOR.get());
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        tooltip.add(Component.m_237115_("item.midevo.fulgor.desc1"));
        tooltip.add(Component.m_237115_("item.midevo.fulgor.desc2"));
        tooltip.add(Component.m_237115_("item.midevo.fulgor.desc3"));
        tooltip.add(Component.m_237115_("item.midevo.fulgor.desc4"));
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("item.midevo.fulgor.desc0"));
        tooltip.add(Component.m_237115_("item.midevo.fulgor.desc5"));

    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // A new multimap is built on each call and the base sword modifiers for the slot are
        // copied in. Only for MAINHAND is +1.0 ADDITION added to LIGHTNING_DAMAGE, so in any other
        // slot the result equals the base modifiers.
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
        modifiers.putAll(super.getAttributeModifiers(slot, stack));

        if (slot == EquipmentSlot.MAINHAND) {
            modifiers.put(
                    MideVoAttribute.LIGHTNING_DAMAGE.get(),
                    new AttributeModifier(FULGOR_UUID, "fulgor", 1.0, AttributeModifier.Operation.ADDITION)
            );
        }

        return modifiers;
    }
}
