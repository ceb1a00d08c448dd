package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

/**
 * 秀纯刀黄金形态 - DuelCraft物品
 *
 * 功能说明：
 * - 使用专用的 Armourers' Workshop 皮肤
 * - 物品在背包中时，服务端会确保皮肤始终存在
 *
 * 双刀模式：
 * - 选中此刀且主手与副手同时持有时，获得一个 60 刻的增益效果
 *
 * 皮肤系统：
 * - 皮肤标识符：/weapon/xiuchundao_golden.armour
 * - 皮肤通过 ISkinnedItem 接口应用
 */
public class XiuchundaoGoldenItem extends SwordItem implements ISkinnedItem {

    // 秀纯刀黄金形态的皮肤标识符
    private static final String SKIN_IDENTIFIER = "/weapon/xiuchundao_golden.armour";

    // 双持效果持续时间（60刻 = 3秒）
    private static final int DUAL_WIELD_EFFECT_DURATION = 60; // 60 ticks = 3 seconds

    /**
     * 创建一个新的秀纯刀黄金形态实例
     * @param tier 工具材质
     * @param attackDamage 基础攻击伤害
     * @param attackSpeed 攻击速度修改器
     * @param properties 物品属性
     */
    public XiuchundaoGoldenItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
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

    /**
     * Ensure skin is always applied when item stack is created
     */
    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        // Stacks from m_7968_ carry the skin tag before any inventory tick runs.
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);

        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    /**
     * Handle dual wielding effects
     */
    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        if (entity instanceof LivingEntity livingEntity) {
            // Skip skin checking on client
            if (level.m_5776_()) {
                // Returning here also keeps the dual-wield effect server-only, since the hand
                // checks come after this point.
                return;
            }

            // Ensure skin is always applied on server
            ensureSkinTag(stack);

            // Only check for dual wielding when this item is in the selected slot
            if (!isSelected) {
                // Other copies in the inventory skip the hand check.
                return;
            }

            // Matches on the item alone: damage or tags don't matter, but a plain XiuchundaoItem
            // in either hand fails.
            boolean mainHandMatches = livingEntity.m_21205_().m_150930_(this);
            boolean offhandMatches = livingEntity.m_21206_().m_150930_(this);

            // If both hands hold this blade, apply the dual-wield effect
            if (mainHandMatches && offhandMatches) {
                // Reapplied each tick while both hands match, so it lasts up to 60 ticks (3 s at
                // 20 ticks/s) after a blade leaves a hand. Level I, no particles, icon shown.
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, DUAL_WIELD_EFFECT_DURATION, 0, false, false, true));
            }
        }
    }

    /**
     * 获取带有皮肤的物品堆栈
     *
     * 此方法确保物品具有应用了自定义皮肤的 NBT 标签。
     *
     * @return 带有皮肤的 ItemStack
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.XIUCHUNDAOGOLDEN.get());

        // new ItemStack skips m_7968_, so the skin is forced here; if the registered item is not
        // an ISkinnedItem the stack returns unskinned.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }

        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Five fixed lines follow the superclass lines; keys use the "xiuchundaog" prefix and show
        // as raw text if missing from the language file.
        super.m_7373_(stack, level, tooltip, flag);

        // Add tooltip lines (multi-line)
        tooltip.add(Component.m_237115_("item.midevo.xiuchundaog.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.xiuchundaog.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.xiuchundaog.tooltip.line3"));

        tooltip.add(Component.m_237115_("item.midevo.xiuchundaog.tooltip.line4"));

        tooltip.add(Component.m_237115_("item.midevo.xiuchundaog.tooltip.line5"));
    }
}
