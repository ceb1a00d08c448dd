/*
 * Static helpers for Invincible combo nodes: they read effect levels, look up equipped Curios
 * items and run callbacks at a player's or target's position. They also check Epic Fight skill
 * stack counts, read and write the phase kept in the Invincible player capability, and place
 * spawns relative to an entity's horizontal facing. The methods share no state. The three
 * functional interfaces let callers supply the work to do once a ServerLevel and coordinates have
 * been resolved.
 */
package com.midevo.littlesun.utils.invincible_events;

import com.p1nero.invincible.capability.InvinciblePlayerCapabilityProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.CuriosApi;

import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class NodeEvents {
    /**
     * Effect strength is reported as amplifier plus one, so 0 means absent: amplifier 0 returns 1
     * and amplifier 2 returns 3.
     */
    public static int buffLevelSelf(Player entity, MobEffect buff) {
        var buffInstance = entity.m_21124_(buff);
        return buffInstance != null ? buffInstance.m_19564_() + 1 : 0;
    }

    /**
     * Same rule as buffLevelSelf, but it accepts any LivingEntity.
     */
    public static int buffLevelTarget(LivingEntity target, MobEffect debuff) {
        var debuffInstance = target.m_21124_(debuff);
        return debuffInstance != null ? debuffInstance.m_19564_() + 1 : 0;
    }

    public static boolean hasCuriosItem(Player player, Item item) {
        // The AtomicBoolean is a mutable flag the lambda can set; if the player has no Curios
        // inventory the lambda never runs and the result stays false.
        AtomicBoolean itemFind = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(iCuriosItemHandler -> {
            var equipped = iCuriosItemHandler.getEquippedCurios();
            for (int i = 0; i < equipped.getSlots(); i++) {
                var itemStack = equipped.getStackInSlot(i);
                // Empty stacks are skipped, and the loop stops at the first equipped stack of the
                // item.
                if (!itemStack.m_41619_() && itemStack.m_150930_(item)) {
                    itemFind.set(true);
                    break;
                }
            }
        });

        return itemFind.get();
    }

    public static boolean hasCuriosItem(Player player, Supplier<Item> item) {
        return hasCuriosItem(player, item.get());
    }

    public static void atPlayerPosition(LivingEntityPatch<?> livingEntityPatch, PlayerAction actionSelf) {
        // Only a Player patch on a ServerLevel runs the action; the coordinates are read once and
        // passed as plain doubles.
        if (livingEntityPatch.getOriginal() instanceof Player player) {
            if (player.m_9236_() instanceof ServerLevel level) {
                double x = player.m_20185_();
                double y = player.m_20186_();
                double z = player.m_20189_();

                actionSelf.execute(level, player, x, y, z);
            }
        }
    }

    public static void atTargetPosition(LivingEntityPatch<?> target, TargetAction actionTarget) {
        // A null patch or a target outside a ServerLevel skips the action without notice.
        if (target != null) {
            LivingEntity livingTarget = target.getOriginal();
            if (livingTarget.m_9236_() instanceof ServerLevel level) {
                double x = livingTarget.m_20185_();
                double y = livingTarget.m_20186_();
                double z = livingTarget.m_20189_();

                actionTarget.execute(level, livingTarget, x, y, z);
            }
        }
    }

    public static boolean skillStacks(ServerPlayerPatch playerPatch, SkillSlots slot, int minStack, int maxStack) {
        if (playerPatch == null) {
            return false;
        }
        // The range is inclusive at both ends: minStack 2 and maxStack 4 accept 2, 3 and 4.
        int presentStack = playerPatch.getSkill(slot).getStack();
        return presentStack >= minStack && presentStack <= maxStack;
    }
    /**
     * 层数未达到 minStack（或 playerPatch 为空）时返回 true
     *
     * @param playerPatch 玩家
     * @param slot 判断哪种技能槽
     * @param minStack 最小层数
     */
    public static boolean checkStack(ServerPlayerPatch playerPatch, SkillSlots slot, int minStack) {
        // Integer.MAX_VALUE as the upper bound leaves only the minimum in force: with minStack 3,
        // stack 2 returns true and stack 3 or 5 returns false.
        return !skillStacks(playerPatch, slot, minStack, Integer.MAX_VALUE);
    }

    /**
     * Nodes中设置玩家阶段
     */
    public static void setPlayerPhase(LivingEntityPatch<?> livingEntityPatch, int playerPhase) {
        if (livingEntityPatch instanceof ServerPlayerPatch serverPlayerPatch) {
            Player player = serverPlayerPatch.getOriginal();
            InvinciblePlayerCapabilityProvider.get(player).setPhase(playerPhase);
        }
    }

    /**
     * Nodes中获取玩家阶段
     */
    public static int getPlayerPhase(LivingEntityPatch<?> livingEntityPatch) {
        if (livingEntityPatch instanceof ServerPlayerPatch serverPlayerPatch) {
            Player player = serverPlayerPatch.getOriginal();
            return InvinciblePlayerCapabilityProvider.get(player).getPhase();
        }
        // Patches that are not server players read as phase 0, the same value as a player whose
        // stored phase is 0.
        return 0;
    }

    @FunctionalInterface
    public interface PlayerAction {
        void execute(ServerLevel level, Player player, double x, double y, double z);
    }

    @FunctionalInterface
    public interface TargetAction {
        void execute(ServerLevel level, LivingEntity target, double x, double y, double z);
    }

    @FunctionalInterface
    public interface EntitySpawner {
        void spawn(ServerLevel level, Vec3 spawnPos, @Nullable LivingEntity owner);
    }

    public static void spawnMultiDirect(ServerLevel serverLevel, LivingEntity sourceEntity,
                                        float forward, float side, float yOffset, EntitySpawner entitySpawner) {
        // The view vector has its vertical part zeroed and is normalised, so pitch does not
        // shorten the forward offset; looking straight up or down leaves a near-zero vector, which
        // the check below replaces.
        Vec3 viewVectorHorizon = sourceEntity.m_20252_(1.0F)
                .m_193103_(Direction.Axis.Y, 0.0).m_82541_();

        // 视线接近竖直时改用实体水平朝向
        if (viewVectorHorizon.m_82556_() < 0.001) {
            Direction lastDirection = sourceEntity.m_6350_();
            viewVectorHorizon = new Vec3(lastDirection.m_122429_(), 0, lastDirection.m_122431_());
        } else {
            viewVectorHorizon = viewVectorHorizon.m_82541_();
        }
        Vec3 upVector = new Vec3(0, 1, 0);
        Vec3 rightVector = viewVectorHorizon.m_82537_(upVector).m_82541_();

        // Offsets touch only x and z, so yOffset alone sets the height: from (10, 64, 10) facing
        // +z with forward 2, side 0 and yOffset 1, the spawn point is (10, 65, 12).
        Vec3 basePos = new Vec3(sourceEntity.m_20185_(),
                sourceEntity.m_20186_() + yOffset,
                sourceEntity.m_20189_());
        Vec3 finalPos = basePos.m_82520_(
                viewVectorHorizon.m_7096_() * forward, 0,
                viewVectorHorizon.m_7094_() * forward);
        finalPos = finalPos.m_82520_(
                rightVector.m_7096_() * side, 0,
                rightVector.m_7094_() * side);
        // The source entity is handed to the spawner as owner.
        entitySpawner.spawn(serverLevel, finalPos, sourceEntity);
    }
}
