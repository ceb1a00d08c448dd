// Stand-in for Block Factory's Bosses's BossSpawnerBlock: only what the modpack calls.
package net.unusual.block_factorys_bosses.block;

public class BossSpawnerBlock {
}
