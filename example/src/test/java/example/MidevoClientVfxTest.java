/*
 * Checks the client side of midevo: the ids it joined under key mappings, particle providers and
 * entity renderers, and a flare bomb's damage to a zombie next to its owner. It also checks that a
 * DuelEffekParticle lives as long as its effect's emitter, and that two projectile entities
 * discard themselves when built without a valid target or caster. Each test builds its own
 * entities in the player's level or the client level.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.particle.DuelEffekParticle;
import com.midevo.littlesun.entity.GoldenFlameGreatsword.EntityGoldenFlameGreatsword;
import com.midevo.littlesun.entity.OceanFlame.OceanFist;
import com.midevo.littlesun.entity.cataclysm.FlareBomb.FlareBomb;

import mod.chloeprime.aaaparticles.api.client.EffectDefinition;
import mod.chloeprime.aaaparticles.api.client.EffectRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

// Key mappings, overlays, particles, projectile/VFX entities and renderers joined; a flare bomb does its work.
class MidevoClientVfxTest {
    private final ModHost host = ModHost.get();

    @Test
    void clientRegistrationsAreJoinedAndAFlareBombBurnsAroundItButNotItsOwner() {
        // The map is keyed by the kind of registration, so each check looks up one kind and
        // asserts that the listed ids are among its entries.
        Map<String, List<String>> client = host.mod("midevo").clientRegistrations();
        assertTrue(client.get("key mappings").contains("key.midevo.special_skill"));
        assertTrue(client.get("particle providers").containsAll(List.of("midevo:lightning_storm", "midevo:flame_particle")));
        assertTrue(client.get("entity renderers").containsAll(List.of("midevo:flare_bomb", "midevo:icicle", "midevo:super_nova")));

        ServerPlayer owner = host.player();
        Level level = owner.m_9236_();
        Zombie target = new Zombie(EntityType.f_20501_, level);
        target.m_6034_(owner.m_20185_() + 1.0, owner.m_20186_(), owner.m_20189_());
        level.m_7967_(target);
        float targetHealth = target.m_21223_();
        float ownerHealth = owner.m_21223_();
        // The bomb is aimed at the zombie, which stands 1 block from the player, with 6 damage and
        // the player as owner; the checks below expect exactly those 6 on the zombie and none on
        // the owner.
        FlareBomb bomb = new FlareBomb(MideVoEntities.FLARE_BOMB.get(), level, owner, 6.0F, target.m_20185_(), target.m_20186_(), target.m_20189_());
        level.m_7967_(bomb);
        // The bomb is ticked by hand up to five times, and the loop stops as soon as it reports
        // removed; the assert after the loop fails if five ticks were not enough.
        for (int tick = 0; tick < 5 && !bomb.m_213877_(); tick++) {
            bomb.m_8119_();
        }
        assertTrue(bomb.m_213877_());
        assertEquals(targetHealth - 6.0F, target.m_21223_(), 1.0E-4);
        assertEquals(ownerHealth, owner.m_21223_(), 1.0E-4);
        // Only the zombie needs removing here, since the bomb is already gone.
        target.m_146870_();
    }

    // An effect that plays longer than a plain particle's few ticks keeps its particle, which ends with the effect.
    @Test
    void aDuelEffekParticleLastsAsLongAsItsEffectPlays() {
        host.tick(1);
        ResourceLocation effek = new ResourceLocation("midevo", "duel_effek");
        // Registering an empty definition under the id gives the particle an effect to play, and
        // the test later takes that effect's emitter from the particle.
        EffectRegistry.register(effek, new EffectDefinition());
        DuelEffekParticle particle = new DuelEffekParticle(Minecraft.m_91087_().f_91073_, effek, 0.0, 64.0, 0.0, 0.0, 0.0, 0.0);
        // Sixty ticks are the span that shows the particle outliving a plain one; the emitter is
        // not stopped before this point.
        for (int tick = 0; tick < 60; tick++) {
            particle.m_5989_();
        }
        assertTrue(particle.m_107276_());
        // Stopping the emitter directly, then ticking once more, is what ends the particle;
        // orElseThrow fails the test if the particle has no emitter.
        particle.getEmitter().orElseThrow().stop();
        particle.m_5989_();
        assertFalse(particle.m_107276_());
    }

    // A fist read back from a saved chunk (the type/level constructor, no target) goes away on its first tick.
    @Test
    void aReloadedOceanFistWithoutTargetIsDiscardedOnItsFirstTick() {
        // The two-argument constructor leaves the fist with no target, which is the state a chunk
        // load gives it.
        OceanFist fist = new OceanFist(MideVoEntities.OCEAN_FIST.get(), host.player().m_9236_());
        fist.m_8119_();
        assertTrue(fist.m_213877_());
    }

    // After a reload the caster's old runtime id names another entity (here the player); a loaded beam must not follow it.
    @Test
    void aReloadedGoldenFlameBeamDoesNotFollowTheEntityThatNowHasItsCastersOldId() {
        ServerPlayer player = host.player();
        CompoundTag saved = new CompoundTag();
        // The tag holds nothing but CasterId, set to the player's runtime id, so the loaded beam
        // sees a caster id that now names the player.
        saved.m_128405_("CasterId", player.m_19879_());
        EntityGoldenFlameGreatsword beam = new EntityGoldenFlameGreatsword(MideVoEntities.GOLDEN_FLAME_GREATSWORD.get(), player.m_9236_());
        beam.m_20258_(saved);
        // A single tick is enough for the beam to drop itself rather than track the player.
        beam.m_8119_();
        assertTrue(beam.m_213877_());
    }
}
