/*
 * Patches BTAbstractObelisk in three places. A constructor hook fills a null golemType by matching
 * substrings of the entity type's m_20675_ string. For the NETHER, END and SKY types,
 * serverInitialize is replaced with fixed data from index 0 of the BTStatics tables.
 * addAdditionalSaveData sets golemType to LAND if it is still null. The constructor hook runs
 * first, so the initializer's choice depends on the type it may have set.
 */
package com.evvirex.duel_dimension.mixins;

import com.brass_amber.ba_bt.entity.block.BTAbstractObelisk;
import com.brass_amber.ba_bt.init.BTBlocks;
import com.brass_amber.ba_bt.util.BTStatics;
import com.brass_amber.ba_bt.util.GolemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends Entity so that methods such as m_146904_ can be called directly on this; the constructor
 * only satisfies that superclass.
 */
@Mixin(BTAbstractObelisk.class)
public abstract class BTObeliskMixin extends Entity {

    @Shadow(remap = false) protected GolemType golemType;
    @Shadow(remap = false) private List<Integer> keySpawnerAmounts;
    @Shadow(remap = false) private List<Integer> spawnerAmounts;
    @Shadow(remap = false) private List<List<BlockPos>> SPAWNERS;
    @Shadow(remap = false) private Class<? extends Entity> specialEnemy;
    @Shadow(remap = false) protected List<EntityType<?>> towerMobs;
    @Shadow(remap = false) protected List<List<Integer>> perFloorData;
    @Shadow(remap = false) protected List<Integer> floorData;
    @Shadow(remap = false) protected Block spawnerMarker;
    @Shadow(remap = false) protected boolean serverInitialized;
    @Shadow(remap = false) private boolean initialized;
    @Shadow(remap = false) protected int floorDistance;
    @Shadow(remap = false) protected int currentFloorY;
    @Shadow(remap = false) protected Block spawnerBlock;
    @Shadow(remap = false) protected Block spawnerFillBlock;

    public BTObeliskMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V", at = @At("TAIL"))
    private void duel_dimension$assignIdentity(EntityType<?> type, Level level, CallbackInfo ci) {
        // Only a golemType left null by the original constructor is filled; an existing value is
        // kept.
        if (this.golemType == null) {
            String id = type.m_20675_();
            // The checks run in this order and the first match wins, so an id containing both
            // "nether" and "land" becomes NETHER; an id matching none of the six substrings leaves
            // golemType null.
            if (id.contains("nether")) this.golemType = GolemType.NETHER;
            else if (id.contains("end")) this.golemType = GolemType.END;
            else if (id.contains("sky")) this.golemType = GolemType.SKY;
            else if (id.contains("land")) this.golemType = GolemType.LAND;
            else if (id.contains("ocean")) this.golemType = GolemType.OCEAN;
            else if (id.contains("core")) this.golemType = GolemType.CORE;
        }
    }

    @Inject(method = "serverInitialize", at = @At("HEAD"), cancellable = true, remap = false)
    private void duel_dimension$safeInitialize(CallbackInfo ci) {
        // Only these three types are handled; for every other type, and for null, the original
        // serverInitialize runs.
        if (this.golemType == GolemType.NETHER || this.golemType == GolemType.END || this.golemType == GolemType.SKY) {
            // Index 0 is used for all three types, so they share the same chest-unlock,
            // spawner-amount, mob and floor tables.
            int fallback = 0; 
            this.keySpawnerAmounts = BTStatics.towerChestUnlocking.get(fallback);
            this.spawnerAmounts = BTStatics.towerSpawnerAmounts.get(fallback);
            // Eight distinct empty ArrayLists; Arrays.asList fixes the outer list at eight slots,
            // so entries can be replaced but not added or removed.
            this.SPAWNERS = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            this.specialEnemy = GolemType.getSpecialEnemyClass(this.golemType);
            this.towerMobs = BTStatics.towerMobs.get(fallback);
            this.perFloorData = BTStatics.towerSpawnerData.get(fallback);
            // perFloorData must have at least one entry, or get(0) throws here.
            this.floorData = this.perFloorData.get(0);
            this.spawnerMarker = BTBlocks.SPAWNER_MARKER.get();
            // These values are the same for all three types; currentFloorY is one below
            // m_146904_(), so 70 gives 69.
            this.floorDistance = 11;
            this.currentFloorY = this.m_146904_() - 1;
            this.spawnerBlock = Blocks.f_50085_; 
            // The fill block is picked by type: NETHER and END each get their own block, and SKY
            // takes the else branch.
            if (this.golemType == GolemType.NETHER) this.spawnerFillBlock = Blocks.f_50197_;
            else if (this.golemType == GolemType.END) this.spawnerFillBlock = Blocks.f_50443_;
            else this.spawnerFillBlock = Blocks.f_50714_;
            // Both initialization flags are set here because ci.cancel() skips the original method
            // body.
            this.serverInitialized = true;
            this.initialized = true;
            ci.cancel();
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("HEAD"))
    private void duel_dimension$preventSaveNPE(CompoundTag tag, CallbackInfo ci) {
        // Runs before the original save body; a golemType still null, as when no substring matched
        // in the constructor, becomes LAND on the entity itself, not just in the saved tag.
        if (this.golemType == null) this.golemType = GolemType.LAND;
    }
}
