/*
 * Gives the Dragonheart sword class a skin through ISkinnedItem, but only when its shadowed tier
 * is CHUNK. The default stack is tagged when created. Stacks already held get the tag during the
 * per-tick inventory callback, using the interface's applySkinTag and hasSkinTag.
 */
package com.midevo.evvirex.mixins.SaintsDragons;

import com.midevo.evvirex.util.ISkinnedItem;
import com.leon.saintsdragons.common.item.tools.DragonheartWeaponTier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "com.leon.saintsdragons.common.item.tools.DragonheartSwordItem", remap = false)
public abstract class BloodTempestKatanaSkinMixin extends SwordItem implements ISkinnedItem {

    /**
     * The target's tier field, read to tell which sword this instance is.
     */
    @Shadow
    private Tier tier;

    /**
     * Exists only so the class compiles against SwordItem's constructor.
     */
    public BloodTempestKatanaSkinMixin(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    // This skin affects only the Blood Tempest Katana, which belongs to the Chunk Dragonheart tier.
    // Other swords from the same mod must keep their original visual appearance.
    private boolean midevo$isBloodTempest() {
        return this.tier == DragonheartWeaponTier.CHUNK;
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/blood_tempest_katana.armour";
    }

    /**
     * Ignores the stack and decides by tier alone.
     */
    @Override
    public boolean canApplySkin(ItemStack stack) {
        return midevo$isBloodTempest();
    }

    @Override
    public String getSkinType() {
        return "armourers:item";
    }

    @Override
    public ItemStack m_7968_() {
        // Builds a fresh stack of this item and tags it only for the CHUNK tier. Other tiers get
        // an untagged stack.
        ItemStack stack = new ItemStack(this);
        if (midevo$isBloodTempest()) {
            applySkinTag(stack);
        }
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Runs after the inherited behavior. It tags only when f_46443_ is false, the holder is a
        // LivingEntity, the tier is CHUNK and the tag is missing, so each stack is written once
        // rather than every tick.
        if (!level.f_46443_ && entity instanceof LivingEntity && midevo$isBloodTempest() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }
}
