// Stand-in for Block Factory's Bosses's UpdateBossBarTypeMessage: only what the modpack calls.
package net.unusual.block_factorys_bosses.network;

public class UpdateBossBarTypeMessage {
}
