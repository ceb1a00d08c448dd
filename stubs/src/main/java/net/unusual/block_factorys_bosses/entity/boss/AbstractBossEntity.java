// Stand-in for Block Factory's Bosses's AbstractBossEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss;

public class AbstractBossEntity {
    public static class Attack {
    }
    public static class AttackPattern {
    }
    public static class AttackPatternPool {
    }
    public static class State {
    }
}
