package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hm.efn.registries.EFNMobEffectRegistry;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

// M10: effects, attributes and their events: Iron's school damage and the capped effect levels.
class MidevoEffectsDamageTest {
    private final ModHost host = ModHost.get();

    @Test
    void fireSpellPowerAddsToFireHitsAndEffectLevelsAreCapped() {
        ServerPlayer player = host.player();
        player.m_21051_(AttributeRegistry.FIRE_SPELL_POWER.get()).m_22100_(3.0D);
        Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
        float before = target.m_21223_();

        // A fire hit from the player gains (3 - 1) * 1.5 = 3.
        target.m_6469_(new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("on_fire")), player, player), 4.0F);
        assertEquals(before - 7.0F, target.m_21223_(), 1.0E-4);

        // Damage reduction above amplifier 9 comes back at 9; amplifier 9 itself stays.
        player.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.DAMAGE_REDUCTION.get(), 100, 12));
        assertEquals(9, player.m_21124_(EFNMobEffectRegistry.DAMAGE_REDUCTION.get()).m_19564_());
    }
}
