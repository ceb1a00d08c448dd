/*
 * Builds weapon capability presets as Function<Item, Builder> fields and publishes them through
 * register. Applying a function to an item runs a WeaponCapability.builder() chain that sets a
 * weapon category, sounds, passive skill and a styleProvider lambda. That lambda picks a style
 * while the weapon is used, from the entity patch, held items, skill data or an attribute. The
 * style it returns is the key for the combo, innate skill and living-motion animations registered
 * later in the same chain, so a provider result and its entries must use the same style constant.
 * register only stores the functions; it applies none of them.
 */
package com.midevo.littlesun.gameassets.weapons;

import com.asanginxst.epicfightx.gameassets.EFXStyles;
import com.asanginxst.epicfightx.gameassets.EpicFightSkillsX;
import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.gameassets.EFNCoTachiAnimations;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.gameassets.FrozenNarakaAnimations;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.gameassets.MoonveilAnimations;
import com.midevo.evvirex.gameassets.SymmetryspearAnimations;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.gameassets.MideVoStyle;
import com.midevo.littlesun.skill.DOTESkills;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.hm.efn.client.sound.EFNSounds;
import com.hm.efn.gameasset.animations.EFNDualSwordAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;
import com.hm.efn.gameasset.animations.EFNScytheAnimations;
import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.hm.efn.gameasset.animations.EFNShortSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSwordAnimations;
import com.hm.efn.gameasset.animations.EFNTachiAnimations;
import com.hm.efn.particle.EFNParticles;
import com.nameless.falchion.gameasset.FalchionAnimations;
import com.nameless.falchion.gameasset.FalchionSkills;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem.Builder;
import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

/**
 * All members are static. The preset fields are set when the class initializes, which happens at
 * the latest when register first reads them. The lambda bodies inside them run only later, when a
 * function is applied or a style provider is asked for a style.
 */
public class MideVoCapabilities {
    /**
     * Sword preset with four styles chosen on each call. A sword-category capability in the off
     * hand gives a dual style, otherwise a single one, and the DISILLUSION item swaps either for
     * its own MideVoStyle variant. The plain and DISILLUSION variants share the same combos and
     * motions and differ only in the innate skill. Unlike most presets below, there is no
     * PlayerPatch check, so any living entity patch goes through the same tests.
     */
    public static final Function<Item, Builder> SWORD = (item) -> {
        // The whole chain runs again each time the function is applied. The item argument is not
        // read anywhere in this preset, so every item given to SWORD gets the same settings.
        WeaponCapability.Builder builder = WeaponCapability.builder()
                .category(WeaponCategories.SWORD).styleProvider((entitypatch ->
                {
                    // holditem, taken through m_21205_ and m_41720_, is read first because both
                    // the dual and the single branch compare it with DISILLUSION. The original is
                    // cast to LivingEntity rather than Player, in line with the missing
                    // PlayerPatch test in this provider.
                    Item holditem = ((LivingEntity)entitypatch.getOriginal()).m_21205_().m_41720_();
                    // Dual wield is decided by the weapon category of the off-hand capability, not
                    // by a specific item, so any sword-category weapon there switches to a
                    // two-hand style. The weaponCombinationPredicator at the end of the chain
                    // makes a matching category test.
                    if(entitypatch.getHoldingItemCapability(InteractionHand.OFF_HAND).getWeaponCategory() == WeaponCategories.SWORD) {
                        // holdoffitem, read through m_21206_ and m_41720_, is only needed to tell
                        // the DISILLUSION pair apart. It is therefore fetched inside this branch
                        // and never in the one-hand case.
                        Item holdoffitem = ((LivingEntity)entitypatch.getOriginal()).m_21206_().m_41720_();
                        // Both items must be DISILLUSION. Example: DISILLUSION plus DISILLUSION
                        // gives DISILLUSION_TWO_HAND. DISILLUSION plus another sword-category
                        // weapon fails here and falls to TWO_HAND, so that pairing gets
                        // DANCING_EDGE rather than DISILLUSION_TWO.
                        if(holditem == MideVoModItems.DISILLUSION.get() && holdoffitem == MideVoModItems.DISILLUSION.get()) {
                            // DISILLUSION_TWO_HAND uses the same dual-sword combo and motion
                            // animations as TWO_HAND; only its innate skill, DISILLUSION_TWO,
                            // differs.
                            return MideVoStyle.DISILLUSION_TWO_HAND;
                        }
                        // Every other sword pairing lands here, including one where only
                        // holdoffitem is DISILLUSION.
                        return Styles.TWO_HAND;
                    }
                    // This test is reached only when the off-hand capability is not a sword.
                    // Example: DISILLUSION with a non-sword off-hand capability gives
                    // DISILLUSION_ONE_HAND and its innate skill DISILLUSION_ONE. Any other main
                    // item gives ONE_HAND with SWEEPING_EDGE.
                    if(holditem == MideVoModItems.DISILLUSION.get()) {
                        return MideVoStyle.DISILLUSION_ONE_HAND;
                    }
                    // Default style for non-DISILLUSION swords without a sword-category off hand.
                    // Its combo has seven entries: five autos, then a dash and an air slash.
                    return Styles.ONE_HAND;
                })).hitSound(EpicFightSounds.BLADE_HIT.get()).newStyleCombo(Styles.ONE_HAND, AnimationsX.SWORD_AUTO1, AnimationsX.SWORD_AUTO2, AnimationsX.SWORD_AUTO3, ExtraAnimations.SWORD_AUTO4, ExtraAnimations.SWORD_AUTO5, AnimationsX.SWORD_DASH, AnimationsX.SWORD_AIR_SLASH)
                .newStyleCombo(MideVoStyle.DISILLUSION_ONE_HAND, AnimationsX.SWORD_AUTO1, AnimationsX.SWORD_AUTO2, AnimationsX.SWORD_AUTO3, ExtraAnimations.SWORD_AUTO4, ExtraAnimations.SWORD_AUTO5, AnimationsX.SWORD_DASH, AnimationsX.SWORD_AIR_SLASH)
                .newStyleCombo(Styles.TWO_HAND, MideVoAnimations.SWORD_DUAL_AUTO1, MideVoAnimations.SWORD_DUAL_AUTO2, MideVoAnimations.SWORD_DUAL_AUTO3, AnimationsX.SWORD_DUAL_DASH, AnimationsX.SWORD_DUAL_AIR_SLASH)
                .newStyleCombo(MideVoStyle.DISILLUSION_TWO_HAND, MideVoAnimations.SWORD_DUAL_AUTO1, MideVoAnimations.SWORD_DUAL_AUTO2, MideVoAnimations.SWORD_DUAL_AUTO3, AnimationsX.SWORD_DUAL_DASH, AnimationsX.SWORD_DUAL_AIR_SLASH)
                .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
                .innateSkill(Styles.ONE_HAND, (itemstack) -> EpicFightSkillsX.SWEEPING_EDGE)
                .innateSkill(MideVoStyle.DISILLUSION_ONE_HAND, (itemstack) -> DOTESkills.DISILLUSION_ONE)
                .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.DANCING_EDGE)
                .innateSkill(MideVoStyle.DISILLUSION_TWO_HAND, (itemstack) -> DOTESkills.DISILLUSION_TWO)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)

                .livingMotionModifier(MideVoStyle.DISILLUSION_ONE_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
                .livingMotionModifier(MideVoStyle.DISILLUSION_ONE_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
                .livingMotionModifier(MideVoStyle.DISILLUSION_ONE_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
                .livingMotionModifier(MideVoStyle.DISILLUSION_ONE_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
                .livingMotionModifier(MideVoStyle.DISILLUSION_ONE_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)

                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_DUAL_GUARD)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_DUAL_LIGHT)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_DUAL_LIGHT)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_DUAL_LIGHT)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_DUAL_GUARD)

                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_DUAL_LIGHT)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.WALK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_DUAL_LIGHT)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_DUAL_LIGHT)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(MideVoStyle.DISILLUSION_TWO_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_DUAL_GUARD)
                .weaponCombinationPredicator((entitypatch) ->
                {
                    // Tells the builder whether the off-hand weapon can be combined with this one.
                    // It is true only when the capability of the stack from m_21206_ has the SWORD
                    // category. The capability is looked up with
                    // EpicFightCapabilities.getItemStackCapability instead of through the patch,
                    // as the style provider does.
                    return EpicFightCapabilities.getItemStackCapability(((LivingEntity)entitypatch.getOriginal()).m_21206_()).getWeaponCategory() == WeaponCategories.SWORD;
                });
        // Returning the locally held builder ends the block lambda. SWORD and HAMMER use this
        // block form, while the other presets return the chain expression directly.
        return builder;
    };
    /**
     * Dagger preset with three styles. A dagger-category weapon in the off hand gives TWO_HAND, a
     * held YUAN_LING_DAGGER gives GRADUATION, and anything else gives ONE_HAND. GRADUATION swaps
     * in the short-sword combo from EFNShortSwordAnimations, with eight entries against seven for
     * ONE_HAND, and the innate skill DAGGERX. Only player patches can reach the first two styles;
     * every other entity uses ONE_HAND.
     */
    public static final Function<Item, Builder> DAGGER = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.DAGGER).styleProvider((entitypatch) ->
            {
                // The pattern variable gives typed access to getHoldingItemCapability and to the
                // Player cast of the original. A non-player patch skips the block and falls
                // through to ONE_HAND.
                if (entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    // The dual check runs before the item check, so it wins. Example:
                    // YUAN_LING_DAGGER with a dagger-category off hand gives TWO_HAND and
                    // BLADE_RUSH, not GRADUATION. The same dagger without one gives GRADUATION and
                    // DAGGERX.
                    if(playerpatch.getHoldingItemCapability(InteractionHand.OFF_HAND).getWeaponCategory() == WeaponCategories.DAGGER) {
                        return Styles.TWO_HAND;
                    }
                    // The main item comes from the Player cast of the original, through m_21205_
                    // and m_41720_. It is compared by identity with the registered
                    // YUAN_LING_DAGGER, so only that exact item matches.
                    if (((Player)playerpatch.getOriginal()).m_21205_().m_41720_() == MideVoModItems.YUAN_LING_DAGGER.get()) {
                        // GRADUATION maps to the NF_SHORTSWORD combo of six autos, a dash and an
                        // air slash, and to DAGGERX. Its motions are the light one-hand ones, plus
                        // SWORD_GUARD for blocking.
                        return MideVoStyle.GRADUATION;
                    }
                }
                // Shared fallback for players with any other dagger and for every non-player
                // patch; its innate skill is EVISCERATE.
                return Styles.ONE_HAND;
            })
            .swingSound(EpicFightSounds.WHOOSH_SMALL.get()).hitSound(EpicFightSounds.BLADE_HIT.get())
            .weaponCombinationPredicator((entitypatch ->
            {
                // Allows combining only with an off-hand stack whose capability has the DAGGER
                // category, matching the category test that selects TWO_HAND in the style
                // provider.
                return EpicFightCapabilities.getItemStackCapability(((LivingEntity)entitypatch.getOriginal()).m_21206_()).getWeaponCategory() == WeaponCategories.DAGGER;
            }))
            .newStyleCombo(Styles.ONE_HAND, AnimationsX.DAGGER_AUTO1, AnimationsX.DAGGER_AUTO2, AnimationsX.DAGGER_AUTO3, ExtraAnimations.DAGGER_AUTO4, ExtraAnimations.DAGGER_AUTO5, AnimationsX.DAGGER_DASH, AnimationsX.DAGGER_AIR_SLASH)
            .newStyleCombo(Styles.TWO_HAND, AnimationsX.DAGGER_DUAL_AUTO1, AnimationsX.DAGGER_DUAL_AUTO2, AnimationsX.DAGGER_DUAL_AUTO3, AnimationsX.DAGGER_DUAL_AUTO4, ExtraAnimations.DAGGER_DUAL_AUTO5, AnimationsX.DAGGER_DUAL_DASH, AnimationsX.DAGGER_DUAL_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, EFNShortSwordAnimations.NF_SHORTSWORD_AUTO1, EFNShortSwordAnimations.NF_SHORTSWORD_AUTO2, EFNShortSwordAnimations.NF_SHORTSWORD_AUTO3, EFNShortSwordAnimations.NF_SHORTSWORD_AUTO4, EFNShortSwordAnimations.NF_SHORTSWORD_AUTO5, EFNShortSwordAnimations.NF_SHORTSWORD_AUTO6, EFNShortSwordAnimations.NF_SHORTSWORD_DASH, EFNShortSwordAnimations.NF_SHORTSWORD_AIRSLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(Styles.ONE_HAND, (itemstack) -> DOTESkills.EVISCERATE)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.BLADE_RUSH)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.DAGGERX)
            .livingMotionModifier(Styles.ONE_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
            .livingMotionModifier(Styles.ONE_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
            .livingMotionModifier(Styles.ONE_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
            .livingMotionModifier(Styles.ONE_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_DUAL_LIGHT)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_DUAL_LIGHT)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_DUAL_LIGHT)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)

            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
            .livingMotionModifier(Styles.ONE_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_DUAL_GUARD);

    /**
     * Uchigatana preset that chooses between drawn and sheathed styles from a boolean. The boolean
     * is stored under MideVoSkillDataKeys.SHEATH in the data manager of the skill in the
     * WEAPON_PASSIVE slot. The WUSONG item maps the two states to GRADUATION and GRADUATION_SHEATH
     * with the innate skill WUSONG; other items use TWO_HAND and SHEATH with SAKURAGI. Sheathed
     * styles share the sheathing combo and YAMATO_GUARD, while drawn styles share the regular
     * uchigatana combo and UCHIGATANA_GUARD.
     */
    public static final Function<Item, Builder> UCHIGATANA = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.UCHIGATANA).styleProvider((entitypatch) ->
            {
                // Non-player patches skip both the item and the sheath tests and get TWO_HAND at
                // the end, even when they hold WUSONG.
                if (entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    // holdItem is read first because the WUSONG branch returns before the plain
                    // sheath test. As a result, only one of the two sheath tests runs on any call.
                    Item holdItem = ((Player)playerpatch.getOriginal()).m_21205_().m_41720_();
                    if (holdItem == MideVoModItems.WUSONG.get()) {
                        // hasData is checked before getDataValue, so a passive skill without the
                        // SHEATH key counts as drawn; the stored value is then cast to boolean.
                        // Example: WUSONG with the key set to true gives GRADUATION_SHEATH. With
                        // false or no key, it gives GRADUATION.
                        if(playerpatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().hasData(
                                MideVoSkillDataKeys.SHEATH.get()) && (boolean)playerpatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
                            // GRADUATION_SHEATH uses the three-entry sheathing combo and
                            // YAMATO_GUARD, like SHEATH, but keeps WUSONG as innate skill.
                            return MideVoStyle.GRADUATION_SHEATH;
                        }
                        // WUSONG drawn gets the regular uchigatana combo, motions and
                        // UCHIGATANA_GUARD, the same as TWO_HAND apart from the innate skill.
                        return MideVoStyle.GRADUATION;
                    }
                    // Every item other than WUSONG gets the same two-step test: SHEATH when the
                    // key is present and true, TWO_HAND otherwise. Both styles map to SAKURAGI, so
                    // for these items the sheath state changes combo and motions but not the
                    // innate skill.
                    if (playerpatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().hasData(
                            MideVoSkillDataKeys.SHEATH.get()) && (boolean)playerpatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
                        // SHEATH selects the three-entry sheathing combo, the sheathing hold, walk
                        // and run motions, and YAMATO_GUARD for blocking.
                        return Styles.SHEATH;
                    }
                    return Styles.TWO_HAND;
                }
                return Styles.TWO_HAND;
            }).passiveSkill(DOTESkills.RETRACT_INTO_THE_SHEATH)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.SHEATH, AnimationsX.UCHIGATANA_SHEATHING_AUTO, AnimationsX.UCHIGATANA_SHEATHING_DASH, AnimationsX.UCHIGATANA_SHEATH_AIR_SLASH)
            .newStyleCombo(Styles.TWO_HAND, AnimationsX.UCHIGATANA_AUTO1, AnimationsX.UCHIGATANA_AUTO2, AnimationsX.UCHIGATANA_AUTO3, ExtraAnimations.UCHIGATANA_AUTO4, ExtraAnimations.UCHIGATANA_AUTO5, AnimationsX.UCHIGATANA_DASH, AnimationsX.UCHIGATANA_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION_SHEATH, AnimationsX.UCHIGATANA_SHEATHING_AUTO, AnimationsX.UCHIGATANA_SHEATHING_DASH, AnimationsX.UCHIGATANA_SHEATH_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, AnimationsX.UCHIGATANA_AUTO1, AnimationsX.UCHIGATANA_AUTO2, AnimationsX.UCHIGATANA_AUTO3, ExtraAnimations.UCHIGATANA_AUTO4, ExtraAnimations.UCHIGATANA_AUTO5, AnimationsX.UCHIGATANA_DASH, AnimationsX.UCHIGATANA_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(Styles.SHEATH, (itemstack) -> DOTESkills.SAKURAGI)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.SAKURAGI)
            .innateSkill(MideVoStyle.GRADUATION_SHEATH, (itemstack) -> DOTESkills.WUSONG)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.WUSONG)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_WALK_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.WALK, AnimationsX.BIPED_WALK_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.CHASE, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_UCHIGATANA_SHEATH)

            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SNEAK, AnimationsX.BIPED_WALK_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_UCHIGATANA)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA)

            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.WALK, AnimationsX.BIPED_WALK_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.CHASE, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA_SHEATHING)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_UCHIGATANA_SHEATH)

            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD)
            .livingMotionModifier(MideVoStyle.GRADUATION_SHEATH, LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD);

    /**
     * Tachi preset where holding OLDWORLD gives GRADUATION instead of TWO_HAND. The two styles
     * have the same combo and the same living-motion animations, so the choice changes only the
     * innate skill: FATALCUTTINGX for GRADUATION, FATALCUTTING for TWO_HAND. The passive skill is
     * BLOOD_SACRIFICE_SABER either way, since passiveSkill takes no style.
     */
    public static final Function<Item, Builder> TACHI = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.TACHI).styleProvider((entitypatch) ->
            {
                // Only player patches are checked for OLDWORLD; other entities fall through to
                // TWO_HAND.
                if (entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    // The item comes from the Player cast of the original through m_21205_ and
                    // m_41720_. It is compared by identity with the registered OLDWORLD.
                    Item holdItem = ((Player)playerpatch.getOriginal()).m_21205_().m_41720_();
                    if (holdItem == MideVoModItems.OLDWORLD.get()) {
                        // Returned before the fallback, so OLDWORLD never yields TWO_HAND for a
                        // player.
                        return MideVoStyle.GRADUATION;
                    }
                }
                return Styles.TWO_HAND;
            }).passiveSkill(DOTESkills.BLOOD_SACRIFICE_SABER)
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, AnimationsX.TACHI_AUTO1, AnimationsX.TACHI_AUTO2, AnimationsX.TACHI_AUTO3, ExtraAnimations.TACHI_AUTO4, ExtraAnimations.TACHI_AUTO5, AnimationsX.TACHI_DASH, ExtraAnimations.TACHI_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, AnimationsX.TACHI_AUTO1, AnimationsX.TACHI_AUTO2, AnimationsX.TACHI_AUTO3, ExtraAnimations.TACHI_AUTO4, ExtraAnimations.TACHI_AUTO5, AnimationsX.TACHI_DASH, ExtraAnimations.TACHI_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.FATALCUTTING)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.FATALCUTTINGX)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, ExtraAnimations.BIPED_RUN_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD)

            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.KNEEL, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.CHASE, ExtraAnimations.BIPED_RUN_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SNEAK, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SWIM, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.FLOAT, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.FALL, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD);

    /**
     * Longsword preset with four styles built from two inputs: whether the held item is
     * LOYALHEART, and whether the skill in the WEAPON_INNATE slot is activated. Activation
     * switches to the Ochs variant, with the LIECHTENAUER combo and hold animations. LOYALHEART
     * switches both variants to GRADUATION ones, with LIECHTENAUERX as innate skill. TWO_HAND has
     * no motion entries of its own here; its motions are given under Styles.COMMON.
     */
    public static final Function<Item, Builder> LONGSWORD = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.LONGSWORD).styleProvider((entitypatch) ->
            {
                // Non-players skip the activation test and get TWO_HAND, so they never take an
                // Ochs combo.
                if (entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    // The held item is read through the LivingEntity cast of the original, then
                    // through m_21205_ and m_41720_.
                    Item holdItem = ((LivingEntity)entitypatch.getOriginal()).m_21205_().m_41720_();
                    // the Ochs stance is used while the innate skill is active
                    if (holdItem == MideVoModItems.LOYALHEART.get()) {
                        // Example: LOYALHEART with the innate skill activated gives
                        // GRADUATION_OCHS and the LIECHTENAUER autos. Once the skill is no longer
                        // activated, the next call gives GRADUATION with the regular longsword
                        // autos. The style is worked out again on every call; nothing is stored
                        // here.
                        return playerpatch.getSkill(SkillSlots.WEAPON_INNATE).isActivated() ? MideVoStyle.GRADUATION_OCHS : MideVoStyle.GRADUATION;
                    }
                    // Every other longsword gets the same activation switch: OCHS while activated,
                    // TWO_HAND otherwise, both with LIECHTENAUER as innate skill.
                    return playerpatch.getSkill(SkillSlots.WEAPON_INNATE).isActivated() ? Styles.OCHS : Styles.TWO_HAND;
                }
                return Styles.TWO_HAND;
            }).passiveSkill(DOTESkills.SWORD_INTENT)
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, AnimationsX.LONGSWORD_AUTO1, AnimationsX.LONGSWORD_AUTO2, AnimationsX.LONGSWORD_AUTO3, ExtraAnimations.LONGSWORD_AUTO4, ExtraAnimations.LONGSWORD_AUTO5, MideVoAnimations.LONGSWORD_DASH, ExtraAnimations.LONGSWORD_TWOHAND_AIR_SLASH)
            .newStyleCombo(Styles.OCHS, AnimationsX.LONGSWORD_LIECHTENAUER_AUTO1, AnimationsX.LONGSWORD_LIECHTENAUER_AUTO2, AnimationsX.LONGSWORD_LIECHTENAUER_AUTO3, ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO4, ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO5, ExtraAnimations.LONGSWORD_TWOHAND_DASH, ExtraAnimations.LONGSWORD_TWOHAND_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, AnimationsX.LONGSWORD_AUTO1, AnimationsX.LONGSWORD_AUTO2, AnimationsX.LONGSWORD_AUTO3, ExtraAnimations.LONGSWORD_AUTO4, ExtraAnimations.LONGSWORD_AUTO5, MideVoAnimations.LONGSWORD_DASH, ExtraAnimations.LONGSWORD_TWOHAND_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION_OCHS, AnimationsX.LONGSWORD_LIECHTENAUER_AUTO1, AnimationsX.LONGSWORD_LIECHTENAUER_AUTO2, AnimationsX.LONGSWORD_LIECHTENAUER_AUTO3, ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO4, ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO5, ExtraAnimations.LONGSWORD_TWOHAND_DASH, ExtraAnimations.LONGSWORD_TWOHAND_AIR_SLASH)

            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.LIECHTENAUER)
            .innateSkill(Styles.OCHS, (itemstack) -> DOTESkills.LIECHTENAUER)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.LIECHTENAUERX)
            .innateSkill(MideVoStyle.GRADUATION_OCHS, (itemstack) -> DOTESkills.LIECHTENAUERX)
            .livingMotionModifier(Styles.COMMON, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD)
            .livingMotionModifier(Styles.COMMON, LivingMotions.SNEAK, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.KNEEL, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.SWIM, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD)

            .livingMotionModifier(Styles.OCHS, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.WALK, AnimationsX.BIPED_WALK_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.RUN, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.CHASE, AnimationsX.BIPED_WALK_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(Styles.OCHS, LivingMotions.BLOCK, AnimationsX.BIPED_HOLD_LIECHTENAUER)

            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, AnimationsX.BIPED_RUN_LONGSWORD)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_LONGSWORD)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_LONGSWORD)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_LONGSWORD)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD)

            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.WALK, AnimationsX.BIPED_WALK_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.RUN, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.CHASE, AnimationsX.BIPED_WALK_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            .livingMotionModifier(MideVoStyle.GRADUATION_OCHS, LivingMotions.BLOCK, AnimationsX.BIPED_HOLD_LIECHTENAUER)
            ;

    /**
     * Spear preset that switches from TWO_HAND to GRADUATION when the player's FLAMING_FIRE
     * attribute reaches 0.9. GRADUATION swaps in the six-entry NF_MEEN lance combo and its idle,
     * walk and run motions. It keeps GRASPING_SPIRE as innate skill, the same as TWO_HAND. The
     * passive skill is SWEEP_ALL_BEFORE_ONE.
     */
    public static final Function<Item, Builder> SPEAR = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.SPEAR).styleProvider((entitypatch) ->
            {
                if (entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    // The attribute instance comes from m_21051_ with the registered FLAMING_FIRE
                    // attribute. The result is tested for null before use, so a player without
                    // this attribute instance gets TWO_HAND.
                    AttributeInstance flamingFire = ((Player) playerpatch.getOriginal()).m_21051_(MideVoAttribute.FLAMING_FIRE.get());
                    // The bound is inclusive. Example: a value of 0.9 or 1.0 from m_22135_ gives
                    // GRADUATION, while 0.89 or 0 gives TWO_HAND. The value is read on every call,
                    // so a change in the attribute shows up on the next call.
                    if (flamingFire != null && flamingFire.m_22135_() >= 0.9) {
                        return MideVoStyle.GRADUATION;
                    }
                }
                // Fallback for non-players, players without the attribute instance, and values
                // below 0.9.
                return Styles.TWO_HAND;
            }).passiveSkill(DOTESkills.SWEEP_ALL_BEFORE_ONE)
            .reach(1)
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, AnimationsX.SPEAR_TWOHAND_AUTO1, AnimationsX.SPEAR_TWOHAND_AUTO2, ExtraAnimations.SPEAR_TWOHAND_AUTO3, ExtraAnimations.SPEAR_TWOHAND_AUTO4, ExtraAnimations.SPEAR_TWOHAND_AUTO5, ExtraAnimations.SPEAR_TWOHAND_DASH, AnimationsX.SPEAR_TWOHAND_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, EFNLanceAnimations.NF_MEEN_AUTO1, EFNLanceAnimations.NF_MEEN_AUTO2, EFNLanceAnimations.NF_MEEN_AUTO3, EFNLanceAnimations.NF_MEEN_AUTO4, EFNLanceAnimations.NF_MEEN_DASH, EFNLanceAnimations.NF_MEEN_AIRSLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SPEAR_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.GRASPING_SPIRE)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.GRASPING_SPIRE)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)

            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, EFNLanceAnimations.NF_MEEN_IDLE)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, EFNLanceAnimations.NF_MEEN_WALK)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, EFNLanceAnimations.NF_MEEN_RUN)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)
            ;
    /**
     * Greatsword preset with a single TWO_HAND style for every entity. The combo has seven
     * entries: it opens with GREAT_AXE_AUTO1 and continues with greatsword autos,
     * OLD_GREATSWORD_DASH and the greatsword air slash. The innate skill is STEEL_WHIRLWIND and
     * the passive is GREATSWORDPASSIVE. It sets the GREATSWORD collider preset, and no MOUNT combo
     * is set.
     */
    public static final Function<Item, Builder> GREATSWORD = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.GREATSWORD)
            .styleProvider((entitypatch) -> {
                Item holdItem = ((LivingEntity)entitypatch.getOriginal()).m_21205_().m_41720_();

                return Styles.TWO_HAND;
            })
            .collider(ColliderPreset.GREATSWORD)
            .swingSound(EpicFightSounds.WHOOSH_BIG.get()).canBePlacedOffhand(false)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .passiveSkill(DOTESkills.GREATSWORDPASSIVE)
            .reach(1)
            .newStyleCombo(Styles.TWO_HAND, GreatAxeAnimations.GREAT_AXE_AUTO1, AnimationsX.GREATSWORD_AUTO2, ExtraAnimations.GREATSWORD_AUTO3, ExtraAnimations.GREATSWORD_AUTO4, ExtraAnimations.GREATSWORD_AUTO5, MideVoAnimations.OLD_GREATSWORD_DASH, AnimationsX.GREATSWORD_AIR_SLASH)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> EpicFightSkillsX.STEEL_WHIRLWIND)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_GREATSWORD)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLY, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.GREATSWORD_GUARD)
    ;
    /**
     * Great axe preset registered under the GREATSWORD category with one fixed TWO_HAND style. Its
     * combo uses five GreatAxeAnimations autos, followed by NG_GREATSWORD_DASH and the greatsword
     * air slash. The idle motion is GREAT_AXE_IDLE, and the other motions reuse heavy two-hand and
     * spear hold animations. The innate skill is GREATAXE and the passive is PATIENCE; unlike
     * GREATSWORD, it sets no collider preset.
     */
    public static final Function<Item, Builder> GREATAXE = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.GREATSWORD)
            .styleProvider((entitypatch) -> Styles.TWO_HAND)
            .canBePlacedOffhand(false)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .swingSound(EpicFightSounds.WHOOSH_BIG.get())
            .reach(1)
            .passiveSkill(DOTESkills.PATIENCE)
            .newStyleCombo(Styles.TWO_HAND, GreatAxeAnimations.GREAT_AXE_AUTO1, GreatAxeAnimations.GREAT_AXE_AUTO2, GreatAxeAnimations.GREAT_AXE_AUTO3, GreatAxeAnimations.GREAT_AXE_AUTO4, GreatAxeAnimations.GREAT_AXE_AUTO5, EFNGreatSwordAnimations.NG_GREATSWORD_DASH, AnimationsX.GREATSWORD_AIR_SLASH)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.GREATAXE)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, GreatAxeAnimations.GREAT_AXE_IDLE)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLY, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CREATIVE_FLY, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CREATIVE_IDLE, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.GREATSWORD_GUARD)
    ;

    /**
     * Greatsword-category preset with two styles, SOUL_FLAME and GOLDEN_FLAME. The choice rests on
     * the boolean under MideVoSkillDataKeys.SOUL_FLAME in the data manager of the WEAPON_PASSIVE
     * skill. Neither style is TWO_HAND, and no MOUNT combo is set. GOLDEN_FLAME uses three
     * NG_GREATSWORD autos and SOUL_FLAME four SOUL_FLAME autos; both end with the same dash and
     * air slash and share walk, run and guard animations. The hit sound is BLADE_RUSH_FINISHER
     * rather than BLADE_HIT.
     */
    public static final Function<Item, Builder> THE_INCINERATOR = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.GREATSWORD)
            .styleProvider(livingEntityPatch -> {
                // The && chain short-circuits: a non-player patch never reaches getSkill, and a
                // passive skill without the SOUL_FLAME key never reaches getDataValue. Example:
                // key present and true gives SOUL_FLAME; present and false, missing, or a
                // non-player gives GOLDEN_FLAME. This pattern uses the raw PlayerPatch type, not
                // the PlayerPatch<?> form used elsewhere.
                if (livingEntityPatch instanceof PlayerPatch playerPatch &&
                        (playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().hasData(MideVoSkillDataKeys.SOUL_FLAME.get()) &&
                        ((boolean) playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().getDataValue(MideVoSkillDataKeys.SOUL_FLAME.get())))){
                    // SOUL_FLAME maps to SOUL_FLAME_IDLE for idling and to the SOUL_FLAME innate
                    // skill.
                    return MideVoStyle.SOUL_FLAME;
                }
                // GOLDEN_FLAME covers every other case, with the greatsword hold as idle motion
                // and GOLDEN_FLAME as innate skill.
                return MideVoStyle.GOLDEN_FLAME;
            })
                    .swingSound(EpicFightSounds.WHOOSH_BIG.get())
            .passiveSkill(DOTESkills.THE_INCINERATOR)
            .hitSound(EpicFightSounds.BLADE_RUSH_FINISHER.get())
            .canBePlacedOffhand(false)
            .reach(1).newStyleCombo(MideVoStyle.GOLDEN_FLAME, EFNGreatSwordAnimations.NG_GREATSWORD_AUTO1, EFNGreatSwordAnimations.NG_GREATSWORD_AUTO2, EFNGreatSwordAnimations.NG_GREATSWORD_AUTO3, EFNGreatSwordAnimations.NG_GREATSWORD_DASH, TheIncineratorAnimations.NG_GREATSWORD_AIRSLASH)
                    .newStyleCombo(MideVoStyle.SOUL_FLAME, TheIncineratorAnimations.SOUL_FLAME_AUTO1, TheIncineratorAnimations.SOUL_FLAME_AUTO2, TheIncineratorAnimations.SOUL_FLAME_AUTO3, TheIncineratorAnimations.SOUL_FLAME_AUTO4, EFNGreatSwordAnimations.NG_GREATSWORD_DASH, TheIncineratorAnimations.NG_GREATSWORD_AIRSLASH)
            .innateSkill(MideVoStyle.GOLDEN_FLAME, (itemstack) -> DOTESkills.GOLDEN_FLAME)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_GREATSWORD)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.FLY, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.GOLDEN_FLAME, LivingMotions.BLOCK, AnimationsX.GREATSWORD_GUARD)

            .innateSkill(MideVoStyle.SOUL_FLAME, (itemstack) -> DOTESkills.SOUL_FLAME)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.IDLE, TheIncineratorAnimations.SOUL_FLAME_IDLE)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.CHASE, ExtraAnimations.BIPED_WALK_TWOHAND_HEAVY)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.FLY, AnimationsX.BIPED_HOLD_SPEAR)
                    .livingMotionModifier(MideVoStyle.SOUL_FLAME, LivingMotions.BLOCK, AnimationsX.GREATSWORD_GUARD)
    ;
    /**
     * Hammer preset under the SWORD category. Its dual styles depend on exact item pairs from
     * ModItems rather than on the off-hand category: two THE_ANNIHILATOR give CAATACLYSM, two
     * THE_IMMOLATOR give TWO_HAND, and anything else gives ONE_HAND. CAATACLYSM and TWO_HAND share
     * the dual-sword combo and the CAATACLYSM_HAMMER innate skill and differ only in motion
     * animations. The combination predicator accepts any sword-category off-hand stack.
     */
    public static final Function<Item, Builder> HAMMER = (item) -> {
        WeaponCapability.Builder builder = WeaponCapability.builder()
                .category(WeaponCategories.SWORD).styleProvider((entitypatch ->
                {
                    // Non-player patches skip the pair tests and always use ONE_HAND.
                    if(entitypatch instanceof PlayerPatch<?> playerpatch) {
                        // Both items are read up front through the Player cast: holdItem via
                        // m_21205_ and holdoffItem via m_21206_, each followed by m_41720_.
                        Item holdItem = ((Player)playerpatch.getOriginal()).m_21205_().m_41720_();
                        Item holdoffItem = ((Player)playerpatch.getOriginal()).m_21206_().m_41720_();
                        // Both items must be THE_ANNIHILATOR. Example: THE_ANNIHILATOR with
                        // THE_IMMOLATOR matches neither pair test and yields ONE_HAND with
                        // SWEEPING_EDGE.
                        if(holdItem != null && holdoffItem != null && holdItem == ModItems.THE_ANNIHILATOR.get() && holdoffItem == ModItems.THE_ANNIHILATOR.get()) {
                            // CAATACLYSM keeps SWORD_GUARD as its block animation and takes idle,
                            // walk and run from EFNDualSwordAnimations, even though it shares the
                            // dual-sword combo.
                            return MideVoStyle.CAATACLYSM;
                        }
                        // Checked only after the THE_ANNIHILATOR pair test fails. Two
                        // THE_IMMOLATOR give TWO_HAND, whose motions come from the standard
                        // dual-weapon animations with SWORD_DUAL_GUARD for blocking.
                        if(holdItem != null && holdoffItem != null && holdItem == ModItems.THE_IMMOLATOR.get() && holdoffItem == ModItems.THE_IMMOLATOR.get()) {
                            return Styles.TWO_HAND;
                        }
                    }
                    // Fallback for single hammers, mixed pairs and non-players. It uses the
                    // seven-entry one-hand sword combo.
                    return Styles.ONE_HAND;
                })).hitSound(EpicFightSounds.BLADE_HIT.get()).newStyleCombo(Styles.ONE_HAND, AnimationsX.SWORD_AUTO1, AnimationsX.SWORD_AUTO2, AnimationsX.SWORD_AUTO3, ExtraAnimations.SWORD_AUTO4, ExtraAnimations.SWORD_AUTO5, AnimationsX.SWORD_DASH, AnimationsX.SWORD_AIR_SLASH)
                .newStyleCombo(Styles.TWO_HAND, MideVoAnimations.SWORD_DUAL_AUTO1, MideVoAnimations.SWORD_DUAL_AUTO2, MideVoAnimations.SWORD_DUAL_AUTO3, AnimationsX.SWORD_DUAL_DASH, AnimationsX.SWORD_DUAL_AIR_SLASH)
                .newStyleCombo(MideVoStyle.CAATACLYSM, MideVoAnimations.SWORD_DUAL_AUTO1, MideVoAnimations.SWORD_DUAL_AUTO2, MideVoAnimations.SWORD_DUAL_AUTO3, AnimationsX.SWORD_DUAL_DASH, AnimationsX.SWORD_DUAL_AIR_SLASH)
                .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
                .innateSkill(Styles.ONE_HAND, (itemstack) -> EpicFightSkillsX.SWEEPING_EDGE)
                .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.CAATACLYSM_HAMMER)
                .innateSkill(MideVoStyle.CAATACLYSM, (itemstack) -> DOTESkills.CAATACLYSM_HAMMER)

                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
                .livingMotionModifier(Styles.ONE_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)

                .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.BLOCK, AnimationsX.SWORD_GUARD)
                .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.IDLE, EFNDualSwordAnimations.NF_DUAL_IDLE)
                .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.WALK, EFNDualSwordAnimations.NF_DUAL_WALK)
                .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.RUN, EFNDualSwordAnimations.NF_DUAL_RUN)
                .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.JUMP, AnimationsX.BIPED_HOLD_DUAL_WEAPON)

                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SWORD_DUAL_GUARD)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_DUAL_LIGHT)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_DUAL_LIGHT)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_DUAL_LIGHT)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_DUAL_WEAPON)
                .weaponCombinationPredicator((entitypatch) -> EpicFightCapabilities.getItemStackCapability(((LivingEntity)entitypatch.getOriginal()).m_21206_()).getWeaponCategory() == WeaponCategories.SWORD);
        return builder;
    };
    /**
     * Tachi-category preset that is SHEATH while the boolean under
     * MideVoSkillDataKeys.MOONVEIL_SHEATH in the WEAPON_PASSIVE skill's data is true, and TWO_HAND
     * otherwise. SHEATH is given a combo built from an empty AnimationAccessor array, so this
     * chain lists no basic attacks for it. Both styles take TRANSIENT_MOONLIGHT as innate skill.
     * SHEATH motions use the MoonveilAnimations idle and sheathing walk, and the BLOCK entry is
     * set only for TWO_HAND.
     */
    public static final Function<Item, Builder> MOONVEIL = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.TACHI).styleProvider(livingEntityPatch -> {
                // The tests short-circuit in order: player check, then hasData, then the boolean
                // cast of getDataValue. Example: a missing key or a false value gives TWO_HAND and
                // the five MoonveilAnimations autos.
                if (livingEntityPatch instanceof PlayerPatch<?> playerPatch &&
                        (playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().hasData(MideVoSkillDataKeys.MOONVEIL_SHEATH.get()) &&
                        ((boolean) playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())))){
                    // SHEATH keeps the TRANSIENT_MOONLIGHT innate skill and the MOONVEIL_IDLE and
                    // sheathing walk motions, but no combo animations.
                    return Styles.SHEATH;
                }
                return Styles.TWO_HAND;
            }).passiveSkill(DOTESkills.TRANSIENT_MOONLIGHT_PASSIVE).hitSound(EpicFightSounds.BLADE_HIT.get()).canBePlacedOffhand(false)
            .newStyleCombo(Styles.SHEATH, new AnimationManager.AnimationAccessor[0]).newStyleCombo(Styles.TWO_HAND, MoonveilAnimations.NF_TACHI_AUTO1, MoonveilAnimations.NF_TACHI_AUTO2, MoonveilAnimations.NF_TACHI_AUTO3, MoonveilAnimations.NF_TACHI_AUTO4, MoonveilAnimations.NF_TACHI_AUTO5, EFNTachiAnimations.NF_TACHI_DASH, EFNTachiAnimations.NF_TACHI_AIRSLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(Styles.SHEATH, (itemstack) -> DOTESkills.TRANSIENT_MOONLIGHT)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.TRANSIENT_MOONLIGHT)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, EFNTachiAnimations.NF_TACHI_IDLE)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_TACHI)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, EFNTachiAnimations.NF_TACHI_WALK)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, EFNTachiAnimations.NF_TACHI_RUN)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, EFNTachiAnimations.NF_TACHI_RUN)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_TACHI)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_TACHI)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_TACHI)
                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_TACHI)
            .livingMotionModifier(Styles.SHEATH, LivingMotions.IDLE, MoonveilAnimations.MOONVEIL_IDLE)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.KNEEL, MoonveilAnimations.MOONVEIL_IDLE)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.WALK, MoonveilAnimations.MOONVEIL_SHEATHING_WALK)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.CHASE, MoonveilAnimations.MOONVEIL_IDLE)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.RUN, MoonveilAnimations.MOONVEIL_SHEATHING_WALK)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.SNEAK, MoonveilAnimations.MOONVEIL_IDLE)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.SWIM, MoonveilAnimations.MOONVEIL_IDLE)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.FLOAT, MoonveilAnimations.MOONVEIL_IDLE)
                    .livingMotionModifier(Styles.SHEATH, LivingMotions.FALL, MoonveilAnimations.MOONVEIL_IDLE)

                    .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD)

    ;

    /**
     * Longsword-category preset with one fixed TWO_HAND style. Only the combo is keyed by
     * TWO_HAND; the EXCALIBUR innate skill and every living-motion entry are keyed by
     * Styles.COMMON. The combo is five ExcaliburAnimations autos, LONGSWORD_DASH and the two-hand
     * air slash. The passive skill is EXCALIBUR_PASSIVE, and no MOUNT combo is set.
     */
    public static final Function<Item, Builder> EXCALIBUR = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.LONGSWORD).styleProvider((entitypatch) ->
                    Styles.TWO_HAND).passiveSkill(DOTESkills.EXCALIBUR_PASSIVE).canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, ExcaliburAnimations.EXCALIBUR_AUTO1, ExcaliburAnimations.EXCALIBUR_AUTO2, ExcaliburAnimations.EXCALIBUR_AUTO3, ExcaliburAnimations.EXCALIBUR_AUTO4, ExcaliburAnimations.EXCALIBUR_AUTO5, MideVoAnimations.LONGSWORD_DASH, ExtraAnimations.LONGSWORD_TWOHAND_AIR_SLASH)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .innateSkill(Styles.COMMON, (itemstack) -> DOTESkills.EXCALIBUR)
            .livingMotionModifier(Styles.COMMON, LivingMotions.IDLE, ExcaliburAnimations.EXCALIBUR_IDLE)
            .livingMotionModifier(Styles.COMMON, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(Styles.COMMON, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.COMMON, LivingMotions.RUN, AnimationsX.BIPED_RUN_LONGSWORD)
            .livingMotionModifier(Styles.COMMON, LivingMotions.CHASE, AnimationsX.BIPED_WALK_LONGSWORD)
            .livingMotionModifier(Styles.COMMON, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_LONGSWORD)
            .livingMotionModifier(Styles.COMMON, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_LONGSWORD)
            .livingMotionModifier(Styles.COMMON, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_LONGSWORD)

            .livingMotionModifier(Styles.COMMON, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD)
            ;


    /**
     * Uchigatana-category preset whose provider returns TWO_HAND for players and non-players
     * alike, so one style carries everything. That style gets the five FrozenNarakaAnimations
     * autos with the uchigatana dash and air slash, and the FROZEN_NARAKA innate skill. It also
     * gets the ZERO_HOUR_BLADE_FLASH passive and the uchigatana hold, walk, run and guard motions.
     */
    public static final Function<Item, Builder> FROZEN_NARAKA = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.UCHIGATANA).styleProvider((entitypatch) ->
            {
                if (entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    return Styles.TWO_HAND;
                }
                return Styles.TWO_HAND;
            }).hitSound(EpicFightSounds.BLADE_HIT.get())
            .passiveSkill(DOTESkills.ZERO_HOUR_BLADE_FLASH)
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, FrozenNarakaAnimations.FROZEN_NARAKA_AUTO1, FrozenNarakaAnimations.FROZEN_NARAKA_AUTO2, FrozenNarakaAnimations.FROZEN_NARAKA_AUTO3, FrozenNarakaAnimations.FROZEN_NARAKA_AUTO4, FrozenNarakaAnimations.FROZEN_NARAKA_AUTO5, AnimationsX.UCHIGATANA_DASH, AnimationsX.UCHIGATANA_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.FROZEN_NARAKA)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, AnimationsX.BIPED_HOLD_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_MEDIUM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_MEDIUM)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_WALK_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, AnimationsX.BIPED_RUN_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_WALK_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_UCHIGATANA)
                .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.UCHIGATANA_GUARD);


    /**
     * Spear-category preset whose provider gives TWO_HAND on both of its paths. It uses five
     * SymmetryspearAnimations autos with the standard spear dash and air slash, the SYMMETRYSPEAR
     * innate skill, and the SYMMETRYSPEAR_ULTIMATE_PASSIVE passive. Idle and walk come from
     * SymmetryspearAnimations. Reach is set to 1 and the swing sound is WHOOSH_BIG.
     */
    public static final Function<Item, Builder> SYMMETRYSPEAR = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.SPEAR).styleProvider((entitypatch) ->
            {
                if(entitypatch instanceof PlayerPatch<?> playerpatch) {
                    return Styles.TWO_HAND;
                }
                return Styles.TWO_HAND;
            }).reach(1)
            .passiveSkill(DOTESkills.SYMMETRYSPEAR_ULTIMATE_PASSIVE)
            .canBePlacedOffhand(false)
            .swingSound(EpicFightSounds.WHOOSH_BIG.get())
            .newStyleCombo(Styles.TWO_HAND, SymmetryspearAnimations.SYMMETRYSPEAR_AUTO1, SymmetryspearAnimations.SYMMETRYSPEAR_AUTO2, SymmetryspearAnimations.SYMMETRYSPEAR_AUTO3, SymmetryspearAnimations.SYMMETRYSPEAR_AUTO4, SymmetryspearAnimations.SYMMETRYSPEAR_AUTO5, ExtraAnimations.SPEAR_TWOHAND_DASH, AnimationsX.SPEAR_TWOHAND_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SPEAR_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.SYMMETRYSPEAR)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, SymmetryspearAnimations.SYMMETRYSPEAR_IDLE)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, SymmetryspearAnimations.SYMMETRYSPEAR_WALK)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD);

    /**
     * Sword-category preset whose style depends on the item the function was applied to, not on
     * what the entity holds, because the style provider captures the item parameter. Applied to
     * LIONSWORD, it gives GRADUATION for players, with LION_SWORD_SHIELD as innate skill. Any
     * other item, and any non-player, gives SHIELD with SWORD_SHIELD. Both styles share the
     * one-hand sword combo, SHIELD_GUARD_IDLE as block motion, and the light one-hand idle, walk,
     * run and jump.
     */
    public static final Function<Item, Builder> SWORD_SHIELD = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.SWORD).styleProvider((entitypatch ->
            {
                if(entitypatch instanceof PlayerPatch<?> playerpatch) {
                    // item is the argument of the outer function and is fixed when the lambda is
                    // created, so for a player this result never changes while the weapon is held.
                    // Example: a builder made for LIONSWORD always yields GRADUATION for a player,
                    // and one made for any other item always yields SHIELD.
                    if(item == MideVoModItems.LIONSWORD.get()) {
                        return MideVoStyle.GRADUATION;
                    }
                    return MideVoStyle.SHIELD;
                }
                // Non-player patches get SHIELD even when the preset was built for LIONSWORD.
                return MideVoStyle.SHIELD;
            })).hitSound(EpicFightSounds.BLADE_HIT.get())
            .canBePlacedOffhand(false)
            .newStyleCombo(MideVoStyle.SHIELD, AnimationsX.SWORD_AUTO1, AnimationsX.SWORD_AUTO2, AnimationsX.SWORD_AUTO3, ExtraAnimations.SWORD_AUTO4, ExtraAnimations.SWORD_AUTO5, AnimationsX.SWORD_DASH, AnimationsX.SWORD_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, AnimationsX.SWORD_AUTO1, AnimationsX.SWORD_AUTO2, AnimationsX.SWORD_AUTO3, ExtraAnimations.SWORD_AUTO4, ExtraAnimations.SWORD_AUTO5, AnimationsX.SWORD_DASH, AnimationsX.SWORD_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(MideVoStyle.SHIELD, (itemstack) -> DOTESkills.SWORD_SHIELD)
                    .livingMotionModifier(MideVoStyle.SHIELD, LivingMotions.BLOCK, DuelSwordAnimations.SHIELD_GUARD_IDLE)
                    .livingMotionModifier(MideVoStyle.SHIELD, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
                    .livingMotionModifier(MideVoStyle.SHIELD, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
                    .livingMotionModifier(MideVoStyle.SHIELD, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
                    .livingMotionModifier(MideVoStyle.SHIELD, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)

            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.LION_SWORD_SHIELD)
                    .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, DuelSwordAnimations.SHIELD_GUARD_IDLE)
                    .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_LIGHT)
                    .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_LIGHT)
                    .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_LIGHT)
                    .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_LIGHT)


            ;
    /**
     * Spear-category preset with a fixed TWO_HAND style and the SPEAR collider preset. Its combo
     * has five entries: three FalchionAnimations autos, the EFN scythe dash and the two-hand
     * scythe air slash. The mount attack and most motions come from the base Animations class, the
     * idle from FALCHION_IDLE and the run from NF_MEEN_RUN. The innate skill is
     * FalchionSkills.FALCHION_ART and the passive is FALCHION_PASSIVE.
     */
    public static final Function<Item, Builder> FALCHION = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.SPEAR)
            .styleProvider((entitypatch) -> Styles.TWO_HAND)
            .collider(ColliderPreset.SPEAR)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .passiveSkill(DOTESkills.FALCHION_PASSIVE)
            .swingSound(EFNSounds.WHOOSH_HEAVY_2.get())
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, FalchionAnimations.FALCHION_AUTO1, FalchionAnimations.FALCHION_AUTO2, FalchionAnimations.FALCHION_AUTO3, EFNScytheAnimations.SCYTHE_DASH, ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, Animations.SPEAR_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> FalchionSkills.FALCHION_ART)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, FalchionAnimations.FALCHION_IDLE)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, Animations.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, Animations.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, EFNLanceAnimations.NF_MEEN_RUN)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, Animations.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, Animations.SPEAR_GUARD)
            ;

    /**
     * Spear-category preset that gives GRADUATION when a player holds END_SONG and
     * EFXStyles.SCYTHE otherwise. GRADUATION uses the EFNScytheAnimations combo and combat idle,
     * walk and run. SCYTHE uses the ExtraAnimations two-hand scythe combo with polearm and spear
     * holds. Both take DOTESkills.SCYTHE as innate skill. The collider is SCYTHE_COLLIDER, and
     * reach is set to 0.05f against the 1 used by the spear presets.
     */
    public static final Function<Item, Builder> SCYTHE = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.SPEAR).styleProvider((entitypatch) -> {
                // The type test binds no variable because only getOriginal is needed, reached
                // through the LivingEntity cast. Non-players get SCYTHE.
                if(entitypatch instanceof PlayerPatch<?>) {
                    // The held item comes from the LivingEntity cast of the original, through
                    // m_21205_ and m_41720_.
                    Item holdItem = ((LivingEntity)entitypatch.getOriginal()).m_21205_().m_41720_();

                    // Example: END_SONG gives GRADUATION, with SCYTHE_BLOCK as block motion and
                    // SPEAR_GUARD while sneaking. Any other held item gives EFXStyles.SCYTHE with
                    // SPEAR_GUARD for blocking.
                    if(holdItem != null && holdItem == MideVoModItems.END_SONG.get()) return MideVoStyle.GRADUATION;
                    return EFXStyles.SCYTHE;
                }
                return EFXStyles.SCYTHE;
            }).collider(ExtraAnimations.SCYTHE_COLLIDER).passiveSkill(DOTESkills.SCYTHE_PASSIVE)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .canBePlacedOffhand(false)
            .reach(0.05f)
            .newStyleCombo(MideVoStyle.GRADUATION, EFNScytheAnimations.SCYTHE_AUTO1, EFNScytheAnimations.SCYTHE_AUTO2, EFNScytheAnimations.SCYTHE_AUTO3, EFNScytheAnimations.SCYTHE_AUTO4, EFNScytheAnimations.SCYTHE_AUTO5, EFNScytheAnimations.SCYTHE_DASH, EFNScytheAnimations.SCYTHE_AIR_SLASH)
            .newStyleCombo(EFXStyles.SCYTHE, ExtraAnimations.SCYTHE_TWOHAND_AUTO1, ExtraAnimations.SCYTHE_TWOHAND_AUTO2, ExtraAnimations.SCYTHE_TWOHAND_AUTO3, ExtraAnimations.SCYTHE_TWOHAND_AUTO4, ExtraAnimations.SCYTHE_TWOHAND_AUTO5, ExtraAnimations.SCYTHE_TWOHAND_DASH, ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, Animations.SPEAR_MOUNT_ATTACK)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.SCYTHE)
            .innateSkill(EFXStyles.SCYTHE, (itemstack) -> DOTESkills.SCYTHE)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, EFNScytheAnimations.SCYTHE_BLOCK)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, EFNScytheAnimations.SCYTHE_IDLE_COMBAT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, EFNScytheAnimations.SCYTHE_WALK_COMBAT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.CHASE, EFNScytheAnimations.SCYTHE_RUN_COMBAT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, EFNScytheAnimations.SCYTHE_RUN_COMBAT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.KNEEL, EFNScytheAnimations.SCYTHE_IDLE_COMBAT)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SNEAK, AnimationsX.SPEAR_GUARD)

            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.JUMP, ExtraAnimations.BIPED_JUMP_ONEHAND_POLEARM)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.FLY, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.CREATIVE_FLY, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.CREATIVE_IDLE, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(EFXStyles.SCYTHE, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)

            ;
    /**
     * Uchigatana-category preset with a fixed TWO_HAND style, the UCHIGATANA collider preset and
     * the HIT_BLADE hit particle. The combo is five BossAnimation autos with NF_SWORD_DASH and
     * NF_TACHI_AIRSLASH, and only block, idle, walk and run motions are set. KUSABIMARU is the
     * innate skill; no passive skill and no MOUNT combo are set.
     */
    public static final Function<Item, Builder> KUSABIMARU = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.UCHIGATANA)
            .styleProvider(entityPatch ->
                    Styles.TWO_HAND)
            .collider(ColliderPreset.UCHIGATANA)
            .swingSound(EpicFightSounds.WHOOSH.get())
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .hitParticle(EpicFightParticles.HIT_BLADE.get())
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, BossAnimation.KUSABIMARU_AUTO1, BossAnimation.KUSABIMARU_AUTO2, BossAnimation.KUSABIMARU_AUTO3, BossAnimation.KUSABIMARU_AUTO4, BossAnimation.KUSABIMARU_AUTO5, EFNSwordAnimations.NF_SWORD_DASH, EFNTachiAnimations.NF_TACHI_AIRSLASH)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.KUSABIMARU)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, EFNSwordAnimations.NF_SWORD_GUARD)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, EFNSekiroAnimations.KUSABIMARU_IDLE)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, EFNSwordAnimations.NF_SWORD_WALK)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, EFNSwordAnimations.NF_SWORD_RUN)
            ;

    /**
     * Tachi-category preset with a fixed TWO_HAND style, the TACHI collider preset and BLOOD_HIT
     * from EFNParticles as hit particle. All seven combo entries come from EFNCoTachiAnimations.
     * The motions mix EFN tachi idle, walk and run with the standard tachi hold and
     * LONGSWORD_GUARD. The passive skill is BLOODLUST and the innate skill is BLOODTACHI.
     */
    public static final Function<Item, Builder> BLOODTACHI = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.TACHI)
            .styleProvider(entitypatch -> Styles.TWO_HAND)
            .collider(ColliderPreset.TACHI)
            .hitSound(EpicFightSounds.BLADE_HIT.get())
            .hitParticle(EFNParticles.BLOOD_HIT.get())
            .passiveSkill(DOTESkills.BLOODLUST)
            .canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, EFNCoTachiAnimations.NF_TACHI_AUTO1, EFNCoTachiAnimations.NF_TACHI_AUTO2, EFNCoTachiAnimations.NF_TACHI_AUTO3, EFNCoTachiAnimations.NF_TACHI_AUTO4, EFNCoTachiAnimations.NF_TACHI_AUTO5, EFNCoTachiAnimations.NF_TACHI_DASH, EFNCoTachiAnimations.NF_TACHI_AIRSLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SWORD_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.BLOODTACHI)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, EFNTachiAnimations.NF_TACHI_IDLE)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.KNEEL, AnimationsX.BIPED_HOLD_TACHI)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, EFNTachiAnimations.NF_TACHI_WALK)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, EFNTachiAnimations.NF_TACHI_RUN)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, EFNTachiAnimations.NF_TACHI_RUN)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SNEAK, AnimationsX.BIPED_HOLD_TACHI)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_TACHI)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FLOAT, AnimationsX.BIPED_HOLD_TACHI)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.FALL, AnimationsX.BIPED_HOLD_TACHI)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.LONGSWORD_GUARD);


    /**
     * Spear preset shared by three ModItems weapons, told apart by the item the function was
     * applied to rather than by the held item. The three styles have identical combos and motion
     * animations and differ only in innate skill. The style therefore works as a selector for
     * SOUL_RENDER, ASTRAPE or ANCIENT_SPEAR. No passive skill is set.
     */
    public static final Function<Item, Builder> SPEAR_CAATACLYSM = (item) -> WeaponCapability.builder()
            .category(WeaponCategories.SPEAR).styleProvider((entitypatch) -> {
                // Non-players skip the item tests and get TWO_HAND, so they take the SOUL_RENDER
                // innate skill whatever item this preset was built for.
                if(entitypatch instanceof PlayerPatch<?> playerpatch)
                {
                    // Example: applied to ASTRAPE, a player gets GRADUATION and the ASTRAPE skill.
                    // Applied to ANCIENT_SPEAR, a player gets CAATACLYSM and ANCIENT_SPEAR.
                    // Applied to SOUL_RENDER or to any other item, a player gets TWO_HAND and
                    // SOUL_RENDER.
                    if(item == ModItems.SOUL_RENDER.get()) return Styles.TWO_HAND;
                    if(item == ModItems.ASTRAPE.get()) return MideVoStyle.GRADUATION;
                    if(item == ModItems.ANCIENT_SPEAR.get()) return MideVoStyle.CAATACLYSM;
                }
                return Styles.TWO_HAND;
            }).hitSound(EpicFightSounds.BLADE_HIT.get()).reach(1).canBePlacedOffhand(false)
            .newStyleCombo(Styles.TWO_HAND, AnimationsX.SPEAR_TWOHAND_AUTO1, AnimationsX.SPEAR_TWOHAND_AUTO2, ExtraAnimations.SPEAR_TWOHAND_AUTO3, ExtraAnimations.SPEAR_TWOHAND_AUTO4, ExtraAnimations.SPEAR_TWOHAND_AUTO5, ExtraAnimations.SPEAR_TWOHAND_DASH, AnimationsX.SPEAR_TWOHAND_AIR_SLASH)
            .newStyleCombo(MideVoStyle.GRADUATION, AnimationsX.SPEAR_TWOHAND_AUTO1, AnimationsX.SPEAR_TWOHAND_AUTO2, ExtraAnimations.SPEAR_TWOHAND_AUTO3, ExtraAnimations.SPEAR_TWOHAND_AUTO4, ExtraAnimations.SPEAR_TWOHAND_AUTO5, ExtraAnimations.SPEAR_TWOHAND_DASH, AnimationsX.SPEAR_TWOHAND_AIR_SLASH)
            .newStyleCombo(MideVoStyle.CAATACLYSM, AnimationsX.SPEAR_TWOHAND_AUTO1, AnimationsX.SPEAR_TWOHAND_AUTO2, ExtraAnimations.SPEAR_TWOHAND_AUTO3, ExtraAnimations.SPEAR_TWOHAND_AUTO4, ExtraAnimations.SPEAR_TWOHAND_AUTO5, ExtraAnimations.SPEAR_TWOHAND_DASH, AnimationsX.SPEAR_TWOHAND_AIR_SLASH)
            .newStyleCombo(Styles.MOUNT, AnimationsX.SPEAR_MOUNT_ATTACK)
            .innateSkill(Styles.TWO_HAND, (itemstack) -> DOTESkills.SOUL_RENDER)
            .innateSkill(MideVoStyle.GRADUATION, (itemstack) -> DOTESkills.ASTRAPE)
            .innateSkill(MideVoStyle.CAATACLYSM, (itemstack) -> DOTESkills.ANCIENT_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(Styles.TWO_HAND, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)

            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(MideVoStyle.GRADUATION, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)

            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.IDLE, ExtraAnimations.BIPED_HOLD_ONEHAND_POLEARM)
            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.JUMP, AnimationsX.BIPED_JUMP)
            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.WALK, ExtraAnimations.BIPED_WALK_ONEHAND_POLEARM)
            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.RUN, ExtraAnimations.BIPED_RUN_ONEHAND_POLEARM)
            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.CHASE, AnimationsX.BIPED_WALK_SPEAR)
            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.SWIM, AnimationsX.BIPED_HOLD_SPEAR)
            .livingMotionModifier(MideVoStyle.CAATACLYSM, LivingMotions.BLOCK, AnimationsX.SPEAR_GUARD)
    ;




    /**
     * Publishes every preset under the "midevo" namespace, with the path string as the key. For
     * example, GREATAXE is stored as midevo:great_axe and SPEAR_CAATACLYSM as
     * midevo:spear_caataclysm. Renaming a path changes the key the preset is found by, and a
     * preset field not put here is not registered by this method.
     */
    public static void register(final WeaponCapabilityPresetRegistryEvent event) {
        // Each put passes the field itself, not a call of it, so no builder chain runs during
        // registration.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "sword"), SWORD);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "dagger"), DAGGER);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "uchigatana"), UCHIGATANA);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "tachi"), TACHI);
        // The longsword key maps to a preset whose style reads the WEAPON_INNATE activation state
        // when the style is requested, not now.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "longsword"), LONGSWORD);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "spear"), SPEAR);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "greatsword"), GREATSWORD);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "great_axe"), GREATAXE);
        // moonveil is a TACHI-category preset with its own key, separate from tachi; bloodtachi is
        // a third key in the same category.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "moonveil"), MOONVEIL);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "excalibur"), EXCALIBUR);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "the_incinerator"), THE_INCINERATOR);
        // HAMMER is published as hammer although its category is SWORD. The key names the preset,
        // not the weapon category: sword, hammer and sword_shield all build SWORD-category
        // capabilities.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "hammer"), HAMMER);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "frozen_naraka"), FROZEN_NARAKA);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "symmetryspear"), SYMMETRYSPEAR);
        // sword_shield picks its style from the item it is applied to, so this one key yields
        // GRADUATION for LIONSWORD and SHIELD for other items.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "sword_shield"), SWORD_SHIELD);
        // falchion and scythe are published under their own keys, but both build SPEAR-category
        // capabilities, like spear, symmetryspear and spear_caataclysm.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "falchion"), FALCHION);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "scythe"), SCYTHE);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "kusabimaru"), KUSABIMARU);
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "bloodtachi"), BLOODTACHI);
        // spear_caataclysm serves three items whose innate skill depends on which one the preset
        // is applied to.
        event.getTypeEntry().put(ResourceLocation.fromNamespaceAndPath("midevo", "spear_caataclysm"), SPEAR_CAATACLYSM);
    }
}
