/*
 * Lets Apotheosis gems socketed in worn curios react to combat. Each handler collects the relevant
 * entity's non-empty curio stacks with getEquippedCurios and gives every valid gem on them the
 * matching hook. Attacks and kills call doPostAttack for the attacker. Hurts first let the
 * victim's gems change the damage through onHurt and then call doPostHurt. Arrow impacts call
 * onArrowImpact for the shooter.
 */
package com.midevo.littlesun.events.curios_apotheosis;

import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CuriosGem {

    private static float applyCurioGemDamageReduction(LivingEntity target, DamageSource source, float amount) {
        if (amount <= 0.0F) {
            return amount;
        }
        // 获取目标实体穿戴装备
        List<ItemStack> curios = getEquippedCurios(target);
        // Gems are chained across all curios in slot order, and each onHurt receives the amount
        // returned by the previous gem: if one gem turns 10 into 8, the next one sees 8. Zero or
        // negative damage returns at once without running any gem.
        float currentAmount = amount;
        // 遍历所有上面的宝石效果
        for (ItemStack curio : curios) {
            if (curio.m_41619_()) {
                continue;
            }
            // 遍历宝石效果触发onHurt
            for (GemInstance gemInstance : SocketHelper.getGems(curio)) {
                if (gemInstance.isValid()) {
                    currentAmount = gemInstance.onHurt(source, target, currentAmount);
                }
            }
        }
        return currentAmount;
    }

    @SubscribeEvent
    public static void applyCurioPostAttackAffixes(LivingAttackEvent event) {
        // Sources whose m_7639_ is not a LivingEntity, null included, trigger nothing.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            applyCurioGemEffects(attacker, event.getEntity(), "post_attack");
        }
    }


    @SubscribeEvent
    public static void applyCurioPostHurtAffixes(LivingHurtEvent event) {

        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        float amount = event.getAmount();
        // 应用宝石on_hurt
        float newAmount = applyCurioGemDamageReduction(target, source, amount);
        // setAmount is called only when a gem changed the value, so an unchanged hit leaves the
        // event untouched.
        if (newAmount != amount) {
            event.setAmount(newAmount);
        }
        // 目标的宝石受击触发
        applyCurioGemEffects(target, event.getSource().m_7639_(), "on_hurt");
    }

    @SubscribeEvent
    public static void applyCurioOnKillAffixes(LivingDeathEvent event) {
        // A killing hit also fires the attack event first, so doPostAttack can run for both the
        // attack and the kill.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            applyCurioGemEffects(attacker, event.getEntity(), "on_kill");
        }
    }

    @SubscribeEvent
    public static void applyCurioArrowImpactAffixes(ProjectileImpactEvent event) {
        // Only arrows whose m_19749_ is a LivingEntity are handled; other projectiles are ignored.
        if (event.getProjectile() instanceof AbstractArrow arrow && arrow.m_19749_() instanceof LivingEntity shooter) {
            applyCurioArrowImpactEffects(shooter, arrow, event.getRayTraceResult());
        }
    }

    private static void applyCurioArrowImpactEffects(LivingEntity shooter, AbstractArrow arrow, HitResult hitResult) {
        List<ItemStack> curios = getEquippedCurios(shooter);
        for (ItemStack curio : curios) {
            if (!curio.m_41619_()) {
                SocketHelper.getGems(curio).streamValidGems()
                        .forEach(gemInstance -> gemInstance.onArrowImpact(arrow, hitResult));
            }
        }
    }

    /**
     * effectType picks the hook by string. post_attack and on_kill both map to doPostAttack,
     * post_hurt and on_hurt map to doPostHurt, and any other string does nothing.
     */
    private static void applyCurioGemEffects(LivingEntity entity, Entity target, String effectType) {
        // 获取目标实体穿戴装备
        List<ItemStack> curios = getEquippedCurios(entity);

        for (ItemStack curio : curios) {
            if (!curio.m_41619_()) {
                // 遍历目标实体宝石效果
                SocketHelper.getGems(curio).streamValidGems().forEach(gemInstance -> {
                    // 应用触发宝石效果
                    switch (effectType) {
                        case "post_attack":
                        case "on_kill":
                            gemInstance.doPostAttack(entity, target); // entity -> 攻击者
                            break;
                        case "post_hurt":
                        case "on_hurt":
                            gemInstance.doPostHurt(entity, target);
                            break;
                    }
                });
            }
        }
    }

    /**
     * Returns a fresh list, which is empty when the entity has no curios inventory. Slots for
     * which m_41619_ is true are left out, so callers only ever receive stacks that failed that
     * check when collected.
     */
    public static List<ItemStack> getEquippedCurios(LivingEntity entity) {
        List<ItemStack> curios = new ArrayList<>();

        // 使用 CuriosApi 获取 Curios 物品栏
        CuriosApi.getCuriosInventory(entity).map(handler -> handler.getEquippedCurios()).ifPresent(equippedCurios -> {
            // 遍历所有装备槽位，收集物品
            for (int slot = 0; slot < equippedCurios.getSlots(); slot++) {
                ItemStack stack = equippedCurios.getStackInSlot(slot);
                if (!stack.m_41619_()) {
                    curios.add(stack);
                }
            }
        });

        return curios;
    }

}
