// Stand-in for Epic Fight's ExtraDamageInstance: only what the modpack calls.
package yesman.epicfight.world.damagesource;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Damage an attack adds on top of its base damage, with the params it was created with. */
public class ExtraDamageInstance {
    /** Sweeping edge: extra damage by the item's enchantment level; the stand-in's items carry no enchantments. */
    public static final ExtraDamage SWEEPING_EDGE_ENCHANTMENT = new ExtraDamage((attacker, itemstack, target, baseDamage, params) -> 0.0F, (itemstack, tooltips, baseDamage, params) -> {
    });
    /** A share (params[0]) of the health the target has lost. */
    public static final ExtraDamage EVISCERATE_LOST_HEALTH = new ExtraDamage((attacker, itemstack, target, baseDamage, params) -> (target.m_21233_() - target.m_21223_()) * params[0], (itemstack, tooltips, baseDamage, params) -> {
    });
import net.minecraft.world.item.enchantment.Enchantments;

/** Extra damage an attack phase adds on a hit: a kind of extra damage with its parameters. */
public class ExtraDamageInstance {
    public static final ExtraDamage SWEEPING_EDGE_ENCHANTMENT = new ExtraDamage(
            (attacker, itemstack, target, baseDamage, params) -> baseDamage * 0.1F * itemstack.getEnchantmentLevel(Enchantments.f_44983_),
            (itemstack, tooltips, baseDamage, params) -> {
            });
    public static final ExtraDamage EVISCERATE_LOST_HEALTH = new ExtraDamage(
            (attacker, itemstack, target, baseDamage, params) -> (target.m_21233_() - target.m_21223_()) * params[0],
            (itemstack, tooltips, baseDamage, params) -> {
            });

    private final ExtraDamage calculator;
    private final float[] params;

    public ExtraDamageInstance(ExtraDamage calculator, float... params) {
        this.calculator = calculator;
        this.params = params;
    }

    @FunctionalInterface
    public interface ExtraDamageFunction {
        float get(LivingEntity attacker, ItemStack itemstack, LivingEntity target, float baseDamage, float[] params);
    }

    @FunctionalInterface
    public interface ExtraDamageTooltipFunction {
        void setTooltip(ItemStack itemstack, MutableComponent tooltips, double baseDamage, float[] params);
    }

    public static class ExtraDamage {
        private final ExtraDamageFunction extraDamage;
        private final ExtraDamageTooltipFunction tooltip;

        public ExtraDamage(ExtraDamageFunction extraDamage, ExtraDamageTooltipFunction tooltip) {
    /** A kind of extra damage: how much it adds, and how an item's tooltip shows it. */
    public static class ExtraDamage {
        private final ExtraDamageFunction extraDamage;
        private final ExtraTooltipFunction tooltip;

        public ExtraDamage(ExtraDamageFunction extraDamage, ExtraTooltipFunction tooltip) {
            this.extraDamage = extraDamage;
            this.tooltip = tooltip;
        }

        public ExtraDamageInstance create(float... params) {
            return new ExtraDamageInstance(this, params);
        }
    }

    @FunctionalInterface
    public interface ExtraDamageFunction {
        float getBonusDamage(LivingEntity attacker, ItemStack itemstack, LivingEntity target, float baseDamage, float[] params);
    }

    @FunctionalInterface
    public interface ExtraTooltipFunction {
        void setTooltip(ItemStack itemstack, MutableComponent tooltips, double baseDamage, float[] params);
    }
}
