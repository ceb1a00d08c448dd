/*
 * Stops Ignis fireball explosions from setting blocks alight. Before finalizeExplosion runs, it
 * clears the explosion's fire flag when the source entity is either of the two Ignis fireball
 * types. Explosions from any other source keep their fire setting.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity;
import com.github.L_Ender.cataclysm.util.CustomExplosion.IgnisExplosion;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = IgnisExplosion.class, remap = false)
public abstract class IgnisExplosionFireballNoIgnitionMixin {
    @Shadow
    @Final
    @Mutable
    private boolean fire;

    @Shadow
    @Final
    private Entity source;

    /**
     * Runs at HEAD so the cleared flag is in place before the explosion applies its block effects;
     * the change stays on this explosion object.
     */
    @Inject(method = "finalizeExplosion(ID)V", at = @At("HEAD"))
    private void midevo$disableFireballBlockIgnition(int color, double size, CallbackInfo ci) {
        if (source instanceof Ignis_Fireball_Entity || source instanceof Ignis_Abyss_Fireball_Entity) {
            this.fire = false;
        }
    }
}
