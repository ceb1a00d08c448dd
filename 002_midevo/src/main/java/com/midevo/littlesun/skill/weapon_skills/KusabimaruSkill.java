/*
 * Weapon innate skill for the KUSABIMARU blade that picks one sword-art animation per use and
 * hangs its other effects on the executor's event listener. onInitiate adds two flat attribute
 * modifiers when the executor also holds EFNSkills.MORTAL_BLADE. It also registers one listener
 * that presets the basic-attack combo counter after guard-hit or parry animations, and another
 * that strengthens hits from the listed sword-art animations. executeOnServer chooses the
 * animation from what is already playing and from the player's state. updateContainer drives the
 * two MORTAL_BLADE follow-ups through SkillRelease, and onRemoved takes down both listeners and
 * both modifiers.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.midevo.littlesun.skill.SkillRelease;
import com.hm.efn.gameasset.EFNSkills;
import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.hm.efn.registries.EFNItem;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class KusabimaruSkill extends WeaponInnateSkill {
	/**
	 * Key for both listeners, even though they are of different event types; onRemoved passes the
	 * same UUID with each type to remove exactly these two.
	 */
	private static final UUID EVENT_UUID = UUID.fromString("7a6ccefe-2213-4bf6-8fe3-ee4b175904b3");
	/**
	 * The modifier UUIDs are used to test whether a modifier is present, to add it, and later to
	 * remove it, so the add and remove paths must keep using the same constants.
	 */
	private static final UUID ATTRIBUTE_UUID_1 = UUID.fromString("7a6ccefe-2213-4bf6-8fe3-ee4b175902b3");
	private static final UUID ATTRIBUTE_UUID_2 = UUID.fromString("7a6ccefe-2213-4bf6-8fe3-ea5b175902b3");

	@Override
	public void onInitiate(SkillContainer container) {
		super.onInitiate(container);

		// The modifiers are granted only while MORTAL_BLADE is held, but onRemoved strips them
		// whenever they are present.
		if (container.getExecutor().getSkill(EFNSkills.MORTAL_BLADE) != null) {
			// The null lookup first keeps a repeated onInitiate from adding a second modifier with
			// the same UUID.
			if (((Player) container.getExecutor().getOriginal())
					.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22111_(ATTRIBUTE_UUID_1) == null) {
				((Player) container.getExecutor().getOriginal())
						.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get())
						.m_22118_(new AttributeModifier(ATTRIBUTE_UUID_1,
								ATTRIBUTE_UUID_1.toString(), 20, AttributeModifier.Operation.ADDITION));
			}
			
			// Same guard for the second modifier, which adds a flat 7 to the f_22281_ attribute.
			if (((Player) container.getExecutor().getOriginal())
					.m_21051_(Attributes.f_22281_).m_22111_(ATTRIBUTE_UUID_2) == null) {
				((Player) container.getExecutor().getOriginal())
						.m_21051_(Attributes.f_22281_)
						.m_22118_(new AttributeModifier(ATTRIBUTE_UUID_2,
								ATTRIBUTE_UUID_2.toString(), 7, AttributeModifier.Operation.ADDITION));
			}
		}

		// A left guard hit or parry sets the basic-attack combo counter to 1, and a right one sets
		// it to 3, so the next basic attack is taken from that combo index instead of from the
		// start.
		container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
				EVENT_UUID, (animEvent) -> {
					StaticAnimation animation = animEvent.getAnimation();
					if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER.get()
							|| animation == DuelGuardAnimation.PARRY_LEFT.get()) {
						SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
						SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
						basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 1);
					} else if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER.get()
							|| animation == DuelGuardAnimation.PARRY_RIGHT.get()) {
						SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
						SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
						basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 3);
					}
				});

		container.getExecutor().getEventListener().addEventListener(
				PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
					// Only damage whose source animation is one of these seven is changed; any
					// other hit passes through untouched.
					if (event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.ICHIMONJI_1)
							|| event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.ICHIMONJI_2)
							|| event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.SHADOW_RUSH)
							|| event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.SAKURA_DANCE)
							|| event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.DRAGON_FLASH)
							|| event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.MORTAL_BLADE_1)
							|| event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.MORTAL_BLADE_2)) {
						// The hit is marked as not a basic attack. CRITICAL_EYE is applied for 2
						// ticks at amplifier 9, that is, effect level 10.
						event.getDamageSource().setBasicAttack(false);
						((Player) container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(
								MideVoModMobEffects.CRITICAL_EYE.get(), 2, 9));

						// Every listed animation except SAKURA_DANCE gets sweeping-edge extra
						// damage on every hit. SAKURA_DANCE gets it only during one phase.
						if (!event.getDamageSource().getAnimation().equals(EFNSekiroAnimations.SAKURA_DANCE)) {
							event.getDamageSource().addExtraDamage(
									ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create());
						} else {
							DynamicAnimation currentAnim = event.getDamageSource().getAnimation().get();
							AnimationPlayer player = container.getExecutor().getAnimator().getPlayerFor(null);

							if (currentAnim instanceof AttackAnimation attackAnim) {
								float elapsedTime = player.getElapsedTime();

								// The phase is found from the elapsed time of the player returned
								// by getPlayerFor(null). Only hits landing while
								// getPhaseOrderByTime reports 2 get the bonus, and a
								// non-AttackAnimation gets none.
								int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);

								if (phaseIndex == 2) {
									event.getDamageSource().addExtraDamage(
											ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create());
								}
							}
						}
					}
				});
	}

	public KusabimaruSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
		super((SkillBuilder) builder);
	}

	@Override
	public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
		// If the executor lacks BETTEPARRYING, guardSkill is null and isGuardActive is false.
		SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
		AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor()
				.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
		boolean isGuardActive = (guardSkill != null && guardSkill.isActivated());
		boolean isDashing = ((Player) container.getExecutor().getOriginal()).m_20142_();

		// The branches are checked in priority order. While ICHIMONJI_1 runs, a second use always
		// chains into ICHIMONJI_2. If m_20096_ and m_20069_ are both false, SAKURA_DANCE plays.
		// Otherwise an active guard gives ICHIMONJI_1, then isDashing gives SHADOW_RUSH, and
		// DRAGON_FLASH is the fallback. For example, with the guard active during ICHIMONJI_1,
		// ICHIMONJI_2 plays because the first branch wins.
		if (currentAnim == EFNSekiroAnimations.ICHIMONJI_1) {
			container.getExecutor().playAnimationSynchronized(EFNSekiroAnimations.ICHIMONJI_2,
					-0.7F);
		} else if (!((Player) container.getExecutor().getOriginal()).m_20096_()
				&& !((Player) container.getExecutor().getOriginal()).m_20069_()) {
			container.getExecutor().playAnimationSynchronized(EFNSekiroAnimations.SAKURA_DANCE,
					0.0F);
		} else {
			if (isGuardActive) {
				container.getExecutor()
						.playAnimationSynchronized(EFNSekiroAnimations.ICHIMONJI_1,
								-0.1F);
			} else if (isDashing) {
				container.getExecutor().playAnimationSynchronized(EFNSekiroAnimations.SHADOW_RUSH,
						0.0F);
			} else {
				container.getExecutor().playAnimationSynchronized(EFNSekiroAnimations.DRAGON_FLASH,
						0.0F);
			}
		}

		super.executeOnServer(container, args);
	}

	@Override
	public void onRemoved(SkillContainer container) {
		container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
				EVENT_UUID);
		container.getExecutor().getEventListener().removeListener(
				PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);

		// Each removal is guarded by a presence check, so nothing happens for a modifier that was
		// never added, for example when MORTAL_BLADE was absent at initiation.
		if (((Player) container.getExecutor().getOriginal())
				.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22111_(ATTRIBUTE_UUID_1) != null) {
			((Player) container.getExecutor().getOriginal())
					.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get())
					.m_22120_(ATTRIBUTE_UUID_1);
		}
		
		if (((Player) container.getExecutor().getOriginal())
				.m_21051_(Attributes.f_22281_).m_22111_(ATTRIBUTE_UUID_2) != null) {
			((Player) container.getExecutor().getOriginal())
					.m_21051_(Attributes.f_22281_).m_22120_(ATTRIBUTE_UUID_2);
		}
	}

	@Override
	public void updateContainer(SkillContainer container) {
		super.updateContainer(container);
		
		// This uses the same MORTAL_BLADE condition that onInitiate uses for the modifiers.
		// MORTAL_BLADE_2 is passed the MORTAL_BLADE_1 animation where the first call passes true.
		if (container.getExecutor().getSkill(EFNSkills.MORTAL_BLADE) != null) {
			SkillRelease.skillRelease(container, 60.0F, 
	                MideVoSkillDataKeys.MORTAL_BLADE_1, 
	                EFNSekiroAnimations.MORTAL_BLADE_1, 
	                (Item) EFNItem.KUSABIMARU.get(), true);
			SkillRelease.skillRelease(container, 60.0F, 
	                MideVoSkillDataKeys.MORTAL_BLADE_2, 
	                EFNSekiroAnimations.MORTAL_BLADE_2, 
	                (Item) EFNItem.KUSABIMARU.get(), EFNSekiroAnimations.MORTAL_BLADE_1);
		}
	}
}
