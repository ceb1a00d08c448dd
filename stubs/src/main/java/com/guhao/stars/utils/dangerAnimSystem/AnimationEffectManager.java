// Stand-in for Stars's AnimationEffectManager: only what the modpack calls.
package com.guhao.stars.utils.dangerAnimSystem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

/** Stars' danger-animation damage: its damage type and the tags that mark how guards treat it. */
public class AnimationEffectManager {
    public static final ResourceKey<DamageType> SHARPNESS_TYPE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("stars", "sharpness"));
    public static final TagKey<DamageType> SHARPNESS = tag("sharpness");
    public static final TagKey<DamageType> BYPASS_GUARD_ONLY = tag("bypass_guard_only");
    public static final TagKey<DamageType> PIERCE_GUARD = tag("pierce_guard");

    private static TagKey<DamageType> tag(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("stars", name));
    }

    /** The danger animations that no guard stops, and those that no parry stops; Stars fills them from its data. */
    private static final java.util.Set<yesman.epicfight.api.animation.types.StaticAnimation> NO_GUARD = new java.util.HashSet<>();
    private static final java.util.Set<yesman.epicfight.api.animation.types.StaticAnimation> NO_GUARD_PARRY = new java.util.HashSet<>();

    public static boolean isNoGuardAnimation(yesman.epicfight.api.animation.types.StaticAnimation animation) {
        return NO_GUARD.contains(animation);
    }

    public static boolean isNoGuardParryAnimation(yesman.epicfight.api.animation.types.StaticAnimation animation) {
        return NO_GUARD_PARRY.contains(animation);
    }
}
