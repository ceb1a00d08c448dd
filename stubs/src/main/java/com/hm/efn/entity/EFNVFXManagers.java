// Stand-in for Epic Fight Nightfall's EFNVFXManagers: only what the modpack calls.
package com.hm.efn.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.utils.math.Vec3f;

public class EFNVFXManagers {
    public static final ResourceLocation BLOOD_SLASH = new ResourceLocation("efn", "blood_slash");

    /** A client event at the given frame (60 a second) that shows a textured slash while the entity has the effect; the stand-in draws none. */
    public static AnimationEvent summonConditionalAnimationTextureVFX(ResourceLocation texture, int frame, double scale, double offsetY, double offsetZ, float lifetime, Vec3f rotation, MobEffect condition) {
        return AnimationEvent.InTimeEvent.create(frame / 60.0F, (entitypatch, animation, params) -> {
        }, AnimationEvent.Side.CLIENT);
    }
}
