// Stand-in for Stars's AnimationEffectManager: only what the modpack calls.
package com.guhao.stars.utils.dangerAnimSystem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class AnimationEffectManager {
    public static final TagKey<DamageType> BYPASS_GUARD_ONLY = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("stars", "bypass_guard_only"));
}
