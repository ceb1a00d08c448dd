// Stand-in for Block Factory's Bosses's BossSpawnerBlockEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.block.entity;

public class BossSpawnerBlockEntity {
}
