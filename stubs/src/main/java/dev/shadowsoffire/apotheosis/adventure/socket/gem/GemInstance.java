// Stand-in for Apotheosis's GemInstance: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.minecraft.resources.ResourceLocation;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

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

    /**
     * Validity here needs only a known bonus and, for isValid, a non-empty socketed item, unlike
     * Apotheosis, which also needs the gem's rarity to be bound and its bonus to fit the socketed
     * item's category.
     */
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


    /** The gem's rarity, named in its tag ("rarity"). */
    public DynamicHolder<LootRarity> rarity() {
        ResourceLocation id = this.gemStack.m_41782_() && this.gemStack.m_41783_().m_128441_("rarity")
                ? new ResourceLocation(this.gemStack.m_41783_().m_128461_("rarity")) : null;
        return new DynamicHolder<>(id, () -> id == null ? null : RarityRegistry.INSTANCE.getValue(id));
    }

    public boolean isMaxRarity() {
        DynamicHolder<LootRarity> rarity = rarity();
        return rarity.isBound() && !RarityRegistry.byOrdinal(rarity.get().ordinal() + 1).isBound();
    }
}
