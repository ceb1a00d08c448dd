// Stand-in for Minecraft's EntityType: only what the modpack calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistry;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = register("player",
            Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20716_().m_20699_(0.6F, 1.8F));

    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = register("zombie",
            Builder.<net.minecraft.world.entity.monster.Zombie>m_20704_(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Husk> f_20458_ = register("husk",
            Builder.<net.minecraft.world.entity.monster.Husk>m_20704_(net.minecraft.world.entity.monster.Husk::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Vindicator> f_20493_ = register("vindicator",
            Builder.<net.minecraft.world.entity.monster.Vindicator>m_20704_(net.minecraft.world.entity.monster.Vindicator::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.piglin.Piglin> f_20511_ = register("piglin",
            Builder.<net.minecraft.world.entity.monster.piglin.Piglin>m_20704_(net.minecraft.world.entity.monster.piglin.Piglin::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.ZombifiedPiglin> f_20531_ = register("zombified_piglin",
            Builder.<net.minecraft.world.entity.monster.ZombifiedPiglin>m_20704_(net.minecraft.world.entity.monster.ZombifiedPiglin::new, MobCategory.MONSTER).m_20719_().m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.piglin.Piglin> f_20512_ = register("f_20512_",
            Builder.<net.minecraft.world.entity.monster.piglin.Piglin>m_20704_(net.minecraft.world.entity.monster.piglin.Piglin::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<net.minecraft.world.entity.monster.Skeleton> f_20524_ = register("skeleton",
            Builder.<net.minecraft.world.entity.monster.Skeleton>m_20704_(net.minecraft.world.entity.monster.Skeleton::new, MobCategory.MONSTER).m_20699_(0.6F, 1.99F));
    public static final EntityType<net.minecraft.world.entity.monster.WitherSkeleton> f_20497_ = register("wither_skeleton",
            Builder.<net.minecraft.world.entity.monster.WitherSkeleton>m_20704_(net.minecraft.world.entity.monster.WitherSkeleton::new, MobCategory.MONSTER).m_20719_().m_20699_(0.7F, 2.4F));
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt",
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    /** LIGHTNING_BOLT, under its readable name */
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = f_20465_;

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistry.<EntityType<?>>named(new ResourceLocation("entity_type")).register(new ResourceLocation(name), type);
        return type;
    }

    @Nullable
    public T m_20615_(Level level) {
        return this.factory.m_20721_(this, level);
    }

    public MobCategory m_20674_() {
        return this.category;
    }

    public EntityDimensions m_20680_() {
        return this.dimensions;
    }

    /** entity.namespace.path, from the registry name. */
    public String m_20675_() {
        if (this.descriptionId == null) {
            this.descriptionId = Util.m_137492_("entity", BuiltInRegistries.f_256780_.m_7981_(this));
        }
        return this.descriptionId;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return BuiltInRegistries.f_256780_.m_7981_(type);
    }

    @Override
    public String toString() {
        return m_20675_();
    }

    /**
     * Makes an entity of a type. Minecraft's parameter is EntityType<T>; the midevo sources are decompiled
     * and pass overloaded constructors (EntityType<? extends X>, Level) whose method reference javac cannot
     * type against EntityType<T> once T falls back to Entity, so the stand-in takes the raw type.
     */
    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes")
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20716_() {
            return this;
        }

        public Builder<T> m_20719_() {
            return this;
        }

        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /**
         * The id is only a data-fixer hint in the real game; the registry name is what counts. The type argument
         * follows the target (R is T unless the caller expects a subclass): decompiled callers build with T
         * inferred as Entity and assign to EntityType<X>.
         */
        @SuppressWarnings("unchecked")
        public <R extends T> EntityType<R> m_20712_(String id) {
            return (EntityType<R>) new EntityType<>(this.factory, this.category, this.dimensions);
        }

        /** noSummon: the summon command may not make this type */
        public Builder<T> m_20698_() {
            return this;
        }

        /** Forge: whether the server sends the entity's motion to clients; the stand-in sends nothing. */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        /** Forge: ticks between the entity's position updates to clients */
        public Builder<T> setUpdateInterval(int interval) {
            return m_20717_(interval);
        }

        /** Forge: how far away (in blocks) clients are sent the entity */
        public Builder<T> setTrackingRange(int range) {
            return m_20702_(range);
        }
    }

    public T create(Level level) {
        return m_20615_(level);
    }

    /** getAABB: this type's box standing at the position */
    public net.minecraft.world.phys.AABB m_20585_(double x, double y, double z) {
        return dimensions.m_20384_(new net.minecraft.world.phys.Vec3(x, y, z));
    }

    /** ENDER_DRAGON */
    public static final EntityType<net.minecraft.world.entity.boss.enderdragon.EnderDragon> f_20565_ = register("ender_dragon",
            Builder.<net.minecraft.world.entity.boss.enderdragon.EnderDragon>m_20704_(net.minecraft.world.entity.boss.enderdragon.EnderDragon::new, MobCategory.MONSTER).m_20719_().m_20699_(16.0F, 8.0F));
    /** SPIDER */
    public static final EntityType<net.minecraft.world.entity.monster.Spider> f_20479_ = register("spider",
            Builder.<net.minecraft.world.entity.monster.Spider>m_20704_(net.minecraft.world.entity.monster.Spider::new, MobCategory.MONSTER).m_20699_(1.4F, 0.9F));
    /** WITHER */
    public static final EntityType<net.minecraft.world.entity.boss.wither.WitherBoss> f_20496_ = register("wither",
            Builder.<net.minecraft.world.entity.boss.wither.WitherBoss>m_20704_(net.minecraft.world.entity.boss.wither.WitherBoss::new, MobCategory.MONSTER).m_20719_().m_20699_(0.9F, 3.5F));
}
