// Stand-in for Block Factory's Bosses's FlamingSkeletonGuardSwordEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss.dragon.guardians;

public class FlamingSkeletonGuardSwordEntity {
}
