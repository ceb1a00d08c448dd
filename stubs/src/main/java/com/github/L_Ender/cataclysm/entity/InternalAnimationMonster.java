// Stand-in for Cataclysm's InternalAnimationMonster: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity;

public class InternalAnimationMonster {
    public static class AI {
        public static class InternalAttackGoal {
        }
    }
    public static class AcropolisMonsters {
        public static class Clawdian_Entity {
        }
        public static class Hippocamtus_Entity {
        }
    }
    public static class Draugar {
        public static class Aptrgangr_Entity {
        }
    }
    public static class IABossMonsters {
        public static class Ancient_Remnant {
            public static class Ancient_Remnant_Entity {
            }
        }
        public static class Maledictus {
            public static class Maledictus_Entity {
            }
        }
        public static class NewNetherite_Monstrosity {
            public static class Netherite_Monstrosity_Entity {
            }
        }
        public static class Scylla {
            public static class Scylla_Ceraunus_Entity {
            }
            public static class Scylla_Entity {
            }
        }
    }
    public static class Internal_Animation_Monster {
    }
    public static class Kobolediator_Entity {
    }
    public static class Wadjet_Entity {
    }
}
