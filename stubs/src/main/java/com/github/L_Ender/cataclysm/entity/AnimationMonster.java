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
    public static class LLibrary_Monster {
    }
}
