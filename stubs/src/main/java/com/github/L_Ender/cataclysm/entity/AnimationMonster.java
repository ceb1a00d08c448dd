// Stand-in for Cataclysm's AnimationMonster: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AnimationMonster {
    public static class BossMonsters {
        public static class Amethyst_Crab_Entity {
        }
        public static class Ender_Golem_Entity {
        }
        public static class Ender_Guardian_Entity {
        }
        public static class Ignis_Entity {
        }
        public static class The_Harbinger_Entity {
        }
        public static class The_Leviathan {
            /** A mine that arms after a warmup where it lies. */
            public static class Abyss_Mine_Entity extends Entity {
                private final int warmupDelayTicks;
                private final LivingEntity caster;

                public Abyss_Mine_Entity(Level level, double x, double y, double z, float yRot, int warmupDelayTicks, LivingEntity caster) {
                    super(null, level);
                    this.m_6034_(x, y, z);
                    this.m_146922_(yRot);
                    this.warmupDelayTicks = warmupDelayTicks;
                    this.caster = caster;
                }

                public LivingEntity getCaster() {
                    return caster;
                }
            }
            /** An orb that flies from its caster towards a target. */
            public static class Abyss_Orb_Entity extends Projectile {
                private final float damage;
                private final LivingEntity target;

                public Abyss_Orb_Entity(LivingEntity caster, double xDir, double yDir, double zDir, Level level, float damage, LivingEntity target) {
                    super(null, level);
                    this.m_5602_(caster);
                    this.m_6034_(caster.m_20185_(), caster.m_20186_() + caster.m_20192_(), caster.m_20189_());
                    this.m_20256_(new Vec3(xDir, yDir, zDir));
                    this.damage = damage;
                    this.target = target;
                }

                public float getDamage() {
                    return damage;
                }

                public LivingEntity getTarget() {
                    return target;
                }
            }
            /** A rift that grows through its stages (1 at first) and counts its life span down each tick. */
            public static class Dimensional_Rift_Entity extends Entity {
                private LivingEntity owner;
                private int stage = 1;
                private int lifespan = 300;

                public Dimensional_Rift_Entity(EntityType<? extends Dimensional_Rift_Entity> type, Level level) {
                    super(type, level);
                }

                public Dimensional_Rift_Entity(Level level, double x, double y, double z, LivingEntity owner) {
                    this(null, level);
                    this.m_6034_(x, y, z);
                    this.owner = owner;
                }

                public LivingEntity getOwner() {
                    return owner;
                }

                public int getStage() {
                    return stage;
                }

                public void setStage(int stage) {
                    this.stage = stage;
                }

                public int getLifespan() {
                    return lifespan;
                }

                public void setLifespan(int lifespan) {
                    this.lifespan = lifespan;
                }

                @Override
                public void m_8119_() {
                    super.m_8119_();
                    if (lifespan > 0) {
                        --lifespan;
                    }
                }
            }
            public static class The_Leviathan_Entity {
            }
        }
    }
    public static class LLibrary_Monster {
    }
}
