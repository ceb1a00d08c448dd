/*
 * Sword with a fixed item skin that adds bonus damage and an effect on hit. The item methods keep
 * the skin tag on default, ticking and crafted stacks, and add five translated tooltip lines. The
 * nested Forge-bus subscriber handles each LivingHurtEvent whose source m_7639_() is a living
 * entity holding this sword in m_21205_(). It adds a share of the target's m_21233_() to the hurt
 * amount and gives the attacker an effect, and both are raised when every armor slot holds a
 * NetherrotArmorItem.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RotgreatswordItem extends SwordItem implements ISkinnedItem {

    private static final String SKIN_IDENTIFIER =
            "/weapon/rotgreatsword.armour";

    /**
     * These are fractions of the target's m_21233_() added per hit: 0.008 normally and 0.010 with
     * the full set. A target where m_21233_() is 500 takes 4 or 5 extra damage.
     */
    private static final float NORMAL_MAX_HEALTH_DAMAGE_PERCENT = 0.008f;
    private static final float FULL_SET_MAX_HEALTH_DAMAGE_PERCENT = 0.010f;

    /**
     * Duration in ticks; at 20 ticks a second, 40 lasts two seconds, and each qualifying hit
     * applies it again.
     */
    private static final int REGENERATION_DURATION = 40;

    public RotgreatswordItem(
            Tier tier,
            int attackDamage,
            float attackSpeed,
            Item.Properties properties
    ) {
        super(
                tier,
                attackDamage,
                attackSpeed,
                properties
        );
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }

    @Override
    public String getSkinType() {
        return "armourers:item";
    }

    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(
            @NotNull ItemStack stack,
            @NotNull Level level,
            @NotNull Entity entity,
            int itemSlot,
            boolean isSelected
    ) {
        super.m_6883_(
                stack,
                level,
                entity,
                itemSlot,
                isSelected
        );

        if (!level.m_5776_()
                && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    @Override
    public void m_7836_(
            ItemStack itemstack,
            Level world,
            Player player
    ) {
        super.m_7836_(
                itemstack,
                world,
                player
        );

        if (!world.m_5776_()) {
            refreshCraftedSkin(itemstack);
        }
    }

    /**
     * This factory is static, so it builds from the registered ROTGREATSWORD entry rather than
     * from an instance. The instanceof check leaves the stack unskinned if that entry is not an
     * ISkinnedItem.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(
                MideVoModItems.ROTGREATSWORD.get()
        );

        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.forceApplySkin(
                    stack,
                    skinned.getSkinIdentifier()
            );
        }

        return stack;
    }

    @Override
    public void m_7373_(
            @NotNull ItemStack itemstack,
            @Nullable Level world,
            @NotNull List<Component> list,
            @NotNull TooltipFlag flag
    ) {
        super.m_7373_(
                itemstack,
                world,
                list,
                flag
        );

        // Five keys in fixed order, appended after whatever the superclass put in the list.
        list.add(Component.m_237115_(
                "item.midevo.rotgreatsword.tooltip.line1"
        ));

        list.add(Component.m_237115_(
                "item.midevo.rotgreatsword.tooltip.line2"
        ));

        list.add(Component.m_237115_(
                "item.midevo.rotgreatsword.tooltip.line3"
        ));

        list.add(Component.m_237115_(
                "item.midevo.rotgreatsword.tooltip.line4"
        ));

        list.add(Component.m_237115_(
                "item.midevo.rotgreatsword.tooltip.line5"
        ));
    }

    @Mod.EventBusSubscriber(
            modid = "midevo",
            bus = Mod.EventBusSubscriber.Bus.FORGE
    )
    public static final class RotgreatswordEvents {

        private RotgreatswordEvents() {
        }

        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // Only sources whose m_7639_() is a LivingEntity count; a null result fails the
            // pattern too and returns at once.
            if (!(event.getSource().m_7639_()
                    instanceof LivingEntity attacker)) {
                return;
            }

            // Returns when the attacker's level m_5776_() is true, so damage and effect are
            // applied only on the other side.
            if (attacker.m_9236_().m_5776_()) {
                return;
            }

            ItemStack mainhandStack = attacker.m_21205_();

            // Only the m_21205_() stack is checked, so the sword held anywhere else gives nothing.
            if (!(mainhandStack.m_41720_()
                    instanceof RotgreatswordItem)) {
                return;
            }

            LivingEntity target = event.getEntity();

            boolean fullSet = isFullNetherrotSet(attacker);

            float damagePercent =
                    fullSet
                            ? FULL_SET_MAX_HEALTH_DAMAGE_PERCENT
                            : NORMAL_MAX_HEALTH_DAMAGE_PERCENT;

            // Scales with the target's m_21233_(), not its remaining health. It is added to
            // event.getAmount() as it stands when this handler runs.
            float bonusDamage =
                    target.m_21233_() * damagePercent;

            event.setAmount(
                    event.getAmount() + bonusDamage
            );

            // MobEffectInstance counts the amplifier from zero, so 1 and 2 give the effect's
            // second and third level. The three flags that follow are ambient, visible and
            // show-icon, in that order.
            int regenerationLevel = fullSet ? 2 : 1;

            attacker.m_7292_(
                    new MobEffectInstance(
                            MobEffects.f_19605_,
                            REGENERATION_DURATION,
                            regenerationLevel,
                            false,
                            false,
                            true
                    )
            );
        }

        /**
         * Walks every EquipmentSlot but tests only those whose m_20743_() is ARMOR. The first
         * armor slot without a NetherrotArmorItem returns false, so a partial set never counts as
         * full.
         */
        private static boolean isFullNetherrotSet(LivingEntity entity) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_()
                        != EquipmentSlot.Type.ARMOR) {
                    continue;
                }

                ItemStack armorStack =
                        entity.m_6844_(slot);

                if (!(armorStack.m_41720_()
                        instanceof NetherrotArmorItem)) {
                    return false;
                }
            }

            return true;
        }
    }
}
