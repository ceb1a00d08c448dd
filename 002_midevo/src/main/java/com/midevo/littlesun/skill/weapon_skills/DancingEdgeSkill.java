/*
 * Drives a dual-sword innate skill. On initiation it adds a 0.15 additive CRIT_DAMAGE modifier, on
 * the side where m_5776_ is false, and registers two damage listeners. One listener adds flat
 * damage when both hands hold GHOSTSWORD; the other adds sweeping-edge extra damage to
 * DANCING_EDGE1 and DANCING_EDGE2 hits. Executing plays DANCING_EDGE, and each tick hands the
 * container to SkillRelease.skillRelease. onRemoved detaches both listeners and the modifier, and
 * both are keyed by EVENT_UUID.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.SkillRelease;
import com.google.common.collect.Maps;
import com.nameless.impactful.capabilities.ImpactfulCap;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class DancingEdgeSkill extends WeaponInnateSkill {
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>() {});
    private static final UUID EVENT_UUID = UUID.fromString("cf7f5499-5586-473b-8606-4d4023ffadc8");
    private final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends AttackAnimation>> DancingEdgeAnimation = Maps.newHashMap();


    public DancingEdgeSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        if (!((Player) container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            // The lookup by EVENT_UUID means repeated initiation leaves a single modifier instead
            // of stacking another 0.15.
            if (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22111_(EVENT_UUID) == null) {
                ((Player) container.getExecutor().getOriginal())
                        .m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get())
                        .m_22125_(new AttributeModifier(EVENT_UUID, "CRIT_DAMAGE", 0.15, AttributeModifier.Operation.ADDITION));
            }


        }
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID, (event) -> {
            ItemStack itemStackMainHand = ((Player) container.getExecutor().getOriginal()).m_21205_();
            ItemStack itemStackOffHand = ((Player) container.getExecutor().getOriginal()).m_21206_();
            // The bonus applies only when the main hand and the off hand both hold GHOSTSWORD.
            if (itemStackOffHand.m_41720_() == MideVoModItems.GHOSTSWORD.get()
                    &&itemStackMainHand.m_41720_() == MideVoModItems.GHOSTSWORD.get()) {

                LivingEntity target = event.getTarget();
                // 目标没有攻击力属性时按0计算
                float attackDamage = target.m_21051_(Attributes.f_22281_) != null ? (float)target.m_21133_(Attributes.f_22281_) : 0.0F;
                event.getDamageSource().attachDamageModifier(ValueModifier.adder(Math.min(attackDamage * 0.2F, 15F)));
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // The check uses the damage source's animation rather than whatever is playing now, so
            // only hits produced by DANCING_EDGE1 or DANCING_EDGE2 get the sweeping-edge extra
            // damage.
            if (event.getDamageSource().getAnimation().get().getRealAnimation()== DuelSwordAnimations.DANCING_EDGE1||event.getDamageSource().getAnimation().get().getRealAnimation()== DuelSwordAnimations.DANCING_EDGE2) {

                event.getDamageSource().addExtraDamage(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create());
            }
        });

    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {

        // The animation starts before the base execution runs, at transition time 0.
        container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.DANCING_EDGE, 0.0F);

        super.executeOnServer(container, args);
    }
    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        SkillRelease.skillRelease(container, 110F,MideVoSkillDataKeys.DOULSWORD_SKILL, DuelSwordAnimations.DANCING_EDGE1, MideVoModItems.ELUCIDATOR.get(), MideVoModItems.DARK_REPULSOR.get());

    }




    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        // This mirrors the guard in onInitiate, but it runs on both sides, so the modifier is
        // removed only when present.
        if (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22111_(EVENT_UUID) != null) {
            ((Player) container.getExecutor().getOriginal())
                    .m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get())
                    .m_22120_(EVENT_UUID);
        }
    }


}
