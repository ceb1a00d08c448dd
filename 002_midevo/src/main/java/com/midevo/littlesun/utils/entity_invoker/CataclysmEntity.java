/*
 * Static helpers that construct entities from the imported Cataclysm classes, such as projectiles,
 * ground effects and a screen shake, and add each one to the level through m_7967_. Every method
 * except cataclysmScreenShake first tests m_5776_ or f_46443_ on the level and creates nothing
 * when that is true. Placement follows three patterns. Some use a given point with a yaw derived
 * from the caster-to-point offset. Some start near the thrower, with a velocity built from its yaw
 * and a pitch. Others aim a heading from a spawn point toward a target. The methods keep no state
 * and can be called in any order.
 */
package com.midevo.littlesun.utils.entity_invoker;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Orb_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Dimensional_Rift_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Abyss_Mark_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Wave_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Wither_Smoke_Effect_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Amethyst_Cluster_Projectile_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Ancient_Desert_Stele_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Axe_Blade_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Elemental_Spear_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Lightning_Spear_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Spark_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Storm_Serpent_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import com.github.L_Ender.cataclysm.init.ModEntities;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.api.utils.math.MathUtils;

public class CataclysmEntity {
     /**
      * A null world or position skips creation; this is the one method with no m_5776_ or f_46443_
      * test.
      */
     public static void cataclysmScreenShake(Level world, Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        if (world != null && position != null) {
            ScreenShake_Entity screenShake = new ScreenShake_Entity(world, position, radius, magnitude, duration, fadeDuration);
            world.m_7967_(screenShake);
        }
    }

    public static void spawnAbyssOrbWithTarget(Level world, LivingEntity summoner, LivingEntity finalTarget, float damage) {
        if (!world.m_5776_()) {
            // finalTarget and summoner are dereferenced without checks, so either being null
            // throws NullPointerException.
            Vec3 direction = finalTarget.m_20182_().m_82546_(summoner.m_20182_()).m_82541_();
            double xDir = direction.m_7096_();
            double yDir = direction.m_7098_();
            double zDir = direction.m_7094_();
            Abyss_Orb_Entity orb = new Abyss_Orb_Entity(summoner, xDir, yDir, zDir, world, damage, finalTarget);
            world.m_7967_(orb);
        }
    }

        public static void spawnAbyssMine(ServerLevel level, double x, double y, double z, int warmupDelayTicks, LivingEntity caster) {
            if (!level.f_46443_) {
                // yRot is the angle in degrees of the caster-to-point offset in the x-z plane.
                // With the caster at x 0, z 0, a point at x 0, z 5 gives atan2(5, 0) = 90, a point
                // at x 5, z 0 gives 0, and a point exactly on the caster also gives 0.
                // spawnVoidVortex, spawnAncientDesertStele and spawnPhantomHalberd compute it the
                // same way.
                float yRot = (float)Math.toDegrees(Math.atan2(z - caster.m_20189_(), x - caster.m_20185_()));
                Abyss_Mine_Entity abyssMineEntity = new Abyss_Mine_Entity(level, x, y, z, yRot, warmupDelayTicks,caster);
                abyssMineEntity.m_6034_(x, y, z);
                level.m_7967_(abyssMineEntity);
            }
        }


        public static void spawnDimensionalRift(Level world, double x, double y, double z, LivingEntity caster) {
            if (!world.m_5776_()) {
                EntityType<?> entityType = (EntityType)ModEntities.DIMENSIONAL_RIFT.get();
                Dimensional_Rift_Entity rift = new Dimensional_Rift_Entity(world, x, y, z, caster);
                world.m_7967_(rift);
            }
        }



        public static void spawnAbyssMark(ServerLevel level, double x, double y, double z, LivingEntity caster, int duration, float damage, float hpDamage, @Nullable LivingEntity target) {
            if (!level.f_46443_) {
                // The caster is passed as its m_20148_ value rather than as the entity itself, and
                // target may be null as the annotation allows.
                Abyss_Mark_Entity abyssMark = new Abyss_Mark_Entity(level, x, y, z, duration, damage, hpDamage, caster.m_20148_(), target);
                abyssMark.m_6034_(x, y, z);
                level.m_7967_(abyssMark);
            }
        }

        public static void spawnVoidVortex(ServerLevel level, double x, double y, double z, LivingEntity caster, int span) {
            if (!level.f_46443_) {
                float yRot = (float)Math.toDegrees(Math.atan2(z - caster.m_20189_(), x - caster.m_20185_()));
                Void_Vortex_Entity voidVortex = new Void_Vortex_Entity(level, x, y, z, yRot, caster, span);
                level.m_7967_(voidVortex);
            }
        }

        public static void spawnWitherSmoke(ServerLevel level, double x, double y, double z, LivingEntity caster) {
            if (!level.f_46443_) {
                // The smoke entity gets no caster; its only placement is the m_6034_ call that
                // follows.
                EntityType<? extends Wither_Smoke_Effect_Entity> entityType = (EntityType)ModEntities.WITHER_SMOKE_EFFECT.get();
                Wither_Smoke_Effect_Entity witherSmokeEffect = new Wither_Smoke_Effect_Entity(entityType, level);
                witherSmokeEffect.m_6034_(x, y, z);
                level.m_7967_(witherSmokeEffect);
            }
        }

        public static void launchAmethystCluster(ServerLevel level, LivingEntity thrower, double offsetX, double offsetY, double offsetZ, float damage, float power, float pitchAngle) {
            if (!level.m_5776_()) {
                EntityType<Amethyst_Cluster_Projectile_Entity> entityType = (EntityType)ModEntities.AMETHYST_CLUSTER_PROJECTILE.get();
                Amethyst_Cluster_Projectile_Entity cluster = new Amethyst_Cluster_Projectile_Entity(entityType, level, thrower, damage);
                // The start point is the thrower's m_20185_, m_20186_ and m_20189_ plus the
                // offsets, with no m_20192_ term, unlike launchElementalSpear.
                double startX = thrower.m_20185_() + offsetX;
                double startY = thrower.m_20186_() + offsetY;
                double startZ = thrower.m_20189_() + offsetZ;
                cluster.m_6034_(startX, startY, startZ);
                float yaw = thrower.m_146908_();
                // Degrees become radians by multiplying by pi/180. The vector already has length 1
                // before m_82541_, since its squared parts sum to cos squared plus sin squared of
                // the pitch. Yaw 0 and pitch 0 give (0, 0, 1), and yaw 90 gives (-1, 0, 0). Pitch
                // 30 gives y = 0.5, with the horizontal parts scaled by about 0.866.
                double x = -Math.sin(yaw * 3.141592653589793 / 180.0) * Math.cos(pitchAngle * 3.141592653589793 / 180.0);
                double y = Math.sin(pitchAngle * 3.141592653589793 / 180.0);
                double z = Math.cos(yaw * 3.141592653589793 / 180.0) * Math.cos(pitchAngle * 3.141592653589793 / 180.0);
                Vec3 launchVector = (new Vec3(x, y, z)).m_82541_().m_82490_(power);
                cluster.m_20256_(launchVector);
                level.m_7967_(cluster);
            }
        }

        public static void spawnAncientDesertStele(ServerLevel level, double x, double y, double z, int warmupDelayTicks, float damage, LivingEntity caster) {
            if (!level.m_5776_()) {
                float yRot = (float)Math.toDegrees(Math.atan2(z - caster.m_20189_(), x - caster.m_20185_()));
                Ancient_Desert_Stele_Entity entity = new Ancient_Desert_Stele_Entity(level, x, y, z, yRot, warmupDelayTicks, damage, caster);
                level.m_7967_(entity);
            }
        }


        public static void launchAxeBlade(ServerLevel level, LivingEntity caster, float damage, float speed, float rotation) {
            if (!level.m_5776_()) {
                Vec3 lookVector = caster.m_20252_(1.0F).m_82542_((double) 1.0F, 0.0, (double) 1.0F).m_82541_();
                double radianRot = Math.toRadians((double)rotation);
                // rotatedX and rotatedZ turn the horizontal look components by rotation degrees in
                // the x-z plane: look (0, 0, 1) with rotation 90 gives rotatedX -1 and rotatedZ 0.
                // speed then scales both, and yPower is 0, so the blade gets no vertical push.
                double rotatedX = lookVector.f_82479_ * Math.cos(radianRot) - lookVector.f_82481_ * Math.sin(radianRot);
                double rotatedZ = lookVector.f_82479_ * Math.sin(radianRot) + lookVector.f_82481_ * Math.cos(radianRot);
                double xPower = rotatedX * (double)speed;
                double yPower = (double)0.0F;
                double zPower = rotatedZ * (double)speed;
                // The blade's yRot adds the same rotation offset to the angle
                // MathUtils.getYRotOfVector reports for the unturned look vector.
                float yRot = (float) MathUtils.getYRotOfVector(lookVector) + rotation;
                Axe_Blade_Entity axeBladeEntity = new Axe_Blade_Entity(caster, xPower, yPower, zPower, level, damage, yRot);
                level.m_7967_(axeBladeEntity);
            }
        }


        public static void spawnCursedSandstorm(Level world, LivingEntity caster, LivingEntity target, float damage) {
            if (!world.m_5776_()) {
                EntityType<? extends Cursed_Sandstorm_Entity> entityType = (EntityType)ModEntities.CURSED_SANDSTORM.get();
            // The direction is the raw caster-to-target coordinate difference and is not passed
            // through m_82541_ as the orb's is, so its size grows with distance. setUp(15) is
            // called before the entity is added.
            double xDir = target.m_20185_() - caster.m_20185_();
            double yDir = target.m_20186_() - caster.m_20186_();
            double zDir = target.m_20189_() - caster.m_20189_();
            Cursed_Sandstorm_Entity sandstormEntity = new Cursed_Sandstorm_Entity(caster, xDir, yDir, zDir, world, damage, target);
            sandstormEntity.setUp(15);
            world.m_7967_(sandstormEntity);
        }
    }



        public static void spawnFlameJetEntity(Level world, double x, double y, double z, float yRotInRadians, int warmupDelay, float damage, LivingEntity caster) {
            if (!world.m_5776_()) {
                EntityType<? extends Flame_Jet_Entity> entityType = (EntityType)ModEntities.FLAME_JET.get();
                // yRotInRadians is passed to the constructor untouched; no conversion from degrees
                // happens here.
                Flame_Jet_Entity flameJetEntity = new Flame_Jet_Entity(world, x, y, z, yRotInRadians, warmupDelay, damage, caster);
                world.m_7967_(flameJetEntity);
            }
        }



        public static void spawnFlareBombEntity(Level world, LivingEntity thrower) {
            if (!world.m_5776_()) {
                EntityType<Flare_Bomb_Entity> entityType = (EntityType)ModEntities.FLARE_BOMB.get();
                // No position or velocity is set here beyond what the constructor does with the
                // thrower.
                Flare_Bomb_Entity flareBombEntity = new Flare_Bomb_Entity(entityType, world, thrower);
                world.m_7967_(flareBombEntity);
            }
        }




        public static void spawnPhantomHalberd(ServerLevel level, double x, double y, double z, float damage, int warmupDelayTicks, LivingEntity caster) {
            if (!level.f_46443_) {
                float yRot = (float)Math.toDegrees(Math.atan2(z - caster.m_20189_(), x - caster.m_20185_()));
                Phantom_Halberd_Entity phantomHalberdEntity = new Phantom_Halberd_Entity(level, x, y, z, yRot, warmupDelayTicks, caster, damage);
                phantomHalberdEntity.m_6034_(x, y, z);
                level.m_7967_(phantomHalberdEntity);
            }
        }

        public static void spawnPhantomArrowWithTarget(Level world, LivingEntity shooter, LivingEntity finalTarget) {
            if (!world.m_5776_()) {
                // finalTarget goes straight to the arrow constructor; no direction or speed is
                // computed here.
                Phantom_Arrow_Entity arrow = new Phantom_Arrow_Entity(world, shooter, finalTarget);
                world.m_7967_(arrow);
            }
        }



        public static void launchElementalSpear(ServerLevel level, LivingEntity thrower, double offsetX, double offsetY, double offsetZ, float damage, float power, float pitchAngle, float accelerationPower) {
            if (!level.m_5776_()) {
                @NotNull EntityType<Lightning_Spear_Entity> entityType = (EntityType)ModEntities.LIGHTNING_SPEAR.get();
                Elemental_Spear_Entity spear = new Elemental_Spear_Entity(entityType, level);
                spear.m_5602_(thrower);
                spear.setDamage(damage);
                spear.accelerationPower = accelerationPower;
                double startX = thrower.m_20185_() + offsetX;
                // The start Y adds the thrower's m_20192_ on top of offsetY, which
                // launchAmethystCluster does not do.
                double startY = thrower.m_20186_() + (double)thrower.m_20192_() + offsetY;
                double startZ = thrower.m_20189_() + offsetZ;
                spear.m_6034_(startX, startY, startZ);
                float yaw = thrower.m_146908_();
                double radianYaw = Math.toRadians(yaw);
                double radianPitch = Math.toRadians(pitchAngle);
                double x = -Math.sin(radianYaw) * Math.cos(radianPitch);
                // y uses -sin, the reverse sign of launchAmethystCluster: pitchAngle 30 gives y =
                // -0.5 here and 0.5 there, with the same horizontal parts.
                double y = -Math.sin(radianPitch);
                double z = Math.cos(radianYaw) * Math.cos(radianPitch);
                Vec3 launchVector = (new Vec3(x, y, z)).m_82541_().m_82490_(power);
                spear.m_20256_(launchVector);
                spear.setState(1);
                level.m_7967_(spear);
            }
        }

        public static void launchLightningSpear(ServerLevel level, LivingEntity thrower, LivingEntity target, double spawnX, double spawnY, double spawnZ, float directDamage, float areaDamage, float hpDamage, float areaRadius) {
            // A null target makes the whole call do nothing, unlike launchWaterSpear, which falls
            // back to the thrower's m_20154_.
            if (!level.m_5776_() && target != null) {
                // The aim point is the target's m_20182_ shifted by (0, 0.3, 0). launchWaterSpear
                // aims at a (0, 1.0, 0) shift and scales its heading by 1.5 rather than 1.0.
                Vec3 targetPos = target.m_20182_().m_82520_((double)0.0F, 0.3, (double)0.0F);
                Vec3 spawnPos = new Vec3(spawnX, spawnY, spawnZ);
                Vec3 direction = targetPos.m_82546_(spawnPos).m_82541_();
                // The spear starts at the given spawn coordinates rather than at the thrower; the
                // thrower is attached afterwards through m_5602_.
                Lightning_Spear_Entity spear = new Lightning_Spear_Entity((EntityType)ModEntities.LIGHTNING_SPEAR.get(), spawnX, spawnY, spawnZ, direction.m_82490_((double)1.0F), level, 0.1);
                spear.m_5602_(thrower);
                spear.setDamage(directDamage);
                spear.setAreaDamage(areaDamage);
                spear.setHpDamage(hpDamage);
                spear.setAreaRadius(areaRadius);
                spear.setState(1);
                level.m_7967_(spear);
            }
        }


        public static void launchWaterSpear(ServerLevel level, LivingEntity thrower, LivingEntity target, double spawnX, double spawnY, double spawnZ, float directDamage, int maxBounces) {
            if (!level.m_5776_()) {
                Vec3 targetPos;
                Vec3 direction;
                if (target != null) {
                    targetPos = target.m_20182_().m_82520_((double)0.0F, (double)1.0F, (double)0.0F);
                    Vec3 spawnPos = new Vec3(spawnX, spawnY, spawnZ);
                    direction = targetPos.m_82546_(spawnPos).m_82541_();
                } else {
                    // With no target, the heading is taken from the thrower's m_20154_ and then
                    // scaled by 1.5, as in the aimed case.
                    direction = thrower.m_20154_();
                }

                Water_Spear_Entity spear = new Water_Spear_Entity((EntityType)ModEntities.WATER_SPEAR.get(), spawnX, spawnY, spawnZ, direction.m_82490_(1.5), level, 0.1);
                spear.m_5602_(thrower);
                spear.setDamage(directDamage);
                spear.setTotalBounces(maxBounces);
                spear.setState(1);
                level.m_7967_(spear);
            }
        }

        public static void summonSpark(ServerLevel level, LivingEntity caster, double spawnX, double spawnY, double spawnZ, float directDamage, float areaDamage, float hpDamage, float areaRadius) {
            if (!level.m_5776_()) {
                // summonSpark takes no target or direction; apart from the caster, everything it
                // sets is the position and the four damage values.
                Spark_Entity spark = new Spark_Entity(level, caster);
                spark.m_6034_(spawnX, spawnY, spawnZ);
                spark.setDamage(directDamage);
                spark.setAreaDamage(areaDamage);
                spark.setHpDamage(hpDamage);
                spark.setAreaRadius(areaRadius);
                level.m_7967_(spark);
            }
        }

    public static void summonStormSerpent(ServerLevel level, LivingEntity caster, LivingEntity target, float damage, boolean rightSide, int delay) {
        if (!level.m_5776_()) {
            // backward is built by Vec3.m_82498_ from 0 and the caster's yaw plus 180, so yaw 0
            // uses 180. It is scaled by 6.0 and shifted 0.5 on Y, and the spawn point is that
            // offset added to the caster's m_20182_.
            Vec3 backward = Vec3.m_82498_(0.0F, caster.m_146908_() + 180.0F).m_82490_(6.0).m_82520_((double)0.0F, 0.5, (double)0.0F);
            Vec3 spawnPos = caster.m_20182_().m_82549_(backward);
            Storm_Serpent_Entity serpent = new Storm_Serpent_Entity(level, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, caster.m_146908_(), delay, caster, damage, target, rightSide);
            serpent.setState(1);
            level.m_7967_(serpent);
        }
    }



        public static void launchWave(ServerLevel level, LivingEntity caster, float forwardOffset, float verticalOffset, float angleOffset, float damage, int durationTicks) {
            if (!level.m_5776_()) {
                // yawRad is the caster's yaw plus angleOffset in radians: yaw 90 with angleOffset
                // -30 gives 60 degrees, about 1.047 radians. forwardOffset multiplies both lookX
                // and lookZ, while verticalOffset is added to Y unscaled.
                float yawRad = (caster.m_146908_() + angleOffset) * ((float)Math.PI / 180F);
                float lookX = -Mth.m_14031_(yawRad);
                float lookZ = Mth.m_14089_(yawRad);
                Vec3 spawnPos = caster.m_20182_().m_82520_((double)(lookX * forwardOffset), (double)verticalOffset, (double)(lookZ * forwardOffset));
                Wave_Entity wave = new Wave_Entity(level, caster, durationTicks, damage);
                wave.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                // The wave's own yaw gets the same angleOffset, so its facing matches the offset
                // used to place it.
                wave.m_146922_(caster.m_146908_() + angleOffset);
                wave.setState(1);
                level.m_7967_(wave);
            }
        }

}
