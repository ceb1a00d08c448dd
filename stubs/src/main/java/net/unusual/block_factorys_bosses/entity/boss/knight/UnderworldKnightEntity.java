// Stand-in for Block Factory's Bosses's UnderworldKnightEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss.knight;

public class UnderworldKnightEntity {
}
