/*
 * Holds the deferred register for the mod's blocks and its single PUDUAN entry, which
 * PuduanBlock's constructor builds once the register is attached to an event bus.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.block.PuduanBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MideVoModBlocks {
	/**
	 * Entries use the "midevo" namespace, so this block's full id is "midevo:puduan".
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "midevo");
	/**
	 * The registry id "puduan" matches the block entity id in MideVoModBlockEntities.
	 */
	public static final RegistryObject<Block> PUDUAN = REGISTRY.register("puduan", PuduanBlock::new);
	
	/**
	 * Not instantiable, because only the static fields are used.
	 */
	private MideVoModBlocks () {}
}
