/*
 * Exposes a setter for the Hippocamtus entity's block_stage field, used by casting the entity to
 * this interface.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AcropolisMonsters.Hippocamtus_Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Hippocamtus_Entity.class)
public interface HippocamtusEntityAccessor {
    
    /**
     * Remapping is off, so the field must exist under exactly the name block_stage.
     */
    @Accessor(value = "block_stage", remap = false)
    void midevo$setBlockStage(int blockStage);
}
