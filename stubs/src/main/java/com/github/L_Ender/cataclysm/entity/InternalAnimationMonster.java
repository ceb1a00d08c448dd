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
    /** A Cataclysm monster animated by attack states; 0 while idle. */
    public abstract static class Internal_Animation_Monster extends net.minecraft.world.entity.monster.Monster {
        private int attackState;

        protected Internal_Animation_Monster(net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.monster.Monster> type,
                                             net.minecraft.world.level.Level level) {
            super(type, level);
        }

        public int getAttackState() {
            return this.attackState;
        }

        public void setAttackState(int attackState) {
            this.attackState = attackState;
        }
    }
    public static class Kobolediator_Entity {
    }
    public static class Wadjet_Entity {
    }
}
