/*
 * Adds weapon and attribute effects to damage dealt by player-caused Epic Fight sources. The
 * attack handler deals a second, tagged hit sized by the target's missing health and the
 * attacker's HARVEST attribute. The damage handler, depending on the main-hand item, stacks timed
 * effects, casts a frost ray, restores stamina or scales the amount. Both handlers skip sources
 * already tagged SHARPNESS, which is the tag the extra hit carries.
 */
package com.midevo.littlesun.events.weapons;

import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.compat.ironspell.spell.ice.RayOfFrostSpellFix;
import com.guhao.stars.utils.dangerAnimSystem.AnimationEffectManager;

import dev.shadowsoffire.attributeslib.util.AttributesUtil;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DamageEvent {
	@SubscribeEvent
	public static void onLivingAttackEvent(LivingAttackEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		if (event.getSource() instanceof EpicFightDamageSource epicFightDamageSource && event.getSource().m_7639_() instanceof Player) {
			// The extra hit built below carries the SHARPNESS tag, so if it reaches this handler
			// again it stops here instead of spawning yet another hit.
			if (epicFightDamageSource.m_269533_(AnimationEffectManager.SHARPNESS)) return;
			if (AttributesUtil.isPhysicalDamage(epicFightDamageSource)) {
				if (epicFightDamageSource.m_269533_(AnimationEffectManager.SHARPNESS)) return;
				if (epicFightDamageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE)) return;
				// Only a living entity from m_7640_ supplies the HARVEST value, and it is passed
				// as both entities of the extra hit.
				if (!(event.getSource().m_7640_() instanceof LivingEntity livingEntity))
					return;
				// The small threshold means HARVEST must be positive; zero or negative values add
				// no hit.
				if (livingEntity.m_21133_(MideVoAttribute.HARVEST.get()) > 0.0001) {
					double sharpness = livingEntity.m_21133_(MideVoAttribute.HARVEST.get());
					EpicFightDamageSource epicDamage = new EpicFightDamageSource(
							livingEntity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(AnimationEffectManager.SHARPNESS_TYPE),
							livingEntity, livingEntity, livingEntity.m_20182_());
					// The extra hit has no stun and no impact, and its BYPASS_DODGE and
					// GUARD_PUNCTURE tags mark it to get past dodging and guarding.
					epicDamage.setStunType(StunType.NONE);
					epicDamage.setBasicAttack(false);
					epicDamage.setBaseImpact(0.0F);
					epicDamage.setBaseArmorNegation(epicDamage.getBaseArmorNegation());
					epicDamage.addRuntimeTag(AnimationEffectManager.SHARPNESS);
					epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
					epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
					double health = event.getEntity().m_21223_();
					double maxHealth = event.getEntity().m_21233_();
					// Damage scales with missing health: max 100, health 40 and HARVEST 10 give 60
					// × 10 / 100 = 6. A target at full health takes 0.
					double damage = (maxHealth - health) * sharpness / 100;
					event.getEntity().m_6469_(epicDamage, (float) damage);
				}
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent event){
		if (event.getEntity().m_9236_().m_5776_()) return;
		if (event.getSource() instanceof EpicFightDamageSource epicFightDamageSource && event.getSource().m_7639_() instanceof Player) {
			if (epicFightDamageSource.m_269533_(AnimationEffectManager.SHARPNESS)) return;
			if (event.getSource().m_7639_() instanceof Player player){
				// Durandal stacks its effect on each hit: an existing amplifier 3 is replaced by
				// amplifier 4 for 140 ticks, capped at 8. The first hit starts the effect at 0.
				if (player.m_21205_().m_41720_() == MideVoModItems.DURANDAL.get()){
					if (player.m_21023_(MideVoModMobEffects.DurandalStrengthEffect.get())){
						int level = player.m_21124_(MideVoModMobEffects.DurandalStrengthEffect.get()).m_19564_();
						level++;
						player.m_7292_(new MobEffectInstance(MideVoModMobEffects.DurandalStrengthEffect.get(), 140,Math.min(8,level)));
					}else {
						player.m_7292_(new MobEffectInstance(MideVoModMobEffects.DurandalStrengthEffect.get(), 140,0));
					}
				}
				if (player.m_21205_().m_41720_() == MideVoModItems.MEEN_LONGSWORD.get()){
					if (player.m_21023_(MideVoModMobEffects.MEEN.get())){
						int level = player.m_21124_(MideVoModMobEffects.MEEN.get()).m_19564_();
						level++;
						// MEEN stacks the same way but caps the amplifier at 3.
						player.m_7292_(new MobEffectInstance(MideVoModMobEffects.MEEN.get(), 140,Math.min(3,level)));
					}else {
						player.m_7292_(new MobEffectInstance(MideVoModMobEffects.MEEN.get(), 140,0));
					}
				}
				if (player.m_21205_().m_41720_() == MideVoModItems.LIESNOW.get()){
					if (player.m_21023_(MideVoModMobEffects.LiesnowEffect.get())){
						int level = player.m_21124_(MideVoModMobEffects.LiesnowEffect.get()).m_19564_();
						level++;
						player.m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 140,Math.min(3,level)));
						Random random = new Random();
						// p runs from 1 to 80, and level is the raised amplifier before the cap, 1
						// to 4, so the ray fires on 5/80 up to 20/80 of hits. The first hit, which
						// only adds the effect, never fires it.
						int p = random.nextInt(80) + 1;
						if (p <= level * 5){
							RayOfFrostSpellFix skill = new RayOfFrostSpellFix();
							// Casts a new RayOfFrostSpellFix at spell level 5 toward the entity
							// that was hurt, then plays the ray sound at the player's position.
							skill.onCast(player.m_9236_(),5,player,CastSource.MOB,MagicData.getPlayerMagicData(player),event.getEntity());
							player.m_9236_().m_6263_(null,player.m_20185_(),player.m_20186_(),player.m_20189_(),
									SoundRegistry.RAY_OF_FROST.get(), SoundSource.PLAYERS, 1.0F,1.F);
						}
					}else {
						player .m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 140,0));
					}
				}

				if (player.m_21205_().m_41720_() == MideVoModItems.GHOSTSWORD.get()){
					// Applies f_19605_ at amplifier 1 for 40 ticks only when it is absent, so
					// repeated hits don't refresh it.
					if (!player.m_21023_(MobEffects.f_19605_)){
						player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40,1));
					}
					PlayerPatch playerPatch= EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

					float maxStamina = playerPatch.getMaxStamina();
					float currentStamina = playerPatch.getStamina();
					// Restores 0.4 stamina per hit, clamped so it never exceeds the maximum.
					playerPatch.setStamina(Math.min(maxStamina,currentStamina + 0.4F));

					// Below 70% of max health, for example 13 of 20, f_19600_ is added for 40
					// ticks at amplifier 1.
					if (player.m_21223_() < player.m_21233_() * 0.7){
						player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40,1));
					}

					if (player.m_9236_() instanceof ServerLevel serverLevel){
						serverLevel.m_8767_(
								ParticleTypes.f_123746_,
								player.m_20185_(),
								player.m_20186_() + 1,
								player.m_20189_(),
								5,  // 粒子数量
								1.0,  // 扩散范围 X
								1.0,  // 扩散范围 Y
								1.0,  // 扩散范围 Z
								0.2  // 速度
						);
					}
				}

				if (player.m_21205_().m_41720_() == MideVoModItems.LOYALHEART.get()){
					if (event.getEntity().m_6336_() == MobType.f_21641_){
						// Against targets whose m_6336_ type equals f_21641_, the amount is
						// multiplied by 1.4, so 10 becomes 14.
						event.setAmount(event.getAmount() *  1.4f);
					}
				}
			}
		}
	}
}
