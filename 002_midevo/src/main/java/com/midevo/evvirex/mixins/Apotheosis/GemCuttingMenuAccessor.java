package com.midevo.evvirex.mixins.Apotheosis;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.cutting.GemCuttingMenu;
import dev.shadowsoffire.placebo.cap.InternalItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * GemCuttingMenu 的访问器接口。
 * 该接口提供了直接访问 GemCuttingMenu 类中 inv 字段的方式。
 */
@Mixin(GemCuttingMenu.class)
public interface GemCuttingMenuAccessor {
    /**
     * 获取 GemCuttingMenu 中的 inv 变量。
     * @return inv 变量的当前值
     */
    @Accessor(remap = false)
    InternalItemHandler getInv();
}
