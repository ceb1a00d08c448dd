// Stand-in for Minecraft's Blocks: only what the modpack calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistry;

/** The vanilla blocks the modpack names, registered under minecraft ids (fields without a known id use their own name). */
public class Blocks {
    /**
     * Air here is a plain Block marked as air through its properties, not an AirBlock as in
     * Minecraft.
     */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().air()));
    /**
     * These blocks keep default properties, so hardness and blast resistance stay 0, unlike
     * Minecraft, where stone for one takes 1.5 and 6.
     */
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_49990_ = register("water", liquid());
    public static final Block f_49991_ = register("lava", liquid());
    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50273_ = register("beacon", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50375_ = register("barrier", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50085_ = register("spawner", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50076_ = register("f_50076_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50079_ = register("f_50079_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50080_ = register("f_50080_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50083_ = register("f_50083_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50093_ = register("f_50093_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50128_ = register("f_50128_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50197_ = register("f_50197_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50222_ = register("f_50222_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50223_ = register("f_50223_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50259_ = register("f_50259_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50377_ = register("f_50377_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50405_ = register("f_50405_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50443_ = register("f_50443_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50450_ = register("f_50450_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50470_ = register("f_50470_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50472_ = register("f_50472_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50652_ = register("f_50652_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50714_ = register("f_50714_", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50752_ = register("f_50752_", new Block(BlockBehaviour.Properties.m_284310_()));

    private static Block liquid() {
        // Water and lava here are plain Block subclasses, not LiquidBlock as in Minecraft, so
        // checks for LiquidBlock miss them; only the fluid state is overridden.
        return new Block(BlockBehaviour.Properties.m_284310_().m_60910_()) {
            @Override
            public FluidState m_5888_(BlockState state) {
                return new FluidState(state);
            }
        };
    }

    private static Block register(String name, Block block) {
        ForgeRegistry.<Block>named(new ResourceLocation("block")).register(new ResourceLocation(name), block);
        return block;
    }

    public static final Block f_50141_ = register("f_50141_", new Block(BlockBehaviour.Properties.m_284310_()));
}
