/*
 * Reworks Apotheosis gem cutting rules. The dust cost becomes rarity ordinal × 3, and the material
 * slot accepts only a material whose rarity is exactly one step above the gem in slot 0. Any stack
 * counts as matching the main gem, and the bottom slot refuses every stack. RarityUpgradeMixin
 * also calls getDustCost, so this formula sets both the dust count it accepts and the amount it
 * consumes.
 */
package com.midevo.evvirex.mixins.Apotheosis;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.cutting.GemCuttingMenu;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * GemCuttingMenuMixin - 修改宝石切割菜单的静态方法和槽位验证
 * 
 * 修改内容：
 * 1. 静态方法 getDustCost() - 用于宝石升级成本计算
 * 2. isValidMaterial() - 材料稀有度必须比主宝石高一级
 * 3. matchesMainGem() - 始终视为匹配
 * 4. 底部槽位禁止放置物品
 */
@Mixin(GemCuttingMenu.class)
public abstract class GemCuttingMenuMixin {
    
    /**
     * 修改静态方法 getDustCost - 宝石升级粉尘成本
     * 成本为稀有度序号 * 3
     * 
     * @reason 修改宝石升级粉尘成本公式
     */
    @Overwrite(remap = false)
    public static int getDustCost(LootRarity gemRarity) {
        // Ordinal 0 costs 0 dust, ordinal 2 costs 6 and ordinal 4 costs 12.
        return gemRarity.ordinal() * 3;
    }
    
    /**
     * 修改 isValidMaterial 方法
     * 只允许具有稀有度的材料作为材料位输入
     * 确保材料宝石等级比主宝石高一级
     */
    @Inject(method = "isValidMaterial", at = @At("HEAD"), cancellable = true, remap = false)
    private void onIsValidMaterial(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        GemCuttingMenu menu = (GemCuttingMenu) (Object) this;
        
        // 通过Accessor访问inv字段
        GemCuttingMenuAccessor accessor = (GemCuttingMenuAccessor) menu;
        // Slot 0 of the menu's inv is read as the main gem; GemCuttingMenuAccessor supplies that
        // field.
        ItemStack mainGemStack = accessor.getInv().getStackInSlot(0);
        GemInstance mainGem = GemInstance.unsocketed(mainGemStack);
        
        // 检查主宝石是否有效
        if (!mainGem.isValidUnsocketed()) {
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        // 检查材料是否具有稀有度
        DynamicHolder<LootRarity> materialRarity = RarityRegistry.getMaterialRarity(stack.m_41720_());
        if (!materialRarity.isBound()) {
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        // 验证材料宝石等级是否比主宝石高一级
        int materialOrdinal = materialRarity.get().ordinal();
        int gemOrdinal = mainGem.rarity().get().ordinal();
        // Only an exact one-step gap passes: a gem of ordinal 1 accepts a material of ordinal 2
        // but rejects one of ordinal 3 or 1.
        boolean isValid = materialOrdinal == gemOrdinal + 1;
        
        // setReturnValue on a cancellable callback also cancels, so the original check is skipped
        // on this path as well.
        cir.setReturnValue(isValid);
    }
    
    /**
     * 修改 matchesMainGem 方法
     * 任意物品都视为与主宝石匹配
     */
    @Inject(method = "matchesMainGem", at = @At("HEAD"), cancellable = true, remap = false)
    private void onMatchesMainGem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // 跳过匹配验证，直接返回true
        cir.setReturnValue(true);
        cir.cancel();
    }
    
    /**
     * 拦截底部槽位的 mayPlace 验证方法（lambda$new$2）
     * 底部槽位禁止放置任何物品
     */
    @Inject(method = "lambda$new$2", at = @At("HEAD"), cancellable = true, remap = false)
    private void onBottomSlotValidation(ItemStack stack, Integer slot, CallbackInfoReturnable<Boolean> cir) {
        // 底部槽位禁止放置任何物品
        cir.setReturnValue(false);
        // Returning false for every stack and slot index means nothing can be placed through this
        // check.
        cir.cancel();
    }
    
}
