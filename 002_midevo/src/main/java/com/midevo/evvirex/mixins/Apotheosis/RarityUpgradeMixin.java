/*
 * Replaces the match and input-consumption steps of GemCuttingMenu.RarityUpgrade. onMatches
 * accepts only a valid gem below max rarity. The left stack must be GEM_DUST in at least the
 * getDustCost amount, and the right stack must hold at least HIGHER_RARITY_COST of a material with
 * higher rarity. The bottom stack is never examined. onDecrementInputs then takes 1 gem,
 * getDustCost dust and HIGHER_RARITY_COST materials, and leaves the bottom stack as it was.
 */
package com.midevo.evvirex.mixins.Apotheosis;

import dev.shadowsoffire.apotheosis.adventure.Adventure;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.cutting.GemCuttingMenu;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * RarityUpgradeMixin - 修改 RarityUpgrade 的逻辑
 * 
 * 修改内容：
 * 1. matches 方法 - 检查材料升级成本和数量
 * 2. decrementInputs 方法 - 按新的数量消耗材料，副宝石保留
 */
@Mixin(GemCuttingMenu.RarityUpgrade.class)
public abstract class RarityUpgradeMixin {
    
    // 升级所需的高稀有度材料数量
    @Unique
    private static final int HIGHER_RARITY_COST = 4;

    /**
     * 修改 matches 方法
     * 左槽需要 getDustCost（主宝石稀有度序号 * 3）个宝石粉尘
     * 右槽需要 HIGHER_RARITY_COST 个稀有度高于主宝石的材料
     * 副宝石不需要验证
     */
    @Inject(method = "matches", at = @At("HEAD"), cancellable = true, remap = false)
    private void onMatches(ItemStack gem, ItemStack left, ItemStack bot, ItemStack right, 
                          CallbackInfoReturnable<Boolean> cir) {
        // Each check returns false at its first failure, so the checks after it only see a valid
        // unsocketed gem below max rarity.
        GemInstance g = GemInstance.unsocketed(gem);
        
        if (!g.isValidUnsocketed()) {
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        if (g.isMaxRarity()) {
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        // 左槽需要足够的宝石粉尘（主宝石稀有度序号 * 3）
        if (left.m_41720_() != Adventure.Items.GEM_DUST.get() || left.m_41613_() < GemCuttingMenu.getDustCost(g.rarity().get())) {
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        // 检查右槽是否为稀有度材料
        if (!RarityRegistry.isMaterial(right.m_41720_())) {
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        // 检查材料稀有度是否高于主宝石
        DynamicHolder<LootRarity> matRarity = RarityRegistry.getMaterialRarity(right.m_41720_());
        DynamicHolder<LootRarity> gemRarity = g.rarity();
        
        // 材料稀有度必须高于主宝石，且数量不少于 HIGHER_RARITY_COST
        boolean matches = matRarity.isBound() && matRarity.get().ordinal() > gemRarity.get().ordinal()
                && right.m_41613_() >= HIGHER_RARITY_COST;
        
        // 不验证副宝石
        cir.setReturnValue(matches);
        // The original matches body never runs, so only the checks above decide the result.
        cir.cancel();
    }
    
    /**
     * 修改 decrementInputs 方法
     * 主宝石消耗1个，副宝石保留，粉尘按 getDustCost 消耗，材料消耗 HIGHER_RARITY_COST 个
     */
    @Inject(method = "decrementInputs", at = @At("HEAD"), cancellable = true, remap = false)
    private void onDecrementInputs(ItemStack gem, ItemStack left, ItemStack bot, ItemStack right, 
                                   CallbackInfo ci) {
        // Built before any stack changes, so the dust cost below comes from this instance rather
        // than from the shrunk gem stack.
        GemInstance g = GemInstance.unsocketed(gem);
        
        if (!g.isValidUnsocketed()) {
            // An invalid gem cancels without touching any stack.
            ci.cancel();
            return;
        }
        
        // 主宝石消耗1个，副宝石保留
        gem.m_41774_(1);
        
        // 消耗粉尘
        left.m_41774_(GemCuttingMenu.getDustCost(g.rarity().get()));
        
        // 消耗材料
        right.m_41774_(HIGHER_RARITY_COST);
        
        // 取消原方法执行
        ci.cancel();
    }
}
