/*
 * Hooks BTMonolith.spawnGolem so that a monolith whose golem type is SKY spawns a SkyGolemEntity
 * from DDEntities. The hook fires just before the GolemType.getGolemFor call. In every SKY case it
 * cancels the rest of spawnGolem, even when the level is not a ServerLevel or entity creation
 * fails. Other golem types pass through untouched. The shadowed fields and
 * createDestroyTowerEntity expose the monolith's own state and its follow-up step.
 */
package com.evvirex.duel_dimension.mixins;

import com.brass_amber.ba_bt.entity.block.BTMonolith;
import com.brass_amber.ba_bt.util.GolemType;
import com.evvirex.duel_dimension.entity.SkyGolemEntity;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BTMonolith.class, remap = false)
public abstract class BTMonolithMixin {
    @Shadow
    @Final
    private GolemType golemType;

    @Shadow
    private boolean fromItem;

    @Shadow
    protected abstract void createDestroyTowerEntity(ServerLevel level);

    /**
     * 在原版尝试 new 天空巨像之前，直接替换为我们的真实实体。
     */
    @Inject(
            method = "spawnGolem",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/brass_amber/ba_bt/util/GolemType;getGolemFor(Lcom/brass_amber/ba_bt/util/GolemType;)Lnet/minecraft/world/entity/EntityType;",
                    shift = At.Shift.BEFORE
            ),
            cancellable = true,
            require = 1
    )
    private void duelDimension$replaceSkyGolem(CallbackInfo ci) {
        // Non-SKY monoliths return without cancelling, so the original spawnGolem continues as
        // written.
        if (golemType != GolemType.SKY) {
            return;
        }

        BTMonolith monolith = (BTMonolith) (Object) this;
        // Outside a ServerLevel the call is cancelled with nothing spawned, so the original golem
        // creation does not run there either.
        if (!(monolith.m_9236_() instanceof ServerLevel serverLevel)) {
            ci.cancel();
            return;
        }

        SkyGolemEntity skyGolem = DDEntities.SKY_GOLEM.get().m_20615_(serverLevel);
        // A null entity also cancels: neither golem appears, and the createDestroyTowerEntity step
        // is skipped.
        if (skyGolem == null) {
            ci.cancel();
            return;
        }

        // The monolith's yaw goes through duelDimension$convertGolemSpawnRotation, and the golem
        // takes the monolith's exact coordinates with pitch 0.
        float spawnRotation = duelDimension$convertGolemSpawnRotation(monolith.m_146908_());
        skyGolem.m_7678_(monolith.m_20185_(), monolith.m_20186_(), monolith.m_20189_(), spawnRotation, 0.0F);
        skyGolem.m_21530_();
        skyGolem.f_19802_ = 60;
        // The spawn is finalized with the local difficulty at the monolith's block position and
        // the TRIGGERED spawn type before the entity is added to the level.
        skyGolem.m_6518_(serverLevel, serverLevel.m_6436_(monolith.m_20183_()), MobSpawnType.TRIGGERED, null, null);
        serverLevel.m_7967_(skyGolem);

        // When fromItem is false, createDestroyTowerEntity runs after the golem has been added;
        // when it is true, that step is skipped.
        if (!fromItem) {
            createDestroyTowerEntity(serverLevel);
        }
        // Cancelling keeps spawnGolem from reaching its own getGolemFor call, so only the
        // replacement golem is created.
        ci.cancel();
    }

    @Unique
    private static float duelDimension$convertGolemSpawnRotation(float monolithRotation) {
        // Swaps only the exact values 0 and 180 (0 becomes 180 and 180 becomes 0); any other yaw,
        // such as 90, -90 or 0.5, is returned unchanged.
        if (monolithRotation == 0.0F) {
            return 180.0F;
        }
        if (monolithRotation == 180.0F) {
            return 0.0F;
        }
        return monolithRotation;
    }
}
