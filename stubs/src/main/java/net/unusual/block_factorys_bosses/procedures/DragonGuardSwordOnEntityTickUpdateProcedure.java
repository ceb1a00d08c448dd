// Stand-in for Block Factory's Bosses's DragonGuardSwordOnEntityTickUpdateProcedure: only what the modpack calls.
package net.unusual.block_factorys_bosses.procedures;

public class DragonGuardSwordOnEntityTickUpdateProcedure {
}
