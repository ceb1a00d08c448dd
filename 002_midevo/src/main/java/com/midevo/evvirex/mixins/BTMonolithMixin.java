/*
 * Replaces the monolith's interaction and update methods so that a land monolith needs three keys
 * and every other type needs two. Interaction takes a key from the player's hand until that count
 * is reached. The key that completes the count resets nextStageCounter and playedSpawnSound. The
 * update then spawns the obelisk once on the server and plays the spawn sound once. After 100 more
 * calls it spawns the golem, updates the obelisk and discards the entity. The AssertionError
 * bodies of the shadowed methods never run, because Mixin binds those calls to the target class's
 * own members.
 */
package com.midevo.evvirex.mixins;

import com.brass_amber.ba_bt.entity.block.BTMonolith;
import com.brass_amber.ba_bt.init.BTEntityType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@SuppressWarnings({"CastToIncompatibleInterface", "deprecation"})
@Mixin(value = BTMonolith.class, remap = false)
public abstract class BTMonolithMixin extends Entity {

    @Shadow
    @Final
    private EntityType<?> monolithType;

    @Shadow
    @Final
    private Item correctMonolithKey;

    @Shadow
    private int nextStageCounter;

    @Shadow
    private int livingSoundTime;

    @Shadow
    private int floatingRotation;

    @Shadow
    private boolean playedSpawnSound;

    @Shadow
    private boolean spawnedObelisk;

    @Shadow
    private boolean fromItem;

    // Entity 没有无参构造器，必须声明构造器才能编译
    public BTMonolithMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow
    public abstract int getKeyCountInEntity();

    @Shadow
    private void increaseKeyCount(Player player, InteractionHand hand) {
        throw new AssertionError();
    }

    @Shadow
    private void spawnGolem() {
        throw new AssertionError();
    }

    @Shadow
    protected abstract void spawnObelisk(ServerLevel serverLevel);

    @Shadow
    public abstract void updateObelisk();

    @Shadow
    private void animateTick() {
        throw new AssertionError();
    }

    @Shadow
    private void resetMinSoundInterval() {
        throw new AssertionError();
    }

    @Shadow
    private void playAmbientSound() {
        throw new AssertionError();
    }

    @Shadow
    private void playSpawnSound() {
        throw new AssertionError();
    }

    @Unique
    private boolean midevo$isLandMonolith() {
        return monolithType != null && monolithType.equals(BTEntityType.LAND_MONOLITH.get());
    }

    @Unique
    private boolean midevo$isOceanMonolith() {
        return monolithType != null && monolithType.equals(BTEntityType.OCEAN_MONOLITH.get());
    }

    @Unique
    private int midevo$getRequiredKeyCount() {
        // Any type other than the land monolith needs two keys, and so does a null type.
        return midevo$isLandMonolith() ? 3 : 2;
    }

    //复用的逻辑
    @Unique
    private void midevo$checkBlocksInEntityWithoutOceanWater() {
        // Checks three positions: the entity's own block and the two above it. Each one that fails
        // m_60795_ is set to the default state of Blocks.f_50016_. Nothing is changed for an ocean
        // monolith.
        for(int height = 0; height < 3; ++height) {
            BlockPos monolithPos = this.m_20183_().m_7918_(0, height, 0);
            BlockState testBlock = this.m_9236_().m_8055_(monolithPos);
            if (!testBlock.m_60795_() && !this.midevo$isOceanMonolith()) {
                this.m_9236_().m_46597_(monolithPos, Blocks.f_50016_.m_49966_());
            }
        }
    }

    @Overwrite
    @NotNull
    public InteractionResult m_6096_(@NotNull Player player, @NotNull InteractionHand hand) {

        if (monolithType != null) {
            Item itemInHand = player.m_21120_(hand).m_41720_();
            // Only the exact correct key item counts. Any other item, or a key offered once the
            // count is already met, falls through to the superclass behaviour.
            if (itemInHand.equals(correctMonolithKey)) {
                int keysNeeded = midevo$getRequiredKeyCount();
                if (getKeyCountInEntity() < keysNeeded) {
                    increaseKeyCount(player, hand);

                    // Resetting here starts the 100-call countdown and the spawn sound from the
                    // moment the last key goes in, for example the third key on a land monolith.
                    if (getKeyCountInEntity() >= keysNeeded) {
                        nextStageCounter = 0;
                        playedSpawnSound = false;
                    }

                    return InteractionResult.m_19078_(this.m_9236_().m_5776_());
                }
            }
        }
        return super.m_6096_(player, hand);
    }

    // 重写核心逻辑
    @Overwrite
    public void m_6075_() {
        super.m_6075_();

        // The obelisk spawns at most once, and only where m_5776_ is false, which the cast to
        // ServerLevel relies on. It never spawns for a monolith with fromItem set.
        if (!this.m_9236_().m_5776_() && !spawnedObelisk && !fromItem) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            spawnObelisk(serverLevel);
            spawnedObelisk = true;
        }

        int requiredKeys = midevo$getRequiredKeyCount();

        if (getKeyCountInEntity() >= requiredKeys) {
            if (!playedSpawnSound) {
                playSpawnSound();
                playedSpawnSound = true;
            }


            int seconds = 5;
            // With seconds = 5, the golem appears once nextStageCounter reaches 100, which is the
            // 101st update after the last key. The counter is still incremented after the discard
            // call.
            if (nextStageCounter >= seconds * 20) {
                spawnGolem();
                updateObelisk();
                this.m_142687_(RemovalReason.DISCARDED);
            }

            nextStageCounter++;
        }

        midevo$checkBlocksInEntityWithoutOceanWater();

        floatingRotation++;

        if (this.m_9236_().m_5776_()) {
            animateTick();
        }

        // The post-increment raises livingSoundTime on every call, so the chance that a random
        // value below 1000 falls under it keeps growing until resetMinSoundInterval is called.
        if (this.m_6084_() && this.f_19796_.m_188503_(1000) < this.livingSoundTime++) {
            this.resetMinSoundInterval();
            this.playAmbientSound();
        }
    }

}
