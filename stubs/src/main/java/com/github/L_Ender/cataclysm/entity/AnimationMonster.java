// Stand-in for Cataclysm's AnimationMonster: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity;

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
            public static class Abyss_Mine_Entity {
            }
            public static class Abyss_Orb_Entity {
            }
            public static class Dimensional_Rift_Entity {
            }
            public static class The_Leviathan_Entity {
            }
        }
    }
    /** A Cataclysm monster animated by a lionfish animation; NO_ANIMATION while idle. */
    public abstract static class LLibrary_Monster extends net.minecraft.world.entity.monster.Monster {
        public static final com.github.L_Ender.lionfishapi.server.animation.Animation NO_ANIMATION =
                new com.github.L_Ender.lionfishapi.server.animation.Animation();
        private com.github.L_Ender.lionfishapi.server.animation.Animation animation = NO_ANIMATION;

        protected LLibrary_Monster(net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.monster.Monster> type,
                                   net.minecraft.world.level.Level level) {
            super(type, level);
        }

        public com.github.L_Ender.lionfishapi.server.animation.Animation getAnimation() {
            return this.animation;
        }

        public void setAnimation(com.github.L_Ender.lionfishapi.server.animation.Animation animation) {
            this.animation = animation == null ? NO_ANIMATION : animation;
        }
    }
}
