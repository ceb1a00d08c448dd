/*
 * Weapon-passive skill whose behaviour depends on which weapon item the executor has. onInitiate
 * registers four listeners under one UUID: they move the basic-attack combo counter after guard
 * hits and parries, spawn a LightningStorm on the first hit entity when a FULGOR attack phase
 * ends, open a 50-update FULGOR parry window, and cancel a guard cast during LONGSWORD_AUTO1 for
 * MEEN_LONGSWORD. updateContainer splits by side. The client raises the LONGSWORD_SKILL flag when
 * the special-skill key is used, and the server counts the parry window down, clears the flag and
 * spends mana on a weapon-specific effect. The static helpers build a ring of delayed FieryDagger
 * projectiles aimed at a target.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoLongswordAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.cataclysm.LightningStorm.LightningStorm;
import com.midevo.littlesun.entity.ironsspellbooks.IcicleProjectile.IcicleProjectile;
import com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger.FieryDagger;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

/**
 * Keeps no per-player fields; per-player state lives in this container's data manager
 * (LONGSWORD_PARRY, LONGSWORD_SKILL) and in the basic-attack container's COMBO_COUNTER.
 */
public class SwordIntent extends Skill {

    private static final float Magic = 40f;
    /**
     * Shared key for all four listeners added in onInitiate; onRemoved removes each listener by
     * this same value, so both places must keep using it.
     */
    private static final UUID EVENT_UUID = UUID.fromString("7f4d169e-f30b-4d02-a1fb-657799a59828");

    public SwordIntent(Builder builder) {
        super(builder);
    }

    public static Builder createSwordIntentBuilder() {
        // Presets the skill as a weapon passive with infinite duration and no resource; the result
        // is cast back to this file's Builder type.
        return (Builder) (new Builder()).setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(ActivateType.DURATION_INFINITE).setResource(Resource.NONE);
    }

    public static class Builder extends SkillBuilder<SwordIntent> {
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);


        // After a guard hit or parry, continue the basic attack combo from the matching step
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (animEvent) -> {
            StaticAnimation animation = animEvent.getAnimation();
            // Guard hit 1 and a left parry both map to counter 1, while guard hit 2 and a right
            // parry map to counter 2; any other starting animation leaves the counter untouched.
            if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER.get() || animation == DuelGuardAnimation.PARRY_LEFT.get()) {

                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 1);
            } else if (animation == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER.get() || animation == DuelGuardAnimation.PARRY_RIGHT.get()) {

                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 2);
            }
        });

        // Fires at the end of each attack phase, but acts only for FULGOR and only on the first
        // entity in the hit list, which gets a storm 0.5 above its y coordinate and takes the
        // value of m_146908_ from the executor; an empty list spawns nothing.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID, (event) -> {
            LivingEntity livingentity = (LivingEntity) container.getExecutor().getOriginal();
            Item item = livingentity.m_21205_().m_41720_();
            if (item == MideVoModItems.FULGOR.get()) {
                List<LivingEntity> list = event.getPlayerPatch().getCurrentlyActuallyHitEntities();
                if (list.size() > 0) {
                    livingentity.m_9236_().m_7967_(new LightningStorm(list.get(0).m_9236_(), list.get(0).m_20185_(), list.get(0).m_20186_()+0.5, list.get(0).m_20189_(), livingentity.m_146908_(), -5, 2.0F, 0.0F, livingentity, 0.8F));
                }
            }
        });

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // Only a block that was also parried counts; a plain block does not open the window.
            if (event.getResult() == AttackResult.ResultType.BLOCKED && event.isParried()) {
                Item item = ((Player) container.getExecutor().getOriginal()).m_21205_().m_41720_();
                if (item == MideVoModItems.FULGOR.get()) {
                    // Opens the parry window at 50, and updateContainer lowers it by one per
                    // server update, so FULGOR's special skill stays usable for 50 updates after
                    // the parry.
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.LONGSWORD_PARRY.get(),50);
                }
            }
        });

        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID, (event) -> {
            Player player = (Player) container.getExecutor().getOriginal();
            if (player.m_21205_().m_41720_() == MideVoModItems.MEEN_LONGSWORD.get()) {
                // The animation is unwrapped with getRealAnimation so it can be compared by
                // identity with the asset constants below.
                AssetAccessor<? extends StaticAnimation> anim = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor((Void) null).getAnimation().get()).getRealAnimation();

                int playerLevel = container.getExecutor().getEntityState().getLevel();
                // Guarding during the first auto attack resets the combo instead of guarding
                if (anim == AnimationsX.LONGSWORD_AUTO1 && playerLevel == 3 && event.getSkillContainer() == event.getPlayerPatch().getSkill(SkillSlots.GUARD)) {

                    // Only a cast coming from the GUARD slot is intercepted, and only while the
                    // weapon, animation and level checks all hold; casts from other slots proceed
                    // normally.
                    SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                    SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                    basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(),0);
                    event.setCanceled(true);
                }
            }
        });
    }

    /**
     * Does nothing without a target; otherwise it computes eight spawn points on a ring behind the
     * executor and passes each one to newFieryDagger with 35% of the value read from the f_22281_
     * attribute as damage.
     */
    public static void addFieryDagger(LivingEntityPatch<? extends LivingEntity> livingEntityPatch) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        LivingEntity target = livingEntityPatch.getTarget();
        if (target != null) {
            float epicYRot = livingEntity.m_146908_();

            // cos and sin of yaw+90° give a unit vector in the x/z plane, and multiplying by
            // distance -0.75 places the base point 0.75 blocks opposite that vector and 1.8 above
            // pos.
            float correctedYRot = epicYRot + 90.0F;
            float correctedYRotRad = (float) Math.toRadians(correctedYRot);
            float correctedPitch = 0.0F;
            float pitchRad = (float) Math.toRadians(correctedPitch);

            Vec3 pos = livingEntity.m_20182_();
            double distance = -0.75;  

            double backX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
            double backZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
            double backY = pos.f_82480_ + 1.8;

            double sideOffset = 1.0;
            // The left and right points lie 1.0 to either side of the base point at ±90° from the
            // facing vector, so they are 2.0 apart.
            double leftX = backX + Math.cos(correctedYRotRad + (Math.PI / 2)) * sideOffset;
            double leftZ = backZ + Math.sin(correctedYRotRad + (Math.PI / 2)) * sideOffset;
            double rightX = backX + Math.cos(correctedYRotRad - (Math.PI / 2)) * sideOffset;
            double rightZ = backZ + Math.sin(correctedYRotRad - (Math.PI / 2)) * sideOffset;

            double damage = livingEntity.m_21051_(Attributes.f_22281_).m_22135_() * 0.35;

            // Because the two points are symmetric about the base point, the centre equals (backX,
            // backZ) and the radius works out to 2.0 / 2 = 1.0.
            double centerX = (leftX + rightX) / 2.0;
            double centerZ = (leftZ + rightZ) / 2.0;
            double radius = Math.sqrt(Math.pow(leftX - rightX, 2) + Math.pow(leftZ - rightZ, 2)) / 2.0;
            // angle points from the left point to the right one, so the ring starts at t = 0 on
            // the right point.
            double angle = Math.atan2(rightZ - leftZ, rightX - leftX);

            // Spawn daggers on a ring behind the caster, each launched a little later than the previous one
            int points = 8;
            for (int i = 0; i < points; i++) {
                // t advances by π/4 per dagger, so i = 2 gives t = π/2: that dagger sits a
                // quarter-turn from the right point and y peaks at pos.y + 2.5, while i = 6 dips
                // to pos.y + 0.5.
                double t = (double) i / (double) points * 2.0 * Math.PI;
                double x = centerX + radius * Math.cos(angle + t);
                double z = centerZ + radius * Math.sin(angle + t);
                double y = pos.f_82480_ + 1.5 + Math.sin(t) * 1.0;

                // Delays run 8, 12, …, 36 for i = 0..7, and every dagger starts with speed 1.0.
                newFieryDagger(livingEntity, target, x, y, z, (float) damage, 8 + i * 4, 1.0);
            }
        }
    }

    /**
     * Builds one dagger, sets its delay and damage, gives it a motion toward the target, and then
     * adds it to the executor's level.
     */
    public static void newFieryDagger(LivingEntity livingEntity, LivingEntity target, double x, double y, double z, float damage, int delay, double speed) {
        FieryDagger dagger = new FieryDagger(MideVoEntities.FIERY_DAGGER.get(), livingEntity.m_9236_(), target);
        dagger.delay = delay;

        dagger.m_6034_(x, y, z);

        dagger.m_5602_(livingEntity);
        dagger.setDamage(damage);

        Vec3 targetPos = target.m_20191_().m_82399_();

        Vec3 direction = targetPos.m_82546_(dagger.m_20182_()).m_82541_();
        dagger.m_20256_(direction.m_82490_(speed));

        // Adding the dagger to the level is the last step, so it enters the world with its delay,
        // damage and motion already set.
        livingEntity.m_9236_().m_7967_(dagger);
    }




    @Override
    public void updateContainer(SkillContainer container) {

        super.updateContainer(container);
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
        if (livingEntity.m_9236_().m_5776_()) {
            // Client: flag the special skill request, the server consumes it below
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_() && !container.getDataManager().getDataValue(MideVoSkillDataKeys.LONGSWORD_SKILL.get())) {
                // The flag is not raised while LIESNOW or MEEN is already playing, and the check
                // at 196 stops the value from being re-sent every update while the key stays
                // active.
                AssetAccessor<? extends StaticAnimation> anim = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor((Void) null).getAnimation().get()).getRealAnimation();
                if (anim != MideVoLongswordAnimations.LIESNOW && anim != MideVoLongswordAnimations.MEEN)
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.LONGSWORD_SKILL.get(),true);
            }
        } else {
            // remainingTime holds the value from before the decrement, and the FULGOR branch uses
            // it: a window at 1 becomes 0 here but still allows the skill on this same update.
            int remainingTime = container.getDataManager().getDataValue(MideVoSkillDataKeys.LONGSWORD_PARRY.get());

            // The countdown stops at 0 and never goes negative.
            if (remainingTime > 0) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.LONGSWORD_PARRY.get(),remainingTime-1);
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.LONGSWORD_SKILL.get())) {
                // The flag is cleared before any weapon check, so a request made with the wrong
                // item or too little mana is discarded rather than retried.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.LONGSWORD_SKILL.get(),false);
                Item item = livingEntity.m_21205_().m_41720_();
                // DURANDAL works only while DurandalStrengthEffect is present; it costs 100 mana
                // and converts that effect into healing plus FORTIFY.
                if (item == MideVoModItems.DURANDAL.get() && livingEntity.m_21023_(MideVoModMobEffects.DurandalStrengthEffect.get())) {
                    MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                    float currentMana = magicData.getMana();
                    if (currentMana >= 100) {
                        int level = livingEntity.m_21124_(MideVoModMobEffects.DurandalStrengthEffect.get()).m_19564_();
                        livingEntity.m_21195_(MideVoModMobEffects.DurandalStrengthEffect.get());
                        level+=1;
                        magicData.setMana(currentMana - 100);
                        // Every mana change is followed by a SyncManaPacket to the executor, so
                        // the client's mana display matches the server.
                        PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(),new SyncManaPacket(magicData));
                        livingEntity.m_21153_(livingEntity.m_21223_()+(2.5f*level));
                        // FORTIFY is applied for 1800 with amplifier 9.
                        livingEntity.m_7292_(new MobEffectInstance(MobEffectRegistry.FORTIFY.get(),1800,9));
                        livingEntity.m_9236_().m_6263_(null,livingEntity.m_20185_(),livingEntity.m_20186_(),livingEntity.m_20189_(),SoundRegistry.HOLY_CAST.get(), SoundSource.PLAYERS,1,1);
                    }

                } else if (item == MideVoModItems.LIESNOW.get()) {
                    MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                    float currentMana = magicData.getMana();
                    if (currentMana >= 100) {
                        // LIESNOW spends 100 mana and plays its animation even when there is no
                        // target; only the icicles need one.
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_,80,3));
                        magicData.setMana(currentMana - 100);
                        PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(),new SyncManaPacket(magicData));
                        livingEntity.m_9236_().m_6263_(null,livingEntity.m_20185_(),livingEntity.m_20186_(),livingEntity.m_20189_(),SoundRegistry.HOLY_CAST.get(), SoundSource.PLAYERS,1,1);
                        LivingEntity target = container.getExecutor().getTarget();
                        container.getExecutor().playAnimationSynchronized(MideVoLongswordAnimations.LIESNOW,0.0F);
                        if (target != null) {
                            // Ring of icicles above the target, all aimed at it
                            int icicleCount = 6;
                            double radius = 10.0D;
                            double height = 3.0D;
                            for (int i = 0; i < icicleCount; i++) {
                                // Six icicles are spaced 60° apart on a ring of radius 10, so i =
                                // 1 sits at an offset of (5.0, 8.66), at a height of 3 above the
                                // value of target.m_20186_() + target.m_20206_().
                                double angle = 2.0D * Math.PI * i / icicleCount;
                                double offsetX = Math.cos(angle) * radius;
                                double offsetZ = Math.sin(angle) * radius;
                                double spawnX = target.m_20185_() + offsetX;
                                double spawnY = target.m_20186_() + target.m_20206_() + height;
                                double spawnZ = target.m_20189_() + offsetZ;
                                IcicleProjectile icicle = new IcicleProjectile(livingEntity.m_9236_(), livingEntity);
                                icicle.m_6034_(spawnX, spawnY, spawnZ);
                                // Each icicle is aimed at the target's coordinates raised by 1.0
                                // in y, and the vector is normalized before shoot.
                                Vec3 direction = new Vec3(target.m_20185_() - spawnX, target.m_20186_() - spawnY + 1.0D, target.m_20189_() - spawnZ).m_82541_();
                                icicle.shoot(direction);
                                livingEntity.m_9236_().m_7967_(icicle);
                            }
                        }
                    }
                } else if (item == MideVoModItems.FULGOR.get()) {
                    // FULGOR acts only inside the parry window and costs 50 mana per step.
                    if (remainingTime > 0) {
                        MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                        float currentMana = magicData.getMana();
                        if (currentMana >= 50) {
                            AssetAccessor<? extends StaticAnimation> anim = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor((Void) null).getAnimation().get()).getRealAnimation();
                            // The first press plays RUSHING_TEMPO2 and leaves the window open; a
                            // press made while TEMPO2 is playing at level 3 chains into TEMPO3 and
                            // closes the window. TEMPO2 at any other level does nothing and spends
                            // no mana.
                            if (anim == AnimationsX.RUSHING_TEMPO2) {
                                int playerLevel = container.getExecutor().getEntityState().getLevel();
                                if (playerLevel == 3) {
                                    container.getExecutor().playAnimationSynchronized(AnimationsX.RUSHING_TEMPO3, 0.0F);
                                    container.getDataManager().setDataSync(MideVoSkillDataKeys.LONGSWORD_PARRY.get(),0);
                                    magicData.setMana(currentMana-50);
                                    PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(),new SyncManaPacket(magicData));
                                }
                            } else {
                                container.getExecutor().playAnimationSynchronized(AnimationsX.RUSHING_TEMPO2, 0.0F);
                                magicData.setMana(currentMana-50);
                                PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(),new SyncManaPacket(magicData));
                            }
                        }
                    }
                } else if (item == MideVoModItems.MEEN_LONGSWORD.get()) {
                    // MEEN_LONGSWORD costs 100 mana and plays MEEN; the client check at 198 stops
                    // a new request while MEEN is playing.
                    MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                    float currentMana = magicData.getMana();
                    if (currentMana >= 100) {
                        magicData.setMana(currentMana-100);
                        PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(),new SyncManaPacket(magicData));
                        container.getExecutor().playAnimationSynchronized(MideVoLongswordAnimations.MEEN,0.0F);
                        livingEntity.m_9236_().m_6263_(null,livingEntity.m_20185_(),livingEntity.m_20186_(),livingEntity.m_20189_(),SoundRegistry.HOLY_CAST.get(), SoundSource.PLAYERS,1,1);
                    }
                }
            }
        }
        this.setConsumption(container, container.getResource());
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
        // Also passes EVENT_UUID to m_22120_ on the LIGHTNING_DAMAGE attribute instance before
        // detaching the listeners.
        livingEntity.m_21051_(MideVoAttribute.LIGHTNING_DAMAGE.get()).m_22120_(EVENT_UUID);
        // Removes exactly the four event types registered in onInitiate; a listener added there
        // under a new type would also need a matching removal here.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }
}
