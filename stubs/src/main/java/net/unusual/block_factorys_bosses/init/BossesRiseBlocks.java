// Stand-in for Block Factory's Bosses's BossesRiseBlocks: only what the modpack calls.
package net.unusual.block_factorys_bosses.init;

public class BossesRiseBlocks {
}
