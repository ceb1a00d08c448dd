// Stand-in for Block Factory's Bosses's BlazingFireBallEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.projectile;

public class BlazingFireBallEntity {
}
