/*
 * Generated getter for Collider's outerAABB field, reached by casting any Collider to this
 * interface.
 */
package com.midevo.evvirex.mixins.EpicFight;

import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yesman.epicfight.api.collider.Collider;

@Mixin(value = Collider.class)
public interface ColliderAccessor {
    @Accessor("outerAABB")
    AABB getOuterAABB();
}
