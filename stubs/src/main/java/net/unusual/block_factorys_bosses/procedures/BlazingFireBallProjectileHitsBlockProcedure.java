// Stand-in for Block Factory's Bosses's BlazingFireBallProjectileHitsBlockProcedure: only what the modpack calls.
package net.unusual.block_factorys_bosses.procedures;

public class BlazingFireBallProjectileHitsBlockProcedure {
}
