// Stand-in for Block Factory's Bosses's BlazingFireBallProjectileHitsLivingEntityProcedure: only what the modpack calls.
package net.unusual.block_factorys_bosses.procedures;

public class BlazingFireBallProjectileHitsLivingEntityProcedure {
}
