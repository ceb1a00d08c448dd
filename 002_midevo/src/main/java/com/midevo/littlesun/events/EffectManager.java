/*
 * Once every 20 values of f_19797_, at the END phase of a player's tick, runs a fixed sequence of
 * routines over that player's attribute modifiers. Most routines check whether a modifier with a
 * fixed UUID is present, call m_19472_ on a static effect object with that UUID as a string, a
 * value and MULTIPLY_TOTAL, then call m_22120_ with that UUID depending on the earlier check.
 * updateStrength instead removes and re-adds its own ADDITION modifier scaled by the f_19600_
 * amplifier, and updateHastened only removes. Several routines touch the same attributes, but each
 * uses its own UUID.
 */
package com.midevo.littlesun.events;

import com.github.L_Ender.cataclysm.init.ModEffect;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import dev.shadowsoffire.attributeslib.mobfx.GrievousEffect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

@Mod.EventBusSubscriber
public class EffectManager {
    /**
     * Each UUID keys one modifier so it can be found with m_22111_ and removed with m_22120_;
     * UUID_CHARGED is shared by spell power, attack damage and movement speed, and UUID_HASTE by
     * main and offhand attack speed.
     */
    private static final UUID UUID_HASTE = UUID.fromString("7fae3c0e-0c69-4065-beab-551334c2aec3");
    private static final UUID UUID_SPEED = UUID.fromString("4e3a86b0-7b54-11ec-90d6-0242ac120003");
    private static final UUID UUID_GRIEVOUS = UUID.fromString("ca14b28b-11ab-46e8-9c02-4734f90fd4e0");
    private static final UUID UUID_ARMOR = UUID.fromString("e58b66b3-d11c-4876-b374-5d425b28c8b2");
    private static final UUID UUID_ARMOR_TOUGHNESS = UUID.fromString("45434c26-6485-46eb-9310-58776dcda809");
    private static final UUID UUID_CHARGED = UUID.fromString("9da9cf45-d77b-4399-827a-4fc4bdd3d568");
    private static final UUID UUID_HASTENED = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID UUID_STRENGTH = UUID.fromString("b1c2d3e4-f5a6-7890-bcde-f12345678901");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player == null) return;
        Player player = event.player;

        // An f_19797_ of 40 or 60 passes, while 41 returns, so the routines run at most once per
        // 20 values.
        if (player.f_19797_ % 20 != 0) return;

        updateHaste(player);
        updateSpeed(player);
        updateGrievous(player);
        updateBlazing(player);
        updateCharged(player);
        updateHastened(player);
        updateStrength(player);
    }
    public static void updateStrength(Player player) {
        AttributeInstance attackDamage = player.m_21051_(Attributes.f_22281_);
        if (attackDamage == null) return;

        // -1 stands for the effect being absent; amplifier 0 is the first level, which is why the
        // bonus below uses amplifier + 1.
        int amplifier = player.m_21023_(MobEffects.f_19600_) ? player.m_21124_(MobEffects.f_19600_).m_19564_() : -1;

        // Removed on every run before any re-add, so the modifier never stacks and is gone once
        // the effect ends.
        attackDamage.m_22120_(UUID_STRENGTH);

        if (amplifier >= 0) {
            double bonus = -1.5;
            // The bonus is -1.5 per level, added flat: amplifier 0 gives -1.5 and amplifier 2
            // gives -4.5.
            AttributeModifier modifier = new AttributeModifier(UUID_STRENGTH, "strength_bonus", bonus * (amplifier + 1), AttributeModifier.Operation.ADDITION);
            attackDamage.m_22118_(modifier);
        }
    }
    public static void updateHaste(Player player) {
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        AttributeInstance attackSpeedOffhand = player.m_21051_(EpicFightAttributes.OFFHAND_ATTACK_SPEED.get());
        if (attackSpeed == null || attackSpeedOffhand == null) return;

        boolean modifierAttackSpeed = attackSpeed.m_22111_(UUID_HASTE) != null;
        boolean modifierAttackSpeedOffhand = attackSpeedOffhand.m_22111_(UUID_HASTE) != null;

        // The arguments to m_19472_ do not depend on the player, so each call is identical for
        // every player and every run.
        MobEffects.f_19598_.m_19472_(Attributes.f_22283_, String.valueOf(UUID_HASTE), 0.02, AttributeModifier.Operation.MULTIPLY_TOTAL);
        MobEffects.f_19598_.m_19472_(EpicFightAttributes.OFFHAND_ATTACK_SPEED.get(), String.valueOf(UUID_HASTE), 0.02, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Removal covers both attributes together and runs when either of them had no UUID_HASTE
        // modifier at the check above.
        if (!modifierAttackSpeed || !modifierAttackSpeedOffhand){
            attackSpeed.m_22120_(UUID_HASTE);
            attackSpeedOffhand.m_22120_(UUID_HASTE);
        }
    }

    public static void updateSpeed(Player player) {
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) return;

        boolean hasModifier = movementSpeed.m_22111_(UUID_SPEED) != null;

        MobEffects.f_19596_.m_19472_(Attributes.f_22279_, String.valueOf(UUID_SPEED), 0.04, AttributeModifier.Operation.MULTIPLY_TOTAL);

        if (!hasModifier) {
            movementSpeed.m_22120_(UUID_SPEED);
        }
    }

    public static void updateGrievous(Player player) {
        AttributeInstance grievous = player.m_21051_(ALObjects.Attributes.HEALING_RECEIVED.get());
        if (grievous == null) return;

        boolean hasModifier = grievous.m_22111_(UUID_GRIEVOUS) != null;

        ((GrievousEffect) ALObjects.MobEffects.GRIEVOUS.get()).m_19472_(ALObjects.Attributes.HEALING_RECEIVED.get(), String.valueOf(UUID_GRIEVOUS), -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);

        if (!hasModifier) {
            grievous.m_22120_(UUID_GRIEVOUS);
        }
    }

    public static void updateBlazing(Player player) {
        AttributeInstance armor = player.m_21051_(Attributes.f_22284_);
        AttributeInstance armorToughness = player.m_21051_(Attributes.f_22285_);
        if (armor == null || armorToughness == null) return;

        boolean hasModifierArmor = armor.m_22111_(UUID_ARMOR) != null;
        boolean hasModifierArmorToughness = armorToughness.m_22111_(UUID_ARMOR_TOUGHNESS) != null;

        // Armor and toughness each get -0.1 under their own UUID, so the two modifiers are tracked
        // separately.
        ModEffect.EFFECTBLAZING_BRAND.get().m_19472_(Attributes.f_22284_, String.valueOf(UUID_ARMOR), -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        ModEffect.EFFECTBLAZING_BRAND.get().m_19472_(Attributes.f_22285_, String.valueOf(UUID_ARMOR_TOUGHNESS), -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);

        if (!hasModifierArmor || !hasModifierArmorToughness) {
            armor.m_22120_(UUID_ARMOR);
            armorToughness.m_22120_(UUID_ARMOR_TOUGHNESS);
        }
    }

    public static void updateCharged(Player player) {
        AttributeInstance spellPower = player.m_21051_(AttributeRegistry.SPELL_POWER.get());
        AttributeInstance attackDamage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (spellPower == null || attackDamage == null || movementSpeed == null) return;

        boolean modifierSpellPower = spellPower.m_22111_(UUID_CHARGED) != null;
        boolean modifierAttackDamage = attackDamage.m_22111_(UUID_CHARGED) != null;
        boolean modifierSpeed = movementSpeed.m_22111_(UUID_CHARGED) != null;

        ((MobEffect)MobEffectRegistry.CHARGED.get()).m_19472_(AttributeRegistry.SPELL_POWER.get(), String.valueOf(UUID_CHARGED), 0.12, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // Unlike spell power, attack damage and movement speed lose their UUID_CHARGED modifier
        // only when one was present, and nothing is registered for them here.
        if (modifierAttackDamage){
            attackDamage.m_22120_(UUID_CHARGED);
        }
        if (modifierSpeed){
            movementSpeed.m_22120_(UUID_CHARGED);
        }
        if (!modifierSpellPower){
            spellPower.m_22120_(UUID_CHARGED);
        }
    }

    public static void updateHastened(Player player) {
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (attackSpeed == null || movementSpeed == null) return;

        boolean modifierAttackSpeed = attackSpeed.m_22111_(UUID_HASTENED) != null;
        boolean modifierSpeed = movementSpeed.m_22111_(UUID_HASTENED) != null;

        // No modifier is registered for UUID_HASTENED anywhere in this class; this routine only
        // removes one from attack speed and movement speed when it is found.
        if (modifierAttackSpeed){
            attackSpeed.m_22120_(UUID_HASTENED);
        }
        if (modifierSpeed){
            movementSpeed.m_22120_(UUID_HASTENED);
        }
    }
}
