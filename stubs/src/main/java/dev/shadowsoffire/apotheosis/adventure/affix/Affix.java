// Stand-in for Apotheosis's Affix: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

import com.mojang.serialization.Codec;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

/** A property an item can roll: of one type, for some categories and rarities, described on the tooltip. */
public abstract class Affix {
    protected final AffixType type;

    public Affix(AffixType type) {
        this.type = type;
    }

    public AffixType getType() {
        return type;
    }

    public abstract boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity);

    public abstract Codec<? extends Affix> getCodec();

    public abstract MutableComponent getDescription(ItemStack stack, LootRarity rarity, float level);
}
