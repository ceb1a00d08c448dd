package com.midevo.evvirex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * MideVo Evvirex MOD - Avalon 아이템 정의
 */
public class AvalonItem extends Item {

    /**
     * Avalon 아이템 생성자
     * <p>
     * 최대 1개까지 쌓이고, 화염에 타지 않으며, 희귀도는 UNCOMMON입니다.
     * </p>
     */
    public AvalonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON));
    }

    /**
     * 아이템의 툴팁을 정의하여 특수 효과와 설명을 표시합니다.
     *
     * @param stack   아이템 스택 정보
     * @param level   월드 정보 (nullable)
     * @param tooltip 표시할 툴팁 텍스트 리스트
     * @param flag    툴팁 표시 플래그
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Custom lines go first and super last, so any base lines follow these three. Each key
        // needs a lang entry, or the raw key is shown.
        tooltip.add(Component.m_237115_("tooltip.midevo.avalon")
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.midevo.avalon.extra")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.midevo.avalon.effect")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        // Keep this call after the adds to preserve that line order.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
