/*
 * Redirects the renderInvulWisp calls inside the knight's tick to a method that does nothing, so
 * no invulnerability wisp is drawn while the rest of tick runs as before.
 */
package com.midevo.evvirex.mixins;

import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import software.bernie.geckolib.model.GeoModel;

// Hides the Underworld Knight's invulnerability wisp particles.
@Mixin(UnderworldKnightEntity.class)
public abstract class UnderworldKnightNoShieldClientMixin {
    /**
     * require = 2 makes mixin application fail unless at least two such calls in tick are
     * redirected, so a changed tick shows up as an error instead of silently showing wisps again.
     */
    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lnet/unusual/block_factorys_bosses/client/ClientParticleHandler;renderInvulWisp(Lsoftware/bernie/geckolib/model/GeoModel;Ljava/lang/String;)V", remap = false),
            require = 2
    )
    private void midevo$hideInvulnerabilityWisp(GeoModel<UnderworldKnightEntity> geoModel, String boneName) {
        // Deliberately left empty to prevent the particles from spawning.
    }
}
