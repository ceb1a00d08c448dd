// Stand-in for Minecraft's DamageTypeTags: only what the modpack calls.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** Vanilla's damage type tags, each holding (as vanilla's tag files do) those of the damage types named here that it lists. */
public class DamageTypeTags {
    /**
     * Membership is fixed here, whereas Minecraft fills damage type tags from tag files whenever
     * data loads.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceLocation>> TYPES = new HashMap<>();

    /**
     * Tags named after their field hold no types, so holds is false for each of them.
     */
    public static final TagKey<DamageType> f_268415_ = create("f_268415_");
    public static final TagKey<DamageType> f_268419_ = create("is_freezing", "freeze");
    public static final TagKey<DamageType> f_268490_ = create("f_268490_");
    public static final TagKey<DamageType> f_268524_ = create("is_projectile", "mob_projectile");
    public static final TagKey<DamageType> f_268549_ = create("f_268549_");
    public static final TagKey<DamageType> f_268725_ = create("is_lightning", "lightning_bolt");
    public static final TagKey<DamageType> f_268731_ = create("witch_resistant_to", "magic", "indirect_magic");
    public static final TagKey<DamageType> f_268738_ = create("bypasses_invulnerability", "generic_kill");
    public static final TagKey<DamageType> f_268745_ = create("is_fire", "in_fire", "on_fire", "lava");
    public static final TagKey<DamageType> f_273918_ = create("f_273918_");
    public static final TagKey<DamageType> f_276146_ = create("f_276146_");

    private static TagKey<DamageType> create(String name, String... types) {
        TagKey<DamageType> tag = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name));
        TYPES.put(tag, Stream.of(types).map(ResourceLocation::new).collect(Collectors.toSet()));
        return tag;
    }

    /** Whether the tag holds the damage type. */
    public static boolean holds(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return TYPES.getOrDefault(tag, Set.of()).contains(type.m_135782_());
    }
}
