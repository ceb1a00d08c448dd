/*
 * Curio accessory whose stage scales flat bonuses to maximum health. When the attributes are
 * registered, it also scales the spell library's max mana and an epicfight stamina attribute.
 * Curios asks for the modifiers with a UUID, and on each server tick while the curio is worn the
 * holder's health is lowered to its current maximum if it is higher. On unequip the same clamp
 * runs again, deferred to a later server task for players, so health left above the reduced
 * maximum is cut back.
 */
package com.midevo.evvirex.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class EndSealCurioItem extends Item implements ICurioItem {
    /**
     * At least 1; any stage of 0 or below passed to the constructor becomes 1.
     */
    private final int stage;

    public EndSealCurioItem(int stage) {
        // Stacks of one, epic rarity, and resistant to fire.
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
        this.stage = Math.max(1, stage);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            SlotContext slotContext,
            UUID uuid,
            ItemStack stack
    ) {
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();

        // Example: stage 3 gives +30 max health, +30 max mana and +3 stamina, each added flat.
        double healthBonus = 10.0D * this.stage;
        double manaBonus = 10.0D * this.stage;
        double staminaBonus = 1.0D * this.stage;

        // All modifiers reuse the UUID Curios passed in, which does not clash because each
        // attaches to a different attribute.
        modifiers.put(
                Attributes.f_22276_,
                new AttributeModifier(
                        uuid,
                        "Seal of the End max health bonus",
                        healthBonus,
                        AttributeModifier.Operation.ADDITION
                )
        );

        // Looked up by id on every call, so this bonus appears only if the spell library's
        // attribute is registered and is otherwise left out.
        Attribute maxMana = getAttribute(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana"));
        if (maxMana != null) {
            modifiers.put(
                    maxMana,
                    new AttributeModifier(
                            uuid,
                            "Seal of the End max mana bonus",
                            manaBonus,
                            AttributeModifier.Operation.ADDITION
                    )
            );
        }

        // Same optional lookup for the epicfight attribute named staminar.
        Attribute maxStamina = getAttribute(ResourceLocation.fromNamespaceAndPath("epicfight", "staminar"));
        if (maxStamina != null) {
            modifiers.put(
                    maxStamina,
                    new AttributeModifier(
                            uuid,
                            "Seal of the End max stamina bonus",
                            staminaBonus,
                            AttributeModifier.Operation.ADDITION
                    )
            );
        }

        return modifiers;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity entity = slotContext.entity();

        // Server side only. This catches health left above a maximum that has dropped.
        if (!entity.m_9236_().f_46443_) {
            clampHealth(entity);
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        LivingEntity entity = slotContext.entity();

        if (entity.m_9236_().f_46443_) {
            return;
        }

        // For players, the clamp is queued on the server as a later task rather than run inside
        // the unequip callback. Other entities, and players without a server, are clamped at once.
        if (entity instanceof ServerPlayer player && player.m_20194_() != null) {
            player.m_20194_().execute(() -> clampHealth(player));
        } else {
            clampHealth(entity);
        }
    }

    /**
     * Only ever lowers health, so a holder at or below the maximum is untouched.
     */
    private static void clampHealth(LivingEntity entity) {
        float maxHealth = entity.m_21233_();

        if (entity.m_21223_() > maxHealth) {
            entity.m_21153_(maxHealth);
        }
    }

    /**
     * Returns null for an id absent from the attribute registry so callers can skip that modifier.
     */
    private static Attribute getAttribute(ResourceLocation id) {
        if (!ForgeRegistries.ATTRIBUTES.containsKey(id)) {
            return null;
        }

        return ForgeRegistries.ATTRIBUTES.getValue(id);
    }
}
