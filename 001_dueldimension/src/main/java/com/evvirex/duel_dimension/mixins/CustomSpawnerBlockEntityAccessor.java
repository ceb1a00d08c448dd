/*
 * Gives other mixins read access to the spawner's private ejectTicks counter by casting the block
 * entity to this interface.
 */
package com.evvirex.duel_dimension.mixins;

import com.example.examplemod.block.entity.CustomSpawnerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CustomSpawnerBlockEntity.class)
public interface CustomSpawnerBlockEntityAccessor {

	@Accessor(value = "ejectTicks", remap = false)
	int getEjectTicks();
}
