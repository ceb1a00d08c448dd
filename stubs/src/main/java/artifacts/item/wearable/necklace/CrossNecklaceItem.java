// Stand-in for Artifacts's CrossNecklaceItem: only what the modpack calls.
package artifacts.item.wearable.necklace;

import artifacts.item.wearable.WearableArtifactItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A necklace whose bonus is switched on and off by a flag kept on the stack. */
public class CrossNecklaceItem extends WearableArtifactItem {
    private boolean canApplyBonus(LivingEntity wearer, ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_("CanApplyBonus");
    }

    @Override
    public void wornTick(LivingEntity wearer, ItemStack stack) {
    }

    private static void setCanApplyBonus(ItemStack stack, boolean value) {
        stack.m_41784_().m_128379_("CanApplyBonus", value);
    }

    @Override
    public boolean hasNonCosmeticEffects() {
        return true;
    }
}
