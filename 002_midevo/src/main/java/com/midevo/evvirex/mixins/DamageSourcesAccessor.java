/*
 * Exposes DamageSources' source(ResourceKey, Entity) to other code. Cast a DamageSources instance
 * to this interface and call invokeSource to build a DamageSource with the given type and direct
 * entity.
 */
package com.midevo.evvirex.mixins;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(DamageSources.class)
public interface DamageSourcesAccessor {
	@Invoker("source")
	DamageSource invokeSource(ResourceKey<DamageType> key, Entity direct);
}
