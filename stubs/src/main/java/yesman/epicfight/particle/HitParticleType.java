// Stand-in for Epic Fight's HitParticleType: only what the modpack calls.
package yesman.epicfight.particle;

import java.util.function.BiFunction;

import org.joml.Vector3d;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A hit particle placed from the attacker and the target: one function gives its position, one its arguments. */
public class HitParticleType extends SimpleParticleType {
    /** In front of the target's eyes, on the side facing the attacker. */
    public static final BiFunction<Entity, Entity, Vector3d> FRONT_OF_EYES = (caster, target) -> {
        Vec3 eyes = target.m_146892_();
        Vec3 toCaster = caster.m_20182_().m_82546_(target.m_20182_());
        double length = Math.sqrt(toCaster.f_82479_ * toCaster.f_82479_ + toCaster.f_82481_ * toCaster.f_82481_);
        double reach = target.m_20205_() * 0.5D;
        double dx = length > 0.0D ? toCaster.f_82479_ / length * reach : 0.0D;
        double dz = length > 0.0D ? toCaster.f_82481_ / length * reach : 0.0D;
        return new Vector3d(eyes.f_82479_ + dx, eyes.f_82480_, eyes.f_82481_ + dz);
    };
    public static final BiFunction<Entity, Entity, Vector3d> ZERO = (caster, target) -> new Vector3d();

    public HitParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    public void spawnParticleWithArgument(ServerLevel level, BiFunction<Entity, Entity, Vector3d> positionProvider,
                                          BiFunction<Entity, Entity, Vector3d> argumentProvider, Entity caster, Entity target) {
        Vector3d position = positionProvider.apply(caster, target);
        Vector3d argument = argumentProvider.apply(caster, target);
        level.m_8767_(this, position.x, position.y, position.z, 0, argument.x, argument.y, argument.z, 1.0D);
    }
}
