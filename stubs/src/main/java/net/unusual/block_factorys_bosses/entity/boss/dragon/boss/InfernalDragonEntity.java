// Stand-in for Block Factory's Bosses's InfernalDragonEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss.dragon.boss;

public class InfernalDragonEntity {
}
