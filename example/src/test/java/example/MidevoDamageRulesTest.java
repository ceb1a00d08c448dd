/*
 * Runs midevo's damage and effect hooks on zombies, a piglin and the test player, and checks exact
 * health, effect duration and attribute values after each hit or tick. Tests that change the
 * player's held item or an attribute put it back in a finally block, so later tests see the player
 * unchanged. The key helper supplies vanilla damage type keys for hits that are made through the
 * target's own damage sources.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midevo.evvirex.init.MideVoAttribute;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;

// The venom flask rule, loyalheart's bonus on the undead, the max-hp damage attribute and the elemental resistances
// (worn down by hits, back when the effect ends or runs out), with the branches that leave a hit alone; an effect's own
// tick (Erasure).
class MidevoDamageRulesTest {
    private final ModHost host = ModHost.get();

    @Test
    void venomHitShortensOnlyTheFirstLevelTwoPoison() {
        ServerPlayer player = host.player();
        ItemStack held = player.m_21205_();
        ItemStack blade = new ItemStack(Items.f_42383_);
        // The venom rule is keyed by the string "venom" under imbueType in the stack's tag; the
        // item under it is an ordinary vanilla one.
        blade.m_41784_().m_128359_("imbueType", "venom");
        player.m_21008_(InteractionHand.MAIN_HAND, blade);
        try {
            Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
            // The 1-damage hit from the player is the hit whose once-per-hit venom rule the poison
            // checks below exercise; no poison is on the zombie before it.
            target.m_6469_(player.m_269291_().m_269075_(player), 1.0F);
            // Amplifier 0 passes unchanged, amplifier 1 comes back at a third (300 -> 100), once per hit.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 300, 0));
            assertEquals(300, target.m_21124_(MobEffects.f_19614_).m_19557_());
            // Level two applied over the running level one is the first level-two poison after the
            // hit, so its 300 ticks come back as 300 / 3 = 100.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 300, 1));
            assertEquals(100, target.m_21124_(MobEffects.f_19614_).m_19557_());
            // After the poison is removed, a second level-two poison keeps its full 300, because
            // the hit's shortening was spent on the first one.
            target.m_21195_(MobEffects.f_19614_);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 300, 1));
            assertEquals(300, target.m_21124_(MobEffects.f_19614_).m_19557_());
        } finally {
            player.m_21008_(InteractionHand.MAIN_HAND, held);
        }
    }

    @Test
    void loyalheartHitsTheUndeadForFortyPercentMore() {
        ServerPlayer player = host.player();
        ItemStack held = player.m_21205_();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.LOYALHEART.get()));
        try {
            Zombie undead = new Zombie(EntityType.f_20501_, player.m_9236_());
            Piglin piglin = new Piglin(EntityType.f_20511_, player.m_9236_());
            // Both hits use the same 5 damage wrapped as EpicFightDamageSource; the zombie counts
            // as undead and the piglin does not, giving 5 * 1.4 = 7 against 5.
            undead.m_6469_(new EpicFightDamageSource(player.m_269291_().m_269075_(player)), 5.0F);
            piglin.m_6469_(new EpicFightDamageSource(player.m_269291_().m_269075_(player)), 5.0F);
            // Both mobs are fresh and unhurt, so the loss is measured from their max health.
            assertEquals(undead.m_21233_() - 7.0F, undead.m_21223_(), 1.0E-4);
            assertEquals(piglin.m_21233_() - 5.0F, piglin.m_21223_(), 1.0E-4);
        } finally {
            player.m_21008_(InteractionHand.MAIN_HAND, held);
        }
    }

    @Test
    void maxhpDamageAddsAShareOfTheTargetsHealthToPhysicalHitsOnly() {
        ServerPlayer player = host.player();
        // 0.05 is a 5 percent share of the target's health; finally sets it back to 0.
        player.m_21051_(MideVoAttribute.MAXHP_DAMAGE.get()).m_22100_(0.05D);
        try {
            Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
            float max = target.m_21233_();
            target.m_6469_(player.m_269291_().m_269075_(player), 1.0F);
            // The expected loss is the 1 damage plus 5 percent of max health: at a max of 20 that
            // is 1 + 1 = 2.
            assertEquals(max - 1.0F - max * 0.05F, target.m_21223_(), 1.0E-4);
            // A magic hit gets nothing.
            Zombie other = new Zombie(EntityType.f_20501_, player.m_9236_());
            other.m_6469_(player.m_269291_().m_269104_(player, player), 1.0F);
            assertEquals(max - 1.0F, other.m_21223_(), 1.0E-4);
        } finally {
            player.m_21051_(MideVoAttribute.MAXHP_DAMAGE.get()).m_22100_(0.0D);
        }
    }

    @Test
    void lightningHitsWearTheZombiesResistanceDownAndTheEffectsEndRestoresIt() {
        ServerPlayer player = host.player();
        Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
        player.m_9236_().m_7967_(target);
        // The server start gave zombies a lightning resistance of 5; a tick brings the current value down to it.
        target.m_8119_();
        assertEquals(5.0D, target.m_21133_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get()), 1.0E-9);
        // A fire hit leaves it alone; a lightning hit of 16 takes 6.2 and strikes.
        target.m_6469_(target.m_269291_().m_269079_(key("in_fire")), 1.0F);
        assertEquals(5.0D, target.m_21133_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get()), 1.0E-9);
        // The hit has no attacker because it comes from the target's own damage sources, and 16 is
        // enough to take all 5 of the resistance.
        target.m_6469_(target.m_269291_().m_269079_(key("lightning_bolt")), 16.0F);
        assertEquals(0.0D, target.m_21133_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get()), 1.0E-9);
        assertEquals(220, target.m_21124_(MideVoModMobEffects.LightningStrike.get()).m_19557_());
        // A tick while LightningStrike lasts leaves the resistance at 0, unlike the tick at the
        // start, which brought it to 5.
        target.m_8119_();
        assertEquals(0.0D, target.m_21133_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get()), 1.0E-9);
        // Removing the effect by hand restores the full 5 at once, without a further tick.
        target.m_21195_(MideVoModMobEffects.LightningStrike.get());
        assertEquals(5.0D, target.m_21133_(MideVoAttribute.CURRENT_LIGHTNING_RESISTANCE.get()), 1.0E-9);
        target.m_146870_();
    }

    @Test
    void aBurningThatRunsOutRestoresTheFireResistance() {
        ServerPlayer player = host.player();
        Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
        player.m_9236_().m_7967_(target);
        // Current fire resistance starts at 0, so a restore to the max value can be seen.
        target.m_21051_(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get()).m_22100_(0.0D);
        // A duration of 2 makes the effect run out on the second tick.
        target.m_7292_(new MobEffectInstance(MideVoModMobEffects.Burning.get(), 2, 0));
        // While it burns the resistance does not recover; on its second tick the effect runs out and the value is back.
        target.m_8119_();
        assertEquals(0.0D, target.m_21133_(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get()), 1.0E-9);
        target.m_8119_();
        assertFalse(target.m_21023_(MideVoModMobEffects.Burning.get()));
        // The restored value is compared with MAX_FIRE_RESISTANCE as read from this zombie, not
        // with a fixed number.
        assertEquals(target.m_21133_(MideVoAttribute.MAX_FIRE_RESISTANCE.get()), target.m_21133_(MideVoAttribute.CURRENT_FIRE_RESISTANCE.get()), 1.0E-9);
        target.m_146870_();
    }

    @Test
    void erasureActsEachTickAndRemovesAMobOnceTwoTicksAreLeft() {
        ServerPlayer player = host.player();
        Zombie target = new Zombie(EntityType.f_20501_, player.m_9236_());
        player.m_9236_().m_7967_(target);
        // With a duration of 4, the effect's tick sees 4, 3 and then 2 ticks left, so the mob is
        // removed on the third tick.
        target.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), 4, 0));
        // With 4 and 3 ticks left the mob stays; with 2 left the effect's tick removes it.
        target.m_8119_();
        target.m_8119_();
        assertFalse(target.m_213877_());
        target.m_8119_();
        assertTrue(target.m_213877_());
    }

    /**
     * A single-argument ResourceLocation lands in the minecraft namespace, so key("in_fire") names
     * the vanilla in_fire damage type.
     */
    private static ResourceKey<net.minecraft.world.damagesource.DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
    }
}
