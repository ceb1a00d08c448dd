// Stand-in for Not So Shrimple's PisslikeHitboxes: only what the modpack calls.
package com.peeko32213.notsoshrimple.common.entity.utl;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class PisslikeHitboxes {
    /**
     * Hurts every living entity but the attacker inside a box of the given size, centred at the
     * offset (right, up, forward) turned with the attacker's yaw, and pushes it away.
     */
    public static void PivotedPolyHitCheck(LivingEntity attacker, Vec3 offset, double sizeX, double sizeY, double sizeZ,
                                           ServerLevel level, float damage, DamageSource source, double knockback, boolean disableShield) {
        double yaw = Math.toRadians(attacker.m_146908_());
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        double centerX = attacker.m_20185_() + offset.f_82479_ * cos - offset.f_82481_ * sin;
        double centerZ = attacker.m_20189_() + offset.f_82479_ * sin + offset.f_82481_ * cos;
        double centerY = attacker.m_20186_() + offset.f_82480_;
        AABB box = new AABB(centerX - sizeX / 2, centerY - sizeY / 2, centerZ - sizeZ / 2,
                centerX + sizeX / 2, centerY + sizeY / 2, centerZ + sizeZ / 2);
        for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
            if (target == attacker) continue;
            if (target.m_6469_(source, damage)) {
                target.m_147240_(knockback, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
            }
        }
    }
}
