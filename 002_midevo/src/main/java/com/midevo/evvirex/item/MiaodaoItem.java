/*
 * Defines a sword that reports a fixed skin identifier and skin type, and adds a second fixed hit
 * through an Epic Fight damage source after its inherited hit handler runs. ensureSkinTag runs on
 * stacks built by m_7968_, and during m_6883_ when a LivingEntity holds the stack and
 * level.m_5776_() is false. m_7836_ calls refreshCraftedSkin under the same level check. Every
 * override calls super before its own step.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class MiaodaoItem extends SwordItem implements ISkinnedItem {
    private static final String SKIN_IDENTIFIER = "/weapon/miaodao.armour";
    /**
     * Flat damage for the extra hit, independent of the tier and attackDamage given to the
     * constructor.
     */
    private static final float EXTRA_DAMAGE = 1.5F;
    private static final float ARMOR_NEGATION = 100.0F;

    public MiaodaoItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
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
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // If level.m_5776_() is true, or the holder is not a LivingEntity, ensureSkinTag is not
        // called.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    @Override
    public boolean m_7579_(@NotNull ItemStack stack, @NotNull LivingEntity target, @NotNull LivingEntity attacker) {
        // The inherited result is returned unchanged, so the extra hit does not affect what this
        // method reports.
        boolean result = super.m_7579_(stack, target, attacker);
        // The target's level decides: the extra hit is built and applied only when its m_5776_()
        // is false.
        if (!target.m_9236_().m_5776_()) {
            EpicFightDamageSource damageSource = new EpicFightDamageSource(
                attacker.m_9236_().m_269111_().m_269333_(attacker).m_269150_(),
                attacker,
                attacker,
                attacker.m_20182_()
            );
            // The extra hit has no stun, no basic-attack flag and zero base impact, so it adds its
            // 1.5 damage without those. ARMOR_NEGATION of 100 is set as its base armour negation.
            damageSource.setStunType(StunType.NONE);
            damageSource.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
            damageSource.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
            damageSource.setBasicAttack(false);
            damageSource.setBaseImpact(0.0F);
            damageSource.setBaseArmorNegation(ARMOR_NEGATION);
            // Zeroed after super.m_7579_ has run and just before m_6469_, so whatever value the
            // target holds at that point is cleared before the extra hit.
            target.f_19802_ = 0;
            target.m_6469_(damageSource, EXTRA_DAMAGE);
        }
        return result;
    }

    /**
     * Looks up MideVoModItems.MIAODAO and uses forceApplySkin, where m_7968_ uses
     * ensureSkinTag. The instanceof guard returns an untagged stack if that item is not
     * ISkinnedItem.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.MIAODAO.get());
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Five translation keys follow the inherited tooltip lines, line1 to line5 in order.
        tooltip.add(Component.m_237115_("item.midevo.miaodao.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.miaodao.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.miaodao.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.miaodao.tooltip.line4"));
        tooltip.add(Component.m_237115_("item.midevo.miaodao.tooltip.line5"));
    }
}
