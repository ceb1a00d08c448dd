/*
 * Computes an item's usable socket count from the sockets entry of its affix_data tag, capped at
 * 3.
 */
package com.midevo.evvirex.mixins.Apotheosis;

import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * 修改物品的最大插槽数限制
 */
@Mixin(value = SocketHelper.class)
public class SocketHelperMixin {
    
    /**
     * @reason 限制插槽使用个数最多3个
     */
    @Overwrite(remap = false)
    public static int getSockets(ItemStack stack) {
        CompoundTag afxData = stack.m_41737_("affix_data");
        // With no affix_data the count is 0. A stored 5 returns 3, while a stored 2 stays 2.
        int sockets = afxData != null ? afxData.m_128451_("sockets") : 0;
        // 最多返回3个槽位
        return Math.min(sockets, 3);
    }
    
}
