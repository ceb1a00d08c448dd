/*
 * Drives a dagger innate skill built around marking enemies and blinking to them. executeOnServer
 * plays EVISCERATE_FIRST when the BETTEPARRYING skill is active, otherwise THROW_DAGGER.
 * onInitiate registers four listeners. A THROW_DAGGER hit hands the target MARK. A high-damage hit
 * during EVISCERATE_FIRST_YUAN_LING queues a free blink. Hits taken in phase level 1 during either
 * animation are turned into misses. Hits on a target that faces away deal 1.5x damage. The BLINK
 * and BLINK_RETRIGGER data flags are the state shared between those listeners and updateContainer.
 * In updateContainer, a key press sets BLINK; the server then consumes it, finds a marked target,
 * charges mana, teleports beside the target, faces it and plays EVISCERATE_FIRST_YUAN_LING.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoDaggerAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.guhao.stars.regirster.StarsSounds;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class DaggerXSkill extends WeaponInnateSkill {
    /**
     * All four listeners share this key, which works because each is registered under a different
     * event type; onRemoved must remove each (type, UUID) pair or a listener stays attached.
     */
    private static final UUID EVENT_UUID = UUID.fromString("cf8f5599-5586-473b-8606-4d4023ffadc8");

    public DaggerXSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);


        container.getExecutor().getEventListener()
                .addEventListener(
                        PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,
                        EVENT_UUID,
                        (event) -> {
                            // The attack damage must be strictly greater than the target's
                            // m_21223_ value, so equal damage does not count. Setting both flags
                            // makes the next server tick of updateContainer blink again without
                            // needing or spending the 30 mana.
                            if (event.getAttackDamage() > event.getTarget().m_21223_()) {
                                // Every listener and updateContainer repeat this lookup: the real
                                // animation behind what the animator's player for null is running,
                                // compared by identity against the dagger animation constants.
                                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator()
                                        .getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                if (currentAnim == MideVoDaggerAnimations.EVISCERATE_FIRST_YUAN_LING) {
                                    container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK.get(), true);
                                    container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK_RETRIGGER.get(),
                                            true);
                                }
                            }
                        });
        container.getExecutor().getEventListener()
                .addEventListener(
                        PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK,
                        EVENT_UUID,
                        (event) -> {

                            AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator()
                                    .getPlayerFor(null).getAnimation().get()).getRealAnimation();
                            if (currentAnim == MideVoDaggerAnimations.THROW_DAGGER) {
                                // MARK lasts 600 ticks at amplifier 0, and the m_21195_ call with
                                // MARK_COOLDOWN runs on every THROW_DAGGER hit, even a repeat hit
                                // on the same target.
                                event.getTarget().m_7292_(
                                        new MobEffectInstance(MideVoModMobEffects.MARK.get(), 600, 0));
                                event.getTarget().m_21195_(MideVoModMobEffects.MARK_COOLDOWN.get());

                            }

                        });
        container.getExecutor().getEventListener()
                .addEventListener(
                        PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK,
                        EVENT_UUID,
                        (event) -> {
                            // Both conditions are needed: phase level 1 alone or the animation
                            // alone does not cancel the hit.
                            int phaseLevel = event.getPlayerPatch().getEntityState()
                                    .getLevel();
                            AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator()
                                    .getPlayerFor(null).getAnimation().get()).getRealAnimation();

                            if (currentAnim != null && phaseLevel == 1
                                    && (currentAnim == MideVoDaggerAnimations.THROW_DAGGER
                                            || currentAnim == MideVoDaggerAnimations.EVISCERATE_FIRST_YUAN_LING)) {

                                event.getPlayerPatch().playSound(StarsSounds.FORESIGHT.get(), -0.05F, 0.1F);
                                // Cancelling and setting MISSED together turns the incoming attack
                                // into a miss, and the FORESIGHT sound plays as the cue.
                                event.setCanceled(true);
                                event.setResult(AttackResult.ResultType.MISSED);
                            }
                        });

        container.getExecutor().getEventListener().addEventListener(
            PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT,
            EVENT_UUID,
            (event) -> {
                LivingEntity livingEntity = event.getTarget();
                // The raw LivingEntityPatch.class argument needs the unchecked suppression; the
                // result is null when the target has no patch.
                @SuppressWarnings("unchecked")
                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(livingEntity, LivingEntityPatch.class);

                // Targets with a patch are judged by the patch's yaw, while other entities fall
                // back to their own look vector, so both kinds can take the 1.5x back-hit
                // multiplier.
                if (livingEntityPatch != null) {
                    if (isTargetBackToPlayer(livingEntityPatch, container.getExecutor())) {
                        event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.5F));
                    }
                } else {
                    if (isTargetBackToPlayer(livingEntity, (Player) container.getExecutor().getOriginal())) {
                        event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.5F));
                    }
                }
            }
        );

    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {

        // guardSkill is null when the executor lacks BETTEPARRYING, and the null check makes that
        // case pick THROW_DAGGER.
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();

        // 在服务端触发动画
        if (isGuardActive) {
            // 护卫技能激活时使用卸杀刃Ⅰ动画
            container.getExecutor().playAnimationSynchronized(MideVoDaggerAnimations.EVISCERATE_FIRST, 0);
        } else {
            // 默认使用投掷小刀动画
            container.getExecutor().playAnimationSynchronized(MideVoDaggerAnimations.THROW_DAGGER, 0);
        }

        // The animation starts before the base execution runs.
        super.executeOnServer(container, args);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);

        // 客户端按键检测
        if (((Player) container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            // A key press is ignored while BLINK is already set or while
            // EVISCERATE_FIRST_YUAN_LING is running, so holding the key during the blink strike
            // queues nothing; only the kill listener can chain a blink from that animation.
            if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.BLINK.get())) {
                if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                    AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator()
                            .getPlayerFor(null).getAnimation().get()).getRealAnimation();

                    if (currentAnim != MideVoDaggerAnimations.EVISCERATE_FIRST_YUAN_LING) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK.get(), true);
                    }
                }
            }
        } else {
            // 服务端处理
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.BLINK.get())) {
                // Once BLINK is seen here, the flag clears at the end of this block whether or not
                // a blink happened, so a press with too little BLITZ, too little mana or no target
                // is dropped rather than retried.
                LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();

                // The null check covers entities without the BLITZ attribute; the m_22135_ value
                // must reach at least 0.9 before any blink is allowed.
                if (livingEntity.m_21051_(MideVoAttribute.BLITZ.get()) != null &&
                        livingEntity.m_21051_(MideVoAttribute.BLITZ.get()).m_22135_() >= 0.9) {

                    MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                    float currentMana = magicData.getMana();

                    // A retrigger bypasses the mana floor. For example, 25 mana with
                    // BLINK_RETRIGGER set still blinks, and 25 mana without it does nothing.
                    if (currentMana >= 30 || (container.getDataManager()
                            .getDataValue(MideVoSkillDataKeys.BLINK_RETRIGGER.get()))) {

                        LivingEntity target = null;

                        // The executor's current target wins if m_21023_ reports MARK and not
                        // MARK_COOLDOWN for it; otherwise a nearby marked entity is searched for.
                        if (container.getExecutor().getTarget() != null &&
                                !container.getExecutor().getTarget()
                                        .m_21023_(MideVoModMobEffects.MARK_COOLDOWN.get()) &&
                                container.getExecutor().getTarget().m_21023_(MideVoModMobEffects.MARK.get())) {

                            target = container.getExecutor().getTarget();
                        }

                        if (target == null) {
                            // The box spans 25 blocks each way horizontally and 10 blocks up and
                            // down around the user, so it measures 50x20x50. The filter drops the
                            // user itself, entities failing m_6084_, and any entity not carrying
                            // MARK without MARK_COOLDOWN.
                            List<LivingEntity> entities = livingEntity.m_9236_().m_6443_(
                                    LivingEntity.class,
                                    new AABB(
                                            livingEntity.m_20185_() - 25,
                                            livingEntity.m_20186_() - 10,
                                            livingEntity.m_20189_() - 25,
                                            livingEntity.m_20185_() + 25,
                                            livingEntity.m_20186_() + 10,
                                            livingEntity.m_20189_() + 25),
                                    entity -> entity != livingEntity &&
                                            entity.m_6084_() &&
                                            !entity.m_21023_(MideVoModMobEffects.MARK_COOLDOWN.get()) &&
                                            entity.m_21023_(MideVoModMobEffects.MARK.get()));
                            if (!entities.isEmpty()) {
                                // Among the candidates, the one with the smallest
                                // livingEntity.m_20280_ value is chosen.
                                target = entities.stream()
                                        .min(Comparator.comparingDouble(livingEntity::m_20280_))
                                        .orElse(null);
                            }
                        }

                        if (target != null) {
                            // 只有在不是重触发时才消耗法力
                            if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.BLINK_RETRIGGER.get())) {
                                magicData.setMana(currentMana - 30.0F);
                                PacketDistributor.sendToPlayer(
                                        (ServerPlayer) container.getExecutor().getOriginal(),
                                        new SyncManaPacket(magicData));
                            } else {
                                // 重触发后移除状态
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK_RETRIGGER.get(),
                                        false);
                            }
                            @SuppressWarnings("unchecked")
                            LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(livingEntity,
                                    LivingEntityPatch.class);

                            Vec3 vec3;
                            // The offset uses the patch yaw plus 90 degrees. With distance -1,
                            // forwardX is pos.x + cos and forwardZ is pos.z + sin. The user's own
                            // coordinates then cancel, leaving the target's position plus a unit
                            // offset, raised 0.2. For example, a yaw of 0 gives 90 degrees, where
                            // cos is 0 and sin is 1, so the user lands 1 block toward +z from the
                            // target.
                            if (livingEntityPatch != null) {
                                float epicYRot = livingEntityPatch.getYRot();
                                // 偏移方向取epicYRot+90
                                float correctedYRot = epicYRot + 90.0f;
                                float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                                float correctedPitch = 0.0f;
                                float pitchRad = (float) Math.toRadians(correctedPitch);

                                // 以目标位置为基准，沿朝向偏移1格
                                Vec3 pos = livingEntity.m_20182_();
                                double distance = -1;
                                double forwardX = pos.f_82479_ - Math.cos(correctedYRotRad) * distance;
                                double forwardZ = pos.f_82481_ - Math.sin(correctedYRotRad) * distance;
                                vec3 = new Vec3(
                                        forwardX - livingEntity.m_20185_() + target.m_20185_(),
                                        0.2 + target.m_20186_(),
                                        forwardZ - livingEntity.m_20189_() + target.m_20189_());
                            } else {
                                // Without a patch, the landing spot is fixed one block diagonally
                                // toward +x and +z of the target, also 0.2 up.
                                vec3 = new Vec3(
                                        target.m_20185_() + 1,
                                        0.2 + target.m_20186_(),
                                        target.m_20189_() + 1);
                            }

                            livingEntity.m_6021_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);

                            container.getExecutor().playSound(StarsSounds.FORESIGHT.get(), -0.05F, 0.1F);
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK.get(), false);

                            // 传送后使自身朝向目标
                            double dx = target.m_20185_() - vec3.f_82479_;
                            double dz = target.m_20189_() - vec3.f_82481_;
                            // Yaw is atan2(-dx, dz) in degrees, measured from the landing spot to
                            // the target. For example, a target straight toward +z gives 0, and
                            // one toward +x gives -90.
                            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));

                            livingEntity.m_146922_(yaw);

                            container.getExecutor().playAnimationSynchronized(
                                    MideVoDaggerAnimations.EVISCERATE_FIRST_YUAN_LING, 0);
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK.get(), false);
                            // The 60-tick MARK_COOLDOWN stops the filters above from picking this
                            // target again right away, even though MARK itself may still be
                            // running.
                            target.m_7292_(new MobEffectInstance(MideVoModMobEffects.MARK_COOLDOWN.get(), 60));
                        }
                    }
                }
                // These resets run for every server tick that found BLINK set, including the
                // blinks that failed their checks.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK.get(), false);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BLINK_RETRIGGER.get(), false);
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);

        // All four listeners registered in onInitiate are removed here.
        container.getExecutor().getEventListener()
                .removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener()
                .removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT,
                EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE, EVENT_UUID);
    }


    /**
     * The target's facing is built from the patch yaw with pitch fixed at 0, and the direction to
     * the attacker is normalized. A negative dot product means the attacker is more than 90
     * degrees off the target's facing. An attacker directly behind gives -1 and the bonus, while
     * one exactly beside the target gives 0 and no bonus.
     */
    private boolean isTargetBackToPlayer(LivingEntityPatch<?> targetPatch, PlayerPatch<?> playerPatch) {
        float targetYaw = targetPatch.getYRot();
        Vec3 targetLookVec = Vec3.m_82498_(0.0F, targetYaw).m_82541_();
        Vec3 targetPos = ((LivingEntity) targetPatch.getOriginal()).m_20182_();
        Vec3 attackerPos = ((Player) playerPatch.getOriginal()).m_20182_();
        Vec3 toAttacker = attackerPos.m_82546_(targetPos).m_82541_();
        double dot = targetLookVec.m_82526_(toAttacker);
        return dot < 0;
    }

    /**
     * This version is used when the target has no patch. Unlike the patch version, it takes the
     * target's m_20154_ vector rather than a yaw with pitch 0.
     */
    private boolean isTargetBackToPlayer(LivingEntity livingEntity, Player player) {
        // 获取目标的看向向量
        Vec3 targetLookVec = livingEntity.m_20154_().m_82541_();

        // 获取从目标指向玩家的向量
        Vec3 toAttacker = player.m_20182_().m_82546_(livingEntity.m_20182_()).m_82541_();

        // 计算点积
        double dot = targetLookVec.m_82526_(toAttacker);

        // 如果点积小于0，说明玩家在目标背后
        return dot < 0;
    }

}
