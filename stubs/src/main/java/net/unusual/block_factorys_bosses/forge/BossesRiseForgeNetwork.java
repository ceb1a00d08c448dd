// Stand-in for Block Factory's Bosses's BossesRiseForgeNetwork: only what the modpack calls.
package net.unusual.block_factorys_bosses.forge;

public class BossesRiseForgeNetwork {
}
