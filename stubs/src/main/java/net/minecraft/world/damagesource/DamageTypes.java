// Stand-in for Minecraft's DamageTypes: only what the modpack calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268515_ = key("magic");
    ResourceKey<DamageType> f_268464_ = key("mob_attack");
    ResourceKey<DamageType> f_268511_ = key("mob_projectile");
    /**
     * Keys like this take the field's own name as their path, while real damage type paths are
     * readable words.
     */
    ResourceKey<DamageType> f_268448_ = key("f_268448_");
    ResourceKey<DamageType> f_268450_ = key("lightning_bolt");
    ResourceKey<DamageType> f_268468_ = key("f_268468_");
    ResourceKey<DamageType> f_268534_ = key("f_268534_");
    ResourceKey<DamageType> f_268565_ = key("f_268565_");
    ResourceKey<DamageType> f_268631_ = key("f_268631_");
    ResourceKey<DamageType> f_268722_ = key("f_268722_");
    ResourceKey<DamageType> f_268493_ = key("f_268493_");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }
}
