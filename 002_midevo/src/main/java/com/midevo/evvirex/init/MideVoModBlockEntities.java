/*
 * Registers the block entity type "puduan", binding the PuduanBlockEntity constructor to the
 * PUDUAN block from MideVoModBlocks.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.block.entity.PuduanBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MideVoModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "midevo");
	/**
	 * The block is read inside the supplier, so MideVoModBlocks.PUDUAN is looked up only when this
	 * type is built, after blocks are registered. Reading it when the class loads would fail.
	 */
	public static final RegistryObject<BlockEntityType<PuduanBlockEntity>> PUDUAN = REGISTRY.register("puduan",
			() -> BlockEntityType.Builder.m_155273_(PuduanBlockEntity::new, MideVoModBlocks.PUDUAN.get()).m_58966_(null));
	
	/**
	 * Private constructor, because the class only holds static registry fields.
	 */
	private MideVoModBlockEntities () {}
}
