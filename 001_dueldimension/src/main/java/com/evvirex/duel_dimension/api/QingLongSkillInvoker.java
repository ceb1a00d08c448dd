/*
 * Spawns QingLongSkillEntity instances on the server, either at an absolute position or at an
 * offset given in a caster's own frame. The default method and spawnInFront pass through
 * spawnRelative, which turns the local offset into world space with localToWorld and then calls
 * spawnAt. With replacement on, spawnAt first discards the owner's earlier skill entities within
 * 128 blocks, then creates, configures and adds the new one. Spawning yields null when the caster
 * is not in a server level, when creation fails or when the level refuses the entity.
 */
package com.evvirex.duel_dimension.api;

import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillAnimation;
import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillEntity;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface QingLongSkillInvoker {

    @Nullable
    default QingLongSkillEntity summonQingLongSkill(LivingEntity caster, QingLongSkillAnimation animation, Vec3 localOffset) {
        // Adds no extra yaw, uses a level pitch and normal playback speed, and replaces the
        // caster's existing skill entities.
        return spawnRelative(caster, animation, localOffset, 0.0F, 0.0F, 1.0F, true);
    }

    @Nullable
    static QingLongSkillEntity spawnAt(
        ServerLevel level,
        @Nullable LivingEntity owner,
        QingLongSkillAnimation animation,
        Vec3 position,
        float yaw,
        float pitch
    ) {
        // Uses normal playback speed and replaces the owner's earlier skill entities.
        return spawnAt(level, owner, animation, position, yaw, pitch, 1.0F, true);
    }

    @Nullable
    static QingLongSkillEntity spawnAt(
        ServerLevel level,
        @Nullable LivingEntity owner,
        QingLongSkillAnimation animation,
        Vec3 position,
        float yaw,
        float pitch,
        float playbackSpeed,
        boolean replaceExisting
    ) {
        // Replacement needs an owner to match against, so with a null owner nothing is discarded.
        if (replaceExisting && owner != null) {
            discardOwnedNearby(level, owner, 128.0D);
        }

        // Discarding happens before creation, so if creation yields null the owner's earlier
        // entities are already gone and nothing takes their place.
        QingLongSkillEntity entity = DDEntities.QING_LONG_SKILL.get().m_20615_(level);
        if (entity == null) {
            return null;
        }

        entity.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, yaw, pitch);
        entity.f_19859_ = yaw;
        entity.f_19860_ = pitch;
        // Configured before it is added, so the entity enters the world already bound to its
        // owner, animation and speed.
        entity.configure(owner, animation, playbackSpeed);
        // If the level's add call returns false, null is returned so callers never hold an entity
        // that is not in the world.
        return level.m_7967_(entity) ? entity : null;
    }

    @Nullable
    static QingLongSkillEntity spawnRelative(
        LivingEntity caster,
        QingLongSkillAnimation animation,
        Vec3 localOffset,
        float yawOffset,
        float pitch,
        float playbackSpeed,
        boolean replaceExisting
    ) {
        // On the client the caster's level is not a ServerLevel, so nothing is spawned and null is
        // returned.
        if (!(caster.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        float baseYaw = caster.m_146908_();
        Vec3 worldOffset = localToWorld(localOffset, baseYaw);
        Vec3 position = caster.m_20182_().m_82549_(worldOffset);
        // Yaw is the caster's yaw plus yawOffset, while pitch is absolute and not added to the
        // caster's pitch.
        return spawnAt(level, caster, animation, position, baseYaw + yawOffset, pitch, playbackSpeed, replaceExisting);
    }

    @Nullable
    static QingLongSkillEntity spawnInFront(
        LivingEntity caster,
        QingLongSkillAnimation animation,
        double forwardDistance,
        double verticalOffset
    ) {
        // Forward distance goes in the local z slot and vertical offset in y, with no sideways
        // shift.
        return spawnRelative(caster, animation, new Vec3(0.0D, verticalOffset, forwardDistance), 0.0F, 0.0F, 1.0F, true);
    }

    /**
     * Discards every QingLongSkillEntity owned by the given owner inside the owner's box expanded
     * by the radius.
     */
    static void discardOwnedNearby(ServerLevel level, LivingEntity owner, double radius) {
        // Clamped to at least 1, so a radius of 0.5, zero or a negative value still searches one
        // block around the owner.
        double safeRadius = Math.max(1.0D, radius);
        level.m_6443_(
            QingLongSkillEntity.class,
            owner.m_20191_().m_82400_(safeRadius),
            entity -> entity.isOwnedBy(owner)
        ).forEach(Entity::m_146870_);
    }

    // Converts an offset in the caster's frame (x = right, y = up, z = forward) into world space.
    static Vec3 localToWorld(Vec3 localOffset, float casterYaw) {
        float radians = (float) Math.toRadians(casterYaw);
        double sin = Mth.m_14031_(radians);
        double cos = Mth.m_14089_(radians);

        // Right is forward turned a quarter turn in the horizontal plane. With sin = 1 and cos =
        // 0, forward is (-1, 0, 0) and right is (0, 0, -1), so a local (0, 2, 3) becomes (-3, 2,
        // 0).
        Vec3 forward = new Vec3(-sin, 0.0D, cos);
        Vec3 right = new Vec3(-cos, 0.0D, -sin);
        return right.m_82490_(localOffset.f_82479_)
            .m_82520_(0.0D, localOffset.f_82480_, 0.0D)
            .m_82549_(forward.m_82490_(localOffset.f_82481_));
    }
}
