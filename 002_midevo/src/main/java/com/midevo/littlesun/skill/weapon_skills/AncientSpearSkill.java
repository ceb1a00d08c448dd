/*
 * A spear weapon innate skill whose animation depends on the BETTEPARRYING container. If that
 * container is activated, it plays NF_MEEN_CHARGE2; otherwise it plays GRASPING_SPIRAL_FIRST. Hits
 * from NF_MEEN_CHARGE2 are marked as not basic attacks. When an attack phase of that animation
 * ends after hitting something, five SandstormProjectiles start on a level ring of radius 5 around
 * the first entity hit, and each one flies inward at it. Both listeners are registered in
 * onInitiate and removed in onRemoved.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.entity.cataclysm.SandstormProjectile.SandstormProjectile;
import com.midevo.littlesun.skill.DOTESkills;
import com.guhao.stars.efmex.StarAnimations;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class AncientSpearSkill extends WeaponInnateSkill {
    public AncientSpearSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    /**
     * One key serves both listeners because they sit on different event types; onRemoved drops
     * both with it.
     */
    private static final UUID EVENT_UUID = UUID.fromString("fe9f3618-eea8-51e6-97ef-ac11af60dbc9");

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            if (event.getDamageSource().getAnimation().equals(StarAnimations.NF_MEEN_CHARGE2)) {
                event.getDamageSource().setBasicAttack(false);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID, (event) -> {
            if (StarAnimations.NF_MEEN_CHARGE2.equals(event.getAnimation())) {
                LivingEntity owner = (LivingEntity) container.getExecutor().getOriginal();
                // Only the first entity in the hit list anchors the ring, and nothing spawns when
                // the phase hit no one.
                List<LivingEntity> list = event.getPlayerPatch().getCurrentlyActuallyHitEntities();
                if (list.size() > 0) {
                    LivingEntity target = list.get(0);
                    Vec3 center = target.m_20182_();
                    // 设置投射物的参数
                    float damage = 4.0F;
                    // The five projectiles are spaced 2π/5 (72 degrees) apart on a circle of
                    // radius 5.
                    int count = 5;
                    double radius = 5.0;
                    // 在圆周上均匀生成并发射投射物
                    for (int i = 0; i < count; i++) {
                        // 计算投射物的初始位置
                        double angle = 2 * Math.PI * i / count;
                        // Example: for i = 0 the angle is 0, so the start lies 5 along f_82479_
                        // from the center. For i = 1 the angle is 72 degrees, giving an offset of
                        // about (1.55, 4.76).
                        double startX = center.f_82479_ + radius * Math.cos(angle);
                        double startY = center.f_82480_;
                        double startZ = center.f_82481_ + radius * Math.sin(angle);

                        // 计算投射物的目标方向
                        double dx = center.f_82479_ - startX;
                        // startY copies the center's f_82480_, so dy is always 0 and every
                        // projectile flies level.
                        double dy = center.f_82480_ - startY;
                        double dz = center.f_82481_ - startZ;
                        double speed = 1.0;
                        // 标准化向量
                        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // The distance to the center always equals the radius, so length is 5 and
                        // the velocity is (-cos angle, 0, -sin angle) at speed 1; for i = 0 that
                        // is (-1, 0, 0).
                        double vx = speed * dx / length;
                        double vy = speed * dy / length;
                        double vz = speed * dz / length;

                        // 创建投射物并设置参数
                        SandstormProjectile projectile = new SandstormProjectile(MideVoEntities.SANDSTORM_PROJECTILE.get(),
                                owner, startX, startY, startZ, vx, vy, vz, damage,target.m_9236_());
                        projectile.setState(1) ;


                        // 将投射物添加到世界中
                        target.m_9236_().m_7967_(projectile);
                    }
                }
            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        // A null container counts as inactive, so the ring attack needs the guard skill held and
        // activated; otherwise GRASPING_SPIRAL_FIRST plays.
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
        if (isGuardActive) {
            container.getExecutor().playAnimationSynchronized(StarAnimations.NF_MEEN_CHARGE2, 0.0F);
        } else {
            container.getExecutor().playAnimationSynchronized(SpireAnimations.GRASPING_SPIRAL_FIRST, 0.0F);
        }
        // The base handling runs after the animation is chosen, on both branches.
        super.executeOnServer(container, args);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);

    }
}
