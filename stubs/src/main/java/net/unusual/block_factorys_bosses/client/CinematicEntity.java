// Stand-in for Block Factory's Bosses's CinematicEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.client;

public class CinematicEntity {
}
