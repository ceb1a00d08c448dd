// Stand-in for Apotheosis's GemInstance: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

/** A gem stack with the rarity its tag names. */
public class GemInstance {
    private final ItemStack gemStack;
    private final DynamicHolder<LootRarity> rarity;

    private GemInstance(ItemStack gemStack, DynamicHolder<LootRarity> rarity) {
        this.gemStack = gemStack;
        this.rarity = rarity;
    }

    /** A gem not in any socket, its rarity read from the stack's "rarity" tag. */
    public static GemInstance unsocketed(ItemStack gemStack) {
        String id = gemStack.m_41782_() ? gemStack.m_41783_().m_128461_("rarity") : "";
        LootRarity rarity = id.isEmpty() ? null : RarityRegistry.INSTANCE.getValue(new ResourceLocation(id));
        return new GemInstance(gemStack, new DynamicHolder<>(rarity));
    }

    public boolean isValidUnsocketed() {
        return !this.gemStack.m_41619_() && this.rarity.isBound();
    }

    public boolean isMaxRarity() {
        return this.rarity.isBound() && !RarityRegistry.byOrdinal(this.rarity.get().ordinal() + 1).isBound();
    }

    public DynamicHolder<LootRarity> rarity() {
        return this.rarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

/**
 * One gem in one socket. A gem names its bonus in its tag ("gem"); the bonuses are data of their own
 * (GemBonus.byId), and a gem whose bonus is unknown is not valid and does nothing.
 */
public class GemInstance {
    private final ItemStack socketed;
    private final ItemStack gemStack;
    private final GemBonus bonus;

    private GemInstance(ItemStack socketed, ItemStack gemStack) {
        this.socketed = socketed;
        this.gemStack = gemStack;
        this.bonus = gemStack.m_41619_() || !gemStack.m_41782_() ? null : GemBonus.byId(gemStack.m_41783_().m_128461_("gem"));
    }

    public static GemInstance socketed(ItemStack socketed, ItemStack gemStack) {
        return new GemInstance(socketed, gemStack);
    }

    public static GemInstance unsocketed(ItemStack gemStack) {
        return new GemInstance(ItemStack.f_41583_, gemStack);
    }

    public ItemStack gemStack() {
        return gemStack;
    }

    public boolean isValidUnsocketed() {
        return bonus != null;
    }

    public boolean isValid() {
        return isValidUnsocketed() && !socketed.m_41619_();
    }

    public float onHurt(DamageSource source, LivingEntity target, float amount) {
        return bonus == null ? amount : bonus.onHurt(gemStack, source, target, amount);
    }

    public void doPostAttack(LivingEntity user, Entity target) {
        if (bonus != null) bonus.doPostAttack(gemStack, user, target);
    }

    public void doPostHurt(LivingEntity user, Entity attacker) {
        if (bonus != null) bonus.doPostHurt(gemStack, user, attacker);
    }

    public void onArrowImpact(AbstractArrow arrow, HitResult result) {
        if (bonus != null) bonus.onArrowImpact(gemStack, arrow, result);
    }
}
