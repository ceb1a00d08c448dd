/*
 * Intercepts the trapped block's stepOn at its head and, for the two trapped angelic stone ids,
 * cancels the original behaviour entirely. The registry id of the stepped-on block is compared
 * with fixed ids. On a match, a player stepping on it where f_46443_ is false gets the block
 * swapped for the matching plain stone through replaceBlock. @Pseudo lets the mixin target the
 * class by name even if that class is absent at runtime.
 */
package com.midevo.evvirex.mixins.Aether;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/*
Trapped angelic stones no longer spring their trap.
When a player steps on one, it is replaced by its untrapped counterpart.
*/
@Pseudo
@Mixin(targets = "com.aetherteam.aether.block.dungeon.TrappedBlock", remap = false)
public abstract class AetherTrappedAngelicStoneMixin {
    /**
     * These ids are compared by value with the registry key of the state's block, so they must
     * match the registered names exactly.
     */
    @Unique
    private static final ResourceLocation MIDEVO$TRAPPED_ANGELIC_STONE =
            ResourceLocation.fromNamespaceAndPath("aether", "trapped_angelic_stone");

    @Unique
    private static final ResourceLocation MIDEVO$TRAPPED_LIGHT_ANGELIC_STONE =
            ResourceLocation.fromNamespaceAndPath("aether", "trapped_light_angelic_stone");

    @Unique
    private static final ResourceLocation MIDEVO$ANGELIC_STONE =
            ResourceLocation.fromNamespaceAndPath("aether", "angelic_stone");

    @Unique
    private static final ResourceLocation MIDEVO$LIGHT_ANGELIC_STONE =
            ResourceLocation.fromNamespaceAndPath("aether", "light_angelic_stone");

    @Inject(method = "stepOn", at = @At("HEAD"), cancellable = true, remap = true)
    private void midevo$disableAngelicStoneTrapSpawn(Level level, BlockPos pos, BlockState state, Entity entity, CallbackInfo ci) {
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (MIDEVO$TRAPPED_ANGELIC_STONE.equals(blockId)) {
            // Only players cause the swap, and only where f_46443_ is false. Other entities, and
            // the other side, get no replacement, but the trap is still suppressed below.
            if (!level.f_46443_ && entity instanceof Player) {
                midevo$replaceBlock(level, pos, MIDEVO$ANGELIC_STONE);
            }
            // Cancelling whatever the entity or side keeps the original stepOn from running at all
            // for this block.
            ci.cancel();
            return;
        }

        // Any other trapped block fails both checks and keeps its original behaviour.
        if (MIDEVO$TRAPPED_LIGHT_ANGELIC_STONE.equals(blockId)) {
            if (!level.f_46443_ && entity instanceof Player) {
                midevo$replaceBlock(level, pos, MIDEVO$LIGHT_ANGELIC_STONE);
            }
            ci.cancel();
        }
    }

    private static void midevo$replaceBlock(Level level, BlockPos pos, ResourceLocation replacementId) {
        // The replacement is looked up by id at call time and placed in its default state.
        Block replacement = BuiltInRegistries.f_256975_.m_7745_(replacementId);
        level.m_46597_(pos, replacement.m_49966_());
    }
}
