// Stand-in for Block Factory's Bosses's BossesRiseBlocks: only what the modpack calls.
package net.unusual.block_factorys_bosses.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.unusual.block_factorys_bosses.block.BossSpawnerBlock;

/** The mod's blocks, registered when this class is first used. */
public class BossesRiseBlocks {
    public static final RegistryObject<Block> BOSS_SPAWNER = register("boss_spawner",
            new BossSpawnerBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));

    private static RegistryObject<Block> register(String name, Block block) {
        ResourceLocation id = new ResourceLocation("block_factorys_bosses", name);
        ForgeRegistry.<Block>named(new ResourceLocation("block")).register(id, block);
        return RegistryObject.create(id, ForgeRegistries.BLOCKS);
    }
}
