/*
 * Adapts the Leviathan boss to land combat. After goal registration, its water-seeking and
 * random-swimming goals are stripped. On its first server tick, its base movement speed is raised
 * once. During ticks 54 to 133 of its rush animation, aiStep re-applies charge damage, block
 * breaking every fourth tick and a steered forward push toward its target, reaching the private
 * charge methods through TheLeviathanEntityAccessor.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.AI.AnimalAIRandomSwimming;
import com.github.L_Ender.cataclysm.entity.AI.MobAIFindWater;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(The_Leviathan_Entity.class)
public abstract class TheLeviathanEntityMixin extends Mob {
    /**
     * Base movement speed written once, and only if the current base is at most 0.1501; see
     * midevo$initializeLandAttributes.
     */
    @Unique
    private static final double midevo$LAND_MOVEMENT_SPEED = 0.22D;
    /**
     * Horizontal speed added along the facing on each rush tick; when getMeltDown() is true it
     * becomes 0.68 * 1.1 = 0.748.
     */
    @Unique
    private static final double midevo$RUSH_SPEED = 0.68D;
    @Unique
    private static final boolean midevo$ENABLE_RUSH_BLOCK_BREAKING = true;
    /**
     * While this is false, rush block breaking also needs the Forge mob-griefing event to allow
     * it.
     */
    @Unique
    private static final boolean midevo$IGNORE_MOB_GRIEFING_RULE = false;
    @Unique
    private boolean midevo$landAttributesInitialized;

    protected TheLeviathanEntityMixin(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void midevo$removeWaterGoals(CallbackInfo ci) {
        GoalSelector goalSelector = this.f_21345_;
        List<Goal> goalsToRemove = new ArrayList<>();

        // Iterates a copy and collects the matches first, so the removals in the next loop never
        // change the collection being walked.
        for (WrappedGoal wrappedGoal : new ArrayList<>(goalSelector.m_148105_())) {
            Goal goal = wrappedGoal.m_26015_();
            if (goal instanceof MobAIFindWater || goal instanceof AnimalAIRandomSwimming) {
                goalsToRemove.add(goal);
            }
        }

        for (Goal goal : goalsToRemove) {
            goalSelector.m_25363_(goal);
        }
    }

    /**
     * Runs at the end of every tick but does its work only once, on the server. The flag is set
     * before the changes, so every later tick returns at once.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$initializeLandAttributes(CallbackInfo ci) {
        The_Leviathan_Entity leviathan = (The_Leviathan_Entity) (Object) this;
        if (leviathan.m_9236_().f_46443_ || midevo$landAttributesInitialized) {
            return;
        }

        midevo$landAttributesInitialized = true;
        leviathan.m_274367_(2.0F);

        AttributeInstance movementSpeed = leviathan.m_21051_(Attributes.f_22279_);
        if (movementSpeed != null && movementSpeed.m_22115_() <= 0.1501D) {
            movementSpeed.m_22100_(midevo$LAND_MOVEMENT_SPEED);
        }
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void midevo$restoreLandRush(CallbackInfo ci) {
        The_Leviathan_Entity leviathan = (The_Leviathan_Entity) (Object) this;
        // Active only during LEVIATHAN_RUSH, and only for its animation ticks 54 through 133,
        // eighty ticks in all.
        if (leviathan.getAnimation() != The_Leviathan_Entity.LEVIATHAN_RUSH) {
            return;
        }

        int animationTick = leviathan.getAnimationTick();
        if (animationTick < 54 || animationTick >= 134) {
            return;
        }

        // Pitch is flattened on both the client and the server; everything after the side check
        // below runs on the server only.
        leviathan.m_146926_(0.0F);

        if (leviathan.m_9236_().f_46443_) {
            return;
        }

        TheLeviathanEntityAccessor accessor = (TheLeviathanEntityAccessor) leviathan;
        accessor.midevo$invokeChargeDamage();

        // Runs on ticks 56, 60, ... 132, which is twenty times per rush.
        if (animationTick % 4 == 0 && midevo$canRushBreakBlocks(leviathan)) {
            accessor.midevo$invokeChargeBlockBreaking();
        }

        LivingEntity target = leviathan.m_5448_();
        // Without a living target the boss still deals charge damage and breaks blocks, but it
        // gets no steering and no push.
        if (target == null || !target.m_6084_()) {
            return;
        }

        midevo$driveLandRush(leviathan, target);
    }

    @Unique
    private static boolean midevo$canRushBreakBlocks(The_Leviathan_Entity leviathan) {
        return midevo$ENABLE_RUSH_BLOCK_BREAKING
            && (midevo$IGNORE_MOB_GRIEFING_RULE || ForgeEventFactory.getMobGriefingEvent(leviathan.m_9236_(), leviathan));
    }

    @Unique
    private static void midevo$driveLandRush(The_Leviathan_Entity leviathan, LivingEntity target) {
        double deltaX = target.m_20185_() - leviathan.m_20185_();
        double deltaZ = target.m_20189_() - leviathan.m_20189_();
        double horizontalDistanceSqr = deltaX * deltaX + deltaZ * deltaZ;
        // atan2 gives the angle from +X in degrees, and subtracting 90 converts it to Minecraft
        // yaw. For a target due +X this gives 0 - 90 = -90.
        float targetYaw = (float) (Mth.m_14136_(deltaZ, deltaX) * 180.0D / Math.PI) - 90.0F;
        // The difference is wrapped so the boss turns the short way. At yaw 0 facing a target at
        // -90, the step is clamped from -90 to -2.5, so the new yaw is -2.5.
        float yawDifference = Mth.m_14177_(targetYaw - leviathan.m_146908_());
        float newYaw = leviathan.m_146908_() + Mth.m_14036_(yawDifference, -2.5F, 2.5F);
        leviathan.m_146922_(newYaw);
        leviathan.f_20883_ = newYaw;
        leviathan.f_20885_ = newYaw;

        Vec3 currentMovement = leviathan.m_20184_();
        // Within 3 blocks (9 is 3 squared), the boss only damps its horizontal velocity by 0.65
        // and gets no forward push, so it slows down near the target.
        if (horizontalDistanceSqr < 9.0D) {
            leviathan.m_20334_(currentMovement.f_82479_ * 0.65D, currentMovement.f_82480_, currentMovement.f_82481_ * 0.65D);
            leviathan.f_19864_ = true;
            return;
        }

        float yawRadians = newYaw * ((float) Math.PI / 180.0F);
        // Unit horizontal facing vector. At yaw -90 it is (1, 0, 0), which matches the
        // target-due-+X example above.
        Vec3 forward = new Vec3(-Mth.m_14031_(yawRadians), 0.0D, Mth.m_14089_(yawRadians));
        double rushSpeed = leviathan.getMeltDown() ? midevo$RUSH_SPEED * 1.1D : midevo$RUSH_SPEED;
        // Keeps 35 percent of the old horizontal velocity and adds the rush speed along the
        // facing, leaving vertical velocity unchanged. Starting from rest at yaw -90, this yields
        // (0.68, vy, 0).
        leviathan.m_20334_(
            currentMovement.f_82479_ * 0.35D + forward.f_82479_ * rushSpeed,
            currentMovement.f_82480_,
            currentMovement.f_82481_ * 0.35D + forward.f_82481_ * rushSpeed
        );
        leviathan.f_19864_ = true;
    }

}
