/*
 * Weapon innate skill that plays a shield-collision animation and turns blockable incoming hits
 * into a parry while it runs. The TAKE_DAMAGE listener checks the real current animation, the
 * entity state level and the damage tags. On a match, with a LivingEntity attacker, it may force
 * the attacker into PARRY_BREAK_BOSS and drain its stamina. It also plays sounds, spawns flash and
 * spark effects through spawnParryFlashParticle, and cancels the hit as BLOCKED. A second listener
 * presets the basic-attack combo counter after guard-hit or parry animations. onRemoved
 * unregisters both listeners by the shared EVENT_UUID.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.guhao.stars.regirster.StarsParticleType;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class LionSwordShieldSkill extends WeaponInnateSkill {
	/**
	 * Key for both listeners; onRemoved uses it with each event type to remove them.
	 */
	private static final UUID EVENT_UUID = UUID.fromString("d8201f29-8486-4684-af28-d9f6aabe8c66");

	public LionSwordShieldSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
		super((SkillBuilder) builder);
	}

	@Override
	public void onInitiate(SkillContainer container) {
		super.onInitiate(container);

		container.getExecutor().getEventListener().addEventListener(
				PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
					// The parry window is entity state levels 1 to 2 inclusive; at level 0 or 3
					// the hit goes through unchanged even during SHIELD_COLLISION1.
					int phaseLevel = event.getPlayerPatch().getEntityState().getLevel();
					AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator()
							.getPlayerFor(null).getRealAnimation();

					if (animation == DuelSwordAnimations.SHIELD_COLLISION1
							&&isBlockableSource(event.getDamageSource())
							&& phaseLevel >= 1 &&isBlockableSource(event.getDamageSource())
							&& phaseLevel <= 2) {

						// A parry needs the m_7639_ entity to be a LivingEntity; for anything
						// else, including null, the event is not cancelled and the damage applies.
						Entity entity = event.getDamageSource().m_7639_();

						if (entity instanceof LivingEntity livingEntity) {
							LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities
									.getEntityPatch(livingEntity, LivingEntityPatch.class);

							if (livingEntityPatch != null) {
								// SIN_STUN_IMMUNITY blocks only the PARRY_BREAK_BOSS animation.
								// The stamina drain below still applies to any IAdvancedCapability
								// attacker.
								if (!livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
									if (livingEntityPatch instanceof IAdvancedCapability) {
										IAdvancedCapability attackerPatch = (IAdvancedCapability) livingEntityPatch;

										// The motion set starts instantly at normal speed and
										// costs the attacker no stamina.
										AnimationMotionSet motionSet = AnimationMotionSet
												.create(DuelGuardAnimation.PARRY_BREAK_BOSS)
												.setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);

										attackerPatch.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}

								if (livingEntityPatch instanceof IAdvancedCapability) {
									IAdvancedCapability attackerPatch = (IAdvancedCapability) livingEntityPatch;
									// Stamina is clamped at zero, so 12 becomes 5 and 5 becomes 0.
									attackerPatch.setStamina(Math.max(0, attackerPatch.getStamina() - 7.0F));

								}
							}
							
							event.getPlayerPatch().playSound(
									MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
							event.getPlayerPatch().playSound(
								    SoundEvents.f_12346_, -0.05F, 0.1F);

							// The effects need a ServerLevel, so they run only when m_5776_ is
							// false and the executor is a ServerPlayer. The sounds above play on
							// either side.
							if (!((Player) container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
								Entity originalEntity = (Entity) container.getExecutor().getOriginal();

								if (originalEntity instanceof ServerPlayer) {
									ServerPlayer serverPlayer = (ServerPlayer) originalEntity;

									spawnParryFlashParticle(serverPlayer, (Entity) container.getExecutor()
											.getOriginal());
								}
							}

							// Cancelling and setting BLOCKED together stop the damage and report
							// the hit as blocked.
							event.setCanceled(true);
							event.setResult(AttackResult.ResultType.BLOCKED);
						}
					}
				});

		container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
				EVENT_UUID, (animEvent) -> {
					// A left guard hit or parry sets the combo counter to 1, and a right one sets
					// it to 2.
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
						basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 2);
					}
				});
	}

	/**
	 * A source is blockable unless it carries one of the two vanilla tags checked here or Epic
	 * Fight's GUARD_PUNCTURE tag.
	 */
	private static boolean isBlockableSource(DamageSource damageSource) {
		return !damageSource.m_269533_(DamageTypeTags.f_268738_)
				&& !damageSource.m_269533_(DamageTypeTags.f_268415_)
				&& !damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE);
	}

	@Override
	public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
		super.executeOnServer(container, args);
		container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.SHIELD_COLLISION1,
				0.0F);
	}

	@Override
	public void onRemoved(SkillContainer container) {
		super.onRemoved(container);
		container.getExecutor().getEventListener().removeListener(
				PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
		container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
				EVENT_UUID);
	}

	/**
	 * The flash is spawned twice in a row at the eyes, then the parry effect and sparks are placed
	 * at one shared point in front of the player.
	 */
	private void spawnParryFlashParticle(ServerPlayer serverPlayer, Entity target) {
		if (target == null)
			return;

		// 闪光粒子
		StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
				(ServerLevel) serverPlayer.m_9236_(),
				HitParticleType.FRONT_OF_EYES,
				HitParticleType.ZERO,
				serverPlayer,
				target);

		// 第二次播放
		StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
				(ServerLevel) serverPlayer.m_9236_(),
				HitParticleType.FRONT_OF_EYES,
				HitParticleType.ZERO,
				serverPlayer,
				target);

		// 计算粒子生成位置
		Vec3 lookDirection = serverPlayer.m_20154_();
		// The look vector is flattened onto the horizontal plane. If it is nearly zero, for
		// example when looking straight up at (0,1,0), the direction is rebuilt from m_146908_ as
		// (-sin, 0, cos). An angle of 0 gives (0,0,1) and 90 gives (-1,0,0).
		Vec3 horizontalDirection = new Vec3(lookDirection.f_82479_, 0, lookDirection.f_82481_);

		if (horizontalDirection.m_82556_() < 1.0E-6) {
			horizontalDirection = new Vec3(
					-Math.sin(Math.toRadians(serverPlayer.m_146908_())),
					0,
					Math.cos(Math.toRadians(serverPlayer.m_146908_())));
		} else {
			horizontalDirection = horizontalDirection.m_82541_();
		}

		// The point is raised by 0.7 times m_20206_ and pushed 1.0 along the horizontal direction;
		// with m_20206_ at 1.8 it sits 1.26 up and 1.0 ahead.
		Vec3 particlePos = serverPlayer.m_20182_()
				.m_82520_(0, serverPlayer.m_20206_() * 0.7, 0)
				.m_82549_(horizontalDirection.m_82490_(1.0));

		ParryingEffek.playParryEffect(serverPlayer.m_284548_(), serverPlayer, particlePos.f_82479_,
				particlePos.f_82480_, particlePos.f_82481_);
		spawnParrySparkParticle(serverPlayer, target, particlePos);
		spawnParrySparkParticle(serverPlayer, target, particlePos); // 第二次生成

		ServerLevel serverLevel = serverPlayer.m_284548_();
		serverLevel.m_6263_(
				null,
				particlePos.f_82479_,
				particlePos.f_82480_,
				particlePos.f_82481_,
				MideVoSoundInit.SHIELD_PARRYING.get(),
				SoundSource.PLAYERS,
				2.0F,
				1.0F);
	}

	/**
	 * The position lambda ignores its two arguments and always returns particlePos, so the sparks
	 * appear at the precomputed point whatever player and target are passed.
	 */
	private void spawnParrySparkParticle(ServerPlayer serverPlayer, Entity target, Vec3 particlePos) {
		EFNParticles.ALL_SPARK.get().spawnParticleWithArgument(
				serverPlayer.m_284548_(),
				(player, entity) -> new Vector3d(
						particlePos.f_82479_,
						particlePos.f_82480_,
						particlePos.f_82481_),
				HitParticleType.ZERO,
				serverPlayer,
				target);
	}

	private Vec3 getParticleArgumentsForAnimation() {
		return new Vec3(1.2F, 0.0, 0.0);
	}

	/**
	 * Returns the midpoint between points at 0.6 of each entity's m_20206_. For example, a player
	 * of 1.8 at y 0 and a target of 2.0 at y 0 give y (1.08 + 1.2) / 2 = 1.14.
	 */
	private Vec3 getParticlePositionForAnimation(Entity player, Entity target) {
		Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.6, 0);
		Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0); // 敌人相同高度

		// 在两者中间生成粒子
		Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5));

		return middlePos;
	}
}
