/*
 * Registers the mod's seven GeckoLib block entity types in a Forge DeferredRegister under the
 * duel_dimension namespace. Each type is bound to one block from DDBlocks. The suppliers run only
 * when Forge fires the block entity type registry event after register has attached BLOCK_ENTITIES
 * to the mod event bus, so DDBlocks entries are resolved late, not at class load. Each block
 * entity constructor reads its own type back through the matching RegistryObject here.
 */
package com.evvirex.duel_dimension.block.entity;

import com.evvirex.duel_dimension.init.DDBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DDBlockEntities {
    /**
     * Entries added below are only queued; nothing is created until register(eventBus) has been
     * called.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "duel_dimension");

    /**
     * The lambda delays both the constructor reference and DDBlocks.ANDRE_ANVIL.get() until
     * registration. The type is valid only for that one block, and m_58966_ is given null; the
     * other six entries follow the same pattern.
     */
    public static final RegistryObject<BlockEntityType<AndreAnvilBlockEntity>> ANDRE_ANVIL_BE =
            BLOCK_ENTITIES.register("andre_anvil_be",
                    () -> BlockEntityType.Builder.m_155273_(AndreAnvilBlockEntity::new, DDBlocks.ANDRE_ANVIL.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<DuskHourglassBlockEntity>> DUSK_HOURGLASS_BE =
            BLOCK_ENTITIES.register("dusk_hourglass_be",
                    () -> BlockEntityType.Builder.m_155273_(DuskHourglassBlockEntity::new, DDBlocks.DUSK_HOURGLASS.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<GreatBellBlockEntity>> GREAT_BELL_BE =
            BLOCK_ENTITIES.register("great_bell_be",
                    () -> BlockEntityType.Builder.m_155273_(GreatBellBlockEntity::new, DDBlocks.GREAT_BELL.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<BonfireBlockEntity>> BONFIRE_BE =
            BLOCK_ENTITIES.register("bonfire_be",
                    () -> BlockEntityType.Builder.m_155273_(BonfireBlockEntity::new, DDBlocks.BONFIRE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<SwordStandCeBlockEntity>> SWORD_STAND_CE_BE =
            BLOCK_ENTITIES.register("sword_stand_ce_be",
                    () -> BlockEntityType.Builder.m_155273_(SwordStandCeBlockEntity::new, DDBlocks.SWORD_STAND_CE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<ExcaliburInStoneBlockEntity>> EXCALIBUR_IN_STONE_BE =
            BLOCK_ENTITIES.register("excalibur_in_stone_be",
                    () -> BlockEntityType.Builder.m_155273_(ExcaliburInStoneBlockEntity::new, DDBlocks.EXCALIBUR_IN_STONE.get())
                            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<PaintingAvalonColorBlockEntity>> PAINTING_AVALON_COLOR_BLOCK_BE =
            BLOCK_ENTITIES.register("painting_avalon_color_block_be",
                    () -> BlockEntityType.Builder.m_155273_(PaintingAvalonColorBlockEntity::new, DDBlocks.PAINTING_AVALON_COLOR_BLOCK.get())
                            .m_58966_(null));

    /**
     * Must be called with the mod event bus during mod setup; without it none of these types exist
     * and each block entity constructor's get() fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
