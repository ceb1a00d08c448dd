// Stand-in for Battle Towers's BTBlocks: only what the modpack calls.
package com.brass_amber.ba_bt.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** The mod's blocks, registered when this class is first used. */
public class BTBlocks {
    public static final RegistryObject<Block> SPAWNER_MARKER = register("spawner_marker");

    private static RegistryObject<Block> register(String name) {
        ResourceLocation id = new ResourceLocation("ba_bt", name);
        ForgeRegistry.<Block>named(new ResourceLocation("block")).register(id, new Block(BlockBehaviour.Properties.m_284310_()));
        return RegistryObject.create(id, ForgeRegistries.BLOCKS);
    }
}
