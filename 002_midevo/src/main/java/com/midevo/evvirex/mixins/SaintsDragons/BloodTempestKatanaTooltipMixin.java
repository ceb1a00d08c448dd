/*
 * Replaces the tooltip method of the Dragonheart sword class outright, choosing one of two text
 * blocks by the shadowed tier. CHUNK gets the blood tempest katana's passive and quote lines in
 * dark red and gray. Every other tier gets the dragonlord sword's ability and description lines in
 * gold and gray. Both branches first call the inherited tooltip, then add blank m_237119_ lines
 * between sections.
 */
package com.midevo.evvirex.mixins.SaintsDragons;

import com.leon.saintsdragons.common.item.tools.DragonheartWeaponTier;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "com.leon.saintsdragons.common.item.tools.DragonheartSwordItem", remap = false)
public abstract class BloodTempestKatanaTooltipMixin extends SwordItem {

    /**
     * Shadowed so the overwrite can read the instance's tier.
     */
    @Shadow
    private Tier tier;

    protected BloodTempestKatanaTooltipMixin(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    // Apply the Blood Tempest Katana description only to the exact Chunk Dragonheart sword.
    // All other Dragonheart tiers keep their original tooltip.
    private boolean midevo$isBloodTempest() {
        return this.tier == DragonheartWeaponTier.CHUNK;
    }

    @Override
    @Overwrite
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // Both branches follow the same layout: blank, title, description, blank, italic closing
        // line. That is five additions each.
        if (!midevo$isBloodTempest()) {
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.saintsdragons.dragonlord_sword.tooltip.ability.title")
                    .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237115_("item.saintsdragons.dragonlord_sword.tooltip.ability.description")
                    .m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            // m_130944_ receives two formats here, applying gold and italic together.
            tooltip.add(Component.m_237115_("item.saintsdragons.dragonlord_sword.tooltip.description")
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        } else {
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.saintsdragons.blood_tempest_katana.tooltip.passive.title")
                    .m_130940_(ChatFormatting.DARK_RED));
            tooltip.add(Component.m_237115_("item.saintsdragons.blood_tempest_katana.tooltip.passive.description")
                    .m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.saintsdragons.blood_tempest_katana.tooltip.quote")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        }
    }
}
