/*
 * Replaces the music-state setter that the Infernal Dragon inherits from AbstractBossEntity, and
 * leaves every other boss on the default path. For the dragon the original body never runs.
 * Instead the entry for this boss event in the shared BossHandling.TRACKED_BOSSES map, keyed by
 * the event's m_18860_() value, is rewritten, and each player attached to the event is sent an
 * UpdateBossBarTypeMessage carrying the new entry.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.server.level.ServerBossEvent;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.forge.BossesRiseForgeNetwork;
import net.unusual.block_factorys_bosses.network.UpdateBossBarTypeMessage;
import net.unusual.block_factorys_bosses.util.BossHandling;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractBossEntity.class, remap = false)
public abstract class InfernalDragonMusicSyncMixin {
    @Shadow @Final protected ServerBossEvent bossEvent;

    /**
     * For the Infernal Dragon the default {@code setPlayingMusic} is skipped.
     * Instead, on the server, only the tracked boss entry's music flag is
     * updated and the new boss bar type is sent to every player of the
     * boss event.
     */
    @Inject(method = "setPlayingMusic", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$syncCorrectDragonMusicState(boolean playing, CallbackInfo ci) {
        // The mixin targets the shared base class, so this type check is what limits the change to
        // the dragon; other bosses return here and run the original method.
        if (!((Object) this instanceof InfernalDragonEntity)) {
            return;
        }
        // The cancel comes before the side check, so the original setter is skipped on both sides,
        // not only where the map is updated.
        ci.cancel();

        AbstractBossEntity boss = (AbstractBossEntity) (Object) this;
        if (boss.m_9236_().f_46443_) {
            return;
        }

        BossHandling.TrackedBoss current = BossHandling.TRACKED_BOSSES.get(this.bossEvent.m_18860_());
        // A missing entry, or a flag already equal to the request, ends the call here, so repeated
        // calls with the same value send no packets.
        if (current == null || current.playingMusic() == playing) {
            return;
        }

        BossHandling.TrackedBoss updated = current.setMusic(playing);
        BossHandling.TRACKED_BOSSES.put(this.bossEvent.m_18860_(), updated);
        this.bossEvent.m_8324_().forEach(player -> BossesRiseForgeNetwork.sendToPlayer(
                player,
                new UpdateBossBarTypeMessage(this.bossEvent.m_18860_(), updated)
        ));
    }
}
