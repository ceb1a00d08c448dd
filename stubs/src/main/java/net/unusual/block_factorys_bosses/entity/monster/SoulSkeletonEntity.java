// Stand-in for Block Factory's Bosses's SoulSkeletonEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.monster;

public class SoulSkeletonEntity {
}
