// Stand-in for Minecraft's DamageSource: only what the modpack calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** A copy of another source, for the sources that mods extend. */
    protected DamageSource(DamageSource source) {
        this(source.type, source.directEntity, source.causingEntity);
    }

    protected DamageSource() {
        this(DamageTypes.f_268515_, null, null);
    }

    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
    }

    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    public boolean m_276093_(ResourceKey<DamageType> type) {
        return this.type == type;
    }

    public String m_19385_() {
        return this.type.m_135782_().m_135815_();
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }


    /** is(tag): whether the tag holds this source's damage type. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return DamageTypeTags.holds(tag, this.type);
    }


    /** isCreativePlayer */
    public boolean m_19390_() {
        return this.causingEntity instanceof Player player && player.m_150110_().f_35937_;
    }

    /** getSourcePosition: where the direct entity is, if any. */
    @Nullable
    public Vec3 m_7270_() {
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    /** A source of a registry entry's type (its key decides what the source is). */
    public DamageSource(net.minecraft.core.Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type instanceof net.minecraft.core.Holder.Reference<DamageType> reference ? reference.m_205785_() : DamageTypes.f_268515_, directEntity, causingEntity);
    }

    /** typeHolder */
    public net.minecraft.core.Holder<DamageType> m_269150_() {
        return new net.minecraft.core.Holder.Reference<>(this.type, null);
    }

    public Entity getEntity() {
        return m_7639_();
    }

    public Entity getDirectEntity() {
        return m_7640_();
    }

    /** type: the damage type; its message id is the key's path (types are data in the real game). */
    public DamageType m_269415_() {
        return new DamageType(this.type.m_135782_().m_135815_(), 0.1F);
    }
}
