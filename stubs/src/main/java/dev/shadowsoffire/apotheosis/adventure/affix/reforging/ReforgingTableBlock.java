// Stand-in for Apotheosis's ReforgingTableBlock: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix.reforging;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;

/** A reforging table that reforges up to its highest rarity. */
public class ReforgingTableBlock extends Block {
    protected final int maxRarity;

    public ReforgingTableBlock(BlockBehaviour.Properties properties, int maxRarity) {
        super(properties);
        this.maxRarity = maxRarity;
    }

    public LootRarity getMaxRarity() {
        return RarityRegistry.byOrdinal(this.maxRarity).get();
    }
}
