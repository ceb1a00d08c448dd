// Stand-in for Epic Fight's ExtraDamageInstance: only what the modpack calls.
package yesman.epicfight.world.damagesource;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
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
