// Stand-in for Minecraft's DamageSources: only what the modpack calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DamageSources {
    /**
     * Unlike the real class, the key is not looked up in the damage type registry, so an unknown
     * key never throws.
     */
    private DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(type, direct, causing);
    }

    /**
     * A new source is built on each call, whereas the real class returns one built at
     * construction.
     */
    public DamageSource m_269425_() {
        return source(DamageTypes.f_268515_, null, null);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return source(DamageTypes.f_268464_, attacker, attacker);
    }

    public DamageSource m_269299_(Entity projectile, LivingEntity owner) {
        return source(DamageTypes.f_268511_, projectile, owner);
    }


    private static final ResourceKey<DamageType> GENERIC_KILL =
            ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new net.minecraft.resources.ResourceLocation("generic_kill"));
    private final Map<ResourceKey<DamageType>, DamageSource> fixed = new ConcurrentHashMap<>();

    /** source(type): one shared source a type, for sources without an entity. */
    public DamageSource m_269079_(ResourceKey<DamageType> type) {
        return this.fixed.computeIfAbsent(type, key -> source(key, null, null));
    }

    /** source(type, entity) */
    public DamageSource m_269298_(ResourceKey<DamageType> type, @javax.annotation.Nullable Entity entity) {
        return source(type, entity, entity);
    }

    /** genericKill */
    public DamageSource m_269341_() {
        return m_269079_(GENERIC_KILL);
    }

    private static final ResourceKey<DamageType> PLAYER_ATTACK =
            ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new net.minecraft.resources.ResourceLocation("player_attack"));

    /** playerAttack */
    public DamageSource m_269075_(net.minecraft.world.entity.player.Player attacker) {
        return source(PLAYER_ATTACK, attacker, attacker);
    }

    /** indirectMagic: magic through one entity, caused by another */
    public DamageSource m_269104_(Entity direct, @javax.annotation.Nullable Entity causing) {
        return new DamageSource(ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new net.minecraft.resources.ResourceLocation("indirect_magic")), direct, causing);
    }

    public DamageSource indirectMagic(Entity direct, @javax.annotation.Nullable Entity causing) {
        return m_269104_(direct, causing);
    }

    /** onFire */
    public DamageSource m_269549_() {
        // Built anew on each call, unlike the real class's cached source.
        return source(ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new net.minecraft.resources.ResourceLocation("on_fire")), null, null);
    }
}
