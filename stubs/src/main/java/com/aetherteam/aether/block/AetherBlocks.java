// Stand-in for the Aether's AetherBlocks: only what the modpack calls.
package com.aetherteam.aether.block;

import com.aetherteam.aether.block.portal.AetherPortalBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AetherBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "aether");

    /**
     * Built here from default block properties, whereas the Aether's portal block has no collision
     * and gives off light.
     */
    public static final RegistryObject<AetherPortalBlock> AETHER_PORTAL = BLOCKS.register("aether_portal",
            () -> new AetherPortalBlock(BlockBehaviour.Properties.m_284310_()));
}
