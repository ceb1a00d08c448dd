// Stand-in for Apotheosis's GemInstance: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.loot.RarityRegistry;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

/** A gem stack with the rarity its tag names. */
public class GemInstance {
    private final ItemStack gemStack;
    private final DynamicHolder<LootRarity> rarity;

    private GemInstance(ItemStack gemStack, DynamicHolder<LootRarity> rarity) {
        this.gemStack = gemStack;
        this.rarity = rarity;
    }

    /** A gem not in any socket, its rarity read from the stack's "rarity" tag. */
    public static GemInstance unsocketed(ItemStack gemStack) {
        String id = gemStack.m_41782_() ? gemStack.m_41783_().m_128461_("rarity") : "";
        LootRarity rarity = id.isEmpty() ? null : RarityRegistry.INSTANCE.getValue(new ResourceLocation(id));
        return new GemInstance(gemStack, new DynamicHolder<>(rarity));
    }

    public boolean isValidUnsocketed() {
        return !this.gemStack.m_41619_() && this.rarity.isBound();
    }

    public boolean isMaxRarity() {
        return this.rarity.isBound() && !RarityRegistry.byOrdinal(this.rarity.get().ordinal() + 1).isBound();
    }

    public DynamicHolder<LootRarity> rarity() {
        return this.rarity;
    }
}
