/*
 * A weapon innate skill that plays WRATHFUL_LIGHTING when the BETTEPARRYING container is
 * activated, and GRASPING_SPIRAL_FIRST otherwise. Hits from WRATHFUL_LIGHTING are marked as not
 * basic attacks. When an attack phase of that animation ends, every living entity other than the
 * executor inside a cube around the executor is targeted. Each target gets 1 + level
 * LightningSpears, where level comes from the enchantment check on the m_21205_ stack. The spears
 * start at random points 10 away on an upper cap around the target and are aimed back at it. Both
 * listeners share one key, which onRemoved uses to drop them.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.entity.cataclysm.LightningSpear.LightningSpear;
import com.midevo.littlesun.skill.DOTESkills;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class AstrapeSkill extends WeaponInnateSkill {
    public AstrapeSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    private static final UUID EVENT_UUID = UUID.fromString("fe9f3628-eea9-52e6-97ef-ac11af60dbc2");

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            if (SpireAnimations.WRATHFUL_LIGHTING.equals(event.getDamageSource().getAnimation())) {
                event.getDamageSource().setBasicAttack(false);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID, (event) -> {
            if (SpireAnimations.WRATHFUL_LIGHTING.equals(event.getAnimation())) {
                LivingEntity original = (LivingEntity) container.getExecutor().getOriginal();
                Vec3 footPos = original.m_20182_();
                double radius = 6.0;
                // The area is a cube with half-side 6, not a sphere. An entity 6 away on both
                // horizontal axes, about 8.5 away in all, still counts.
                AABB boundingBox = new AABB(
                        footPos.f_82479_ - radius, footPos.f_82480_ - radius, footPos.f_82481_ - radius,
                        footPos.f_82479_ + radius, footPos.f_82480_ + radius, footPos.f_82481_ + radius
                );
                List<LivingEntity> list = original.m_9236_().m_45976_(LivingEntity.class, boundingBox);
                ItemStack itemStack = container.getExecutor().getOriginal().m_21205_();

                if (list.size() > 0) {
                    for (LivingEntity livingEntity: list) {
                        // The box query can return the executor itself, so it is skipped here.
                        if (livingEntity == original) continue;
                        // Spears per target are 1 + level, so a level of 0 gives one spear and a
                        // level of 3 gives four.
                        int level = EnchantmentHelper.m_44843_(Enchantments.f_44983_, itemStack);
                        Random random = new Random();
                        for (int i = 1; i <= 1 + level; i++) {
                          double r = 10.0;
                          // 随机生成极坐标
                          double theta = random.nextDouble() * 2 * Math.PI;
                          // phi stays below π/2.2, about 81.8 degrees, so cos(phi) is above about
                          // 0.14. Every spawn point therefore sits between roughly 1.4 and 10
                          // above the target and never below it.
                          double phi = random.nextDouble() * Math.PI / 2.2;
                          // 计算随机生成的点
                          double xOffset;
                          double yOffset;
                          double zOffset;
                          // Spherical coordinates with r = 10 put each spawn point exactly 10 from
                          // the position read through m_20185_, m_20186_ and m_20189_. theta picks
                          // the bearing at random.
                          xOffset = r * Math.sin(phi) * Math.cos(theta) + livingEntity.m_20185_();
                          yOffset = r * Math.cos(phi) + livingEntity.m_20186_();
                          // Negating these offsets and normalizing gives the direction from the
                          // spawn point back to the target.
                          zOffset = r * Math.sin(phi) * Math.sin(theta) + livingEntity.m_20189_();
                          // 创建方向向量，指向目标位置
                            Vec3 direction = new Vec3(-(xOffset - livingEntity.m_20185_()), -(yOffset - livingEntity.m_20186_()), -(zOffset - livingEntity.m_20189_())).m_82541_();


                          // Each spear carries the executor's current f_22281_ attribute value,
                          // read again for every spear and cast to float.
                          double damage = original.m_21051_(Attributes.f_22281_).m_22135_()  ;
                          LightningSpear lightningSpear = new LightningSpear(MideVoEntities.LIGHTNING_SPEAR.get(),
                              original, xOffset,yOffset,zOffset, direction, (float) damage, livingEntity.m_9236_());
                                livingEntity.m_9236_().m_7967_(lightningSpear);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        // A null container counts as inactive, so WRATHFUL_LIGHTING plays only while the guard
        // skill is held and activated.
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
        if (isGuardActive) {
            container.getExecutor().playAnimationSynchronized(SpireAnimations.WRATHFUL_LIGHTING, 0.0F);
        } else {
            container.getExecutor().playAnimationSynchronized(SpireAnimations.GRASPING_SPIRAL_FIRST, 0.0F);
        }
        super.executeOnServer(container, args);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);

    }
}
