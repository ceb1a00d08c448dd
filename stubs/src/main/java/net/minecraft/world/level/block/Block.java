// Stand-in for Minecraft's Block: only what the modpack calls.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block extends BlockBehaviour implements ItemLike {
    @Override
    public Item m_5456_() {
        return null;
    }

}
