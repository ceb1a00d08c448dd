/*
 * Cuts the duration of amplifier-1 poison to a third when the poison lands on the same game tick
 * as a melee hit from a living attacker holding a stack tagged imbueType "venom". The hurt
 * listener records the victim's entity id in a set and stamps the current game time. The
 * Applicable listener only acts if the time still matches, then consumes that id, denies the
 * incoming effect and adds a shortened copy. Because the set is cleared whenever the tick changes,
 * marks never carry over to later ticks.
 */
package com.midevo.littlesun.events.attribute_enchantment;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shortens poison of amplifier 1 that is applied in the same tick in which a directly
 * attacking entity holding a venom-imbued item hurt the victim.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VenomFlaskPoisonHandler {
    private static final int VENOM_AMPLIFIER = 1;
    private static final double DURATION_SCALE = 1.0 / 3.0;
    private static final Set<Integer> VENOM_VICTIMS = new HashSet<>();
    /**
     * Starting at Long.MIN_VALUE means the first recorded hit always resets the set.
     */
    private static long markedTick = Long.MIN_VALUE;

    private VenomFlaskPoisonHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }
        Entity direct = event.getSource().m_7640_();
        // Requiring the direct entity to equal the causing entity limits this to hits delivered by
        // the attacker itself, such as melee, not projectiles.
        if (!(direct instanceof LivingEntity attacker)
                || direct != event.getSource().m_7639_()) {
            return;
        }
        if (!hasVenomImbuement(attacker.m_21205_())
                && !hasVenomImbuement(attacker.m_21206_())) {
            return;
        }
        long now = victim.m_9236_().m_46467_();
        // The first venom hit of a new tick discards all marks from earlier ticks.
        if (now != markedTick) {
            markedTick = now;
            VENOM_VICTIMS.clear();
        }
        VENOM_VICTIMS.add(victim.m_19879_());
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        MobEffectInstance instance = event.getEffectInstance();
        if (instance.m_19544_() != MobEffects.f_19614_ || instance.m_19564_() != VENOM_AMPLIFIER) {
            return;
        }
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_() || victim.m_9236_().m_46467_() != markedTick) {
            return;
        }
        // The mark is removed before re-adding the effect, so the new shortened instance does not
        // match here and is not shortened again.
        if (!VENOM_VICTIMS.remove(victim.m_19879_())) {
            return;
        }
        // For example, 90 ticks becomes 30 and 100 becomes 33, because the cast truncates. A zero
        // duration stays 0 and returns below.
        int shortened = (int) (instance.m_19557_() * DURATION_SCALE);
        if (shortened >= instance.m_19557_()) {
            return;
        }
        // DENY blocks the original instance. The copy keeps the original's amplifier, ambient,
        // visibility and icon flags.
        event.setResult(Event.Result.DENY);
        victim.m_7292_(new MobEffectInstance(
                MobEffects.f_19614_,
                shortened,
                instance.m_19564_(),
                instance.m_19571_(),
                instance.m_19572_(),
                instance.m_19575_()));
    }

    private static boolean hasVenomImbuement(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        // The flag is read from the stack's tag under the key "imbueType". Stacks without a tag
        // count as not imbued.
        return tag != null && "venom".equals(tag.m_128461_("imbueType"));
    }
}
