/*
 * Declares the mod's custom blocks in a Forge deferred block register and pairs every one with a
 * plain BlockItem of the same name in DDItems.REGISTRY. Each field hands registerBlock a supplier,
 * so block objects are built only when Forge fires registration, and register must be called with
 * the mod event bus for BLOCKS to take part at all.
 */
package com.evvirex.duel_dimension.init;

import com.evvirex.duel_dimension.block.custom.AndreAnvilBlock;
import com.evvirex.duel_dimension.block.custom.BonfireBlock;
import com.evvirex.duel_dimension.block.custom.DuskHourglassBlock;
import com.evvirex.duel_dimension.block.custom.ExcaliburInStoneBlock;
import com.evvirex.duel_dimension.block.custom.GreatBellBlock;
import com.evvirex.duel_dimension.block.custom.PaintingAvalonColorBlock;
import com.evvirex.duel_dimension.block.custom.SwordStandCeBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DDBlocks {
    /**
     * Must stay above the fields that use it: static initializers run top to bottom, so moving it
     * lower leaves BLOCKS null when registerBlock first runs.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "duel_dimension");

    public static final RegistryObject<Block> ANDRE_ANVIL = registerBlock("andre_anvil",
            () -> new AndreAnvilBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5f, 8f).m_60999_().m_60955_().m_60918_(SoundType.f_56749_)));

    /**
     * The lambda f -> 15 ignores its argument and returns 15 for every block state.
     */
    public static final RegistryObject<Block> EXCALIBUR_IN_STONE = registerBlock("excalibur_in_stone",
            () -> new ExcaliburInStoneBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(3.5f).m_60955_().m_60953_(f -> 15).m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> DUSK_HOURGLASS = registerBlock("dusk_hourglass",
            () -> new DuskHourglassBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(2f).m_60955_().m_60918_(SoundType.f_56744_)));

    public static final RegistryObject<Block> GREAT_BELL = registerBlock("great_bell",
            () -> new GreatBellBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5f, 8f).m_60999_().m_60955_().m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> BONFIRE = registerBlock("bonfire",
            () -> new BonfireBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(-1,3600000f).m_60955_().m_60953_(f-> 14)
                    .m_60918_(SoundType.f_56742_)));
    /**
     * Same chain as the painting block below, differing only in the m_60978_ value (2f here, 1f
     * there).
     */
    public static final RegistryObject<Block> SWORD_STAND_CE = registerBlock("sword_stand_ce",
            () -> new SwordStandCeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(2f).m_60955_()
                    .m_60918_(SoundType.f_56736_)));
    public static final RegistryObject<Block> PAINTING_AVALON_COLOR_BLOCK= registerBlock("painting_avalon_color_block",
            () -> new PaintingAvalonColorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60978_(1f).m_60955_()
                    .m_60918_(SoundType.f_56736_)));

    /**
     * Registers the block under name, then a matching item under that same name; reusing a name
     * across calls would register it twice in each register, which DeferredRegister rejects.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> RegistryObject<Item> registerBlockItem(String name, RegistryObject<T> block) {
        // block.get() sits inside the supplier so the block is looked up only when the item is
        // built, after block registration; calling it eagerly here would fail because the
        // RegistryObject is still empty.
        return DDItems.REGISTRY.register(name,
                () -> new BlockItem(block.get(), new Item.Properties()));
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
