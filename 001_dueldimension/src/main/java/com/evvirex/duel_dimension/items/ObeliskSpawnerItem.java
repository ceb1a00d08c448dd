/*
 * Spawns an obelisk entity when this item is used on one of six mapped blocks. OBELISK_MAP ties
 * each block to a registry object for an obelisk entity type. On the server, m_6225_ looks up the
 * clicked block, creates that type's entity, and places it horizontally centred on the position
 * from m_7494_. It then adds the entity to the level and messages the user. Clicks on unmapped
 * blocks, or a failed entity creation, spawn nothing.
 */
package com.evvirex.duel_dimension.items;

import com.brass_amber.ba_bt.entity.block.BTAbstractObelisk;
import com.brass_amber.ba_bt.init.BTEntityType;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

public class ObeliskSpawnerItem extends Item {
    // 方块到方尖碑实体类型的映射
    private static final Map<Block, RegistryObject<? extends EntityType<? extends BTAbstractObelisk>>> OBELISK_MAP = Map.of(
        Blocks.f_50440_, BTEntityType.LAND_OBELISK,
        Blocks.f_50377_, BTEntityType.OCEAN_OBELISK,
        Blocks.f_50080_, BTEntityType.CORE_OBELISK,
        Blocks.f_50450_, BTEntityType.NETHER_OBELISK,
        Blocks.f_50259_, BTEntityType.END_OBELISK,
        Blocks.f_50472_, BTEntityType.SKY_OBELISK
    );

    public ObeliskSpawnerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // When m_5776_ is true the method returns SUCCESS without touching the world, so the spawn
        // path below runs on one side only.
        if (level.m_5776_()) return InteractionResult.SUCCESS;

        BlockPos clickedPos = context.m_8083_();
        Block clickedBlock = level.m_8055_(clickedPos).m_60734_();

        if (OBELISK_MAP.containsKey(clickedBlock)) {
            // containsKey has just confirmed the key, so the map lookup is non-null; the
            // RegistryObject's get() then yields the registered entity type.
            EntityType<? extends BTAbstractObelisk> type = OBELISK_MAP.get(clickedBlock).get();
            BTAbstractObelisk obelisk = type.m_20615_(level);
            
            // If m_20615_ returns null, nothing is spawned and the method falls through to
            // SUCCESS.
            if (obelisk != null) {
                BlockPos spawnPos = clickedPos.m_7494_();
                // Adding 0.5 to x and z centres the obelisk on the block: a spawnPos of (10, 65,
                // -4) places it at (10.5, 65, -3.5), with both rotation values 0.
                obelisk.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
                level.m_7967_(obelisk);
                
                if (context.m_43723_() != null) {
                    // The chat line is the fixed prefix followed by type.m_20675_(), and it is
                    // skipped when the context carries no player.
                    context.m_43723_().m_213846_(Component.m_237113_("§b[Duel Dimension] §f已成功召唤: " + type.m_20675_()));
                }
                // CONSUME is returned only after a successful spawn; every other path ends in
                // SUCCESS.
                return InteractionResult.CONSUME;
            }
        }
        return InteractionResult.SUCCESS;
    }
}
