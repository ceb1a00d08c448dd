/*
 * Checks damage and effect hooks that read Iron's Spellbooks spell power attributes and EFN effect
 * levels, on a fresh zombie and on the test player. Extra damage follows (power - 1) * 1.5 on hits
 * the game counts as that school's kind, and two EFN effects have their amplifier capped when
 * applied. The last test ticks the player to the next multiple of 20 and reads the attack modifier
 * that Strength leaves, along with Speed's 4 percent per level.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hm.efn.registries.EFNMobEffectRegistry;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

// Effects, attributes and their events: Iron's school damage, the capped effect levels and the retuned vanilla effects.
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
        // Attack speed increase stops at 14: 15 comes back at 14, as 16 does.
        player.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.ATTACK_SPEED_INCREASE.get(), 100, 15));
        assertEquals(14, player.m_21124_(EFNMobEffectRegistry.ATTACK_SPEED_INCREASE.get()).m_19564_());
        // The capped effects are removed so that later tests start without them.
        player.m_21195_(EFNMobEffectRegistry.DAMAGE_REDUCTION.get());
        player.m_21195_(EFNMobEffectRegistry.ATTACK_SPEED_INCREASE.get());
    }

    @Test
    void enderSpellPowerAddsToTheHitsTheGameTagsAsMagicOnly() {
        ServerPlayer player = host.player();
        // Power 2 gives (2 - 1) * 1.5 = 1.5 extra; finally resets it to 1.0, where the formula
        // adds nothing.
        player.m_21051_(AttributeRegistry.ENDER_SPELL_POWER.get()).m_22100_(2.0D);
        try {
            Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
            float before = target.m_21223_();
            // Indirect magic is in the game's witch_resistant_to tag and gains (2 - 1) * 1.5 = 1.5; a melee hit gains nothing.
            target.m_6469_(player.m_269291_().m_269104_(player, player), 4.0F);
            assertEquals(before - 5.5F, target.m_21223_(), 1.0E-4);
            target.m_6469_(player.m_269291_().m_269075_(player), 4.0F);
            // Both checks measure from the starting health, so the melee hit's share is 9.5 - 5.5
            // = 4, the plain damage.
            assertEquals(before - 9.5F, target.m_21223_(), 1.0E-4);
        } finally {
            player.m_21051_(AttributeRegistry.ENDER_SPELL_POWER.get()).m_22100_(1.0D);
        }
    }

    @Test
    void everyTwentiethTickStrengthCostsAttackAndSpeedIsRetunedToFourPercentALevel() {
        ServerPlayer player = host.player();
        // The fixed UUID is the id under which the Strength cost is looked up on the attack
        // attribute.
        UUID strength = UUID.fromString("b1c2d3e4-f5a6-7890-bcde-f12345678901");
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 400, 1));
        try {
            // Ticking until the tick count is a multiple of 20 reaches the pass that applies the
            // Strength cost; the do-while ticks at least once, even when the count already is a
            // multiple.
            do {
                player.m_8119_();
            } while (player.f_19797_ % 20 != 0);
            // Strength at amplifier 1, level two, leaves a -3.0 modifier on attack.
            assertEquals(-3.0D, player.m_21051_(Attributes.f_22281_).m_22111_(strength).m_22218_(), 1.0E-9);
            double speed = player.m_21133_(Attributes.f_22279_);
            // Speed at amplifier 1 is level two: 2 * 4 percent gives a factor of 1.08 on the speed
            // read before.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1));
            assertEquals(speed * 1.08D, player.m_21133_(Attributes.f_22279_), 1.0E-9);
            player.m_21195_(MobEffects.f_19596_);
            assertEquals(speed, player.m_21133_(Attributes.f_22279_), 1.0E-9);
            // Once Strength is gone, the next pass takes its cost off again.
            player.m_21195_(MobEffects.f_19600_);
            // With Strength gone, ticking to the next multiple of 20 lets the pass drop the
            // modifier, so the lookup by UUID gives null.
            do {
                player.m_8119_();
            } while (player.f_19797_ % 20 != 0);
            assertEquals(null, player.m_21051_(Attributes.f_22281_).m_22111_(strength));
        } finally {
            // Removing both effects again in finally also covers a failed assert that came before
            // the in-test removals.
            player.m_21195_(MobEffects.f_19600_);
            player.m_21195_(MobEffects.f_19596_);
        }
    }
}
