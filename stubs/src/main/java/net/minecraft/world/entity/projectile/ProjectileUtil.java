// Stand-in for Minecraft's ProjectileUtil: only what the modpack calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    /** What the projectile hits moving by its motion this tick: the first entity along the way, else a block, else nothing. */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) {
        Vec3 from = projectile.m_20182_();
        Vec3 motion = projectile.m_20184_();
        Vec3 to = from.m_82549_(motion);
        AABB swept = projectile.m_20191_().m_82367_(projectile.m_20191_().m_82386_(motion.f_82479_, motion.f_82480_, motion.f_82481_))
                .m_82400_(1.0D);
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        // Unlike Minecraft, which clips blocks first and ignores entities behind them, any entity
        // in the box wins, and blocks are tested only at the end point.
        for (Entity other : projectile.m_9236_().m_6443_(Entity.class, swept, e -> e != projectile && canHit.test(e))) {
            double distance = other.m_20238_(from);
            if (distance < best) {
                best = distance;
                nearest = other;
            }
        }
        if (nearest != null) return new EntityHitResult(nearest);
        BlockPos blockPos = BlockPos.m_274446_(to);
        if (!projectile.m_9236_().m_8055_(blockPos).m_60795_()) {
            return new BlockHitResult(to, Direction.UP, blockPos, false);
        }
        return BlockHitResult.m_82426_(to, Direction.UP, blockPos);
    }
}
