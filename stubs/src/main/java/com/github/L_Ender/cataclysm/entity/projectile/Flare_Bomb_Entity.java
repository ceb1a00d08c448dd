// Stand-in for Cataclysm's Flare_Bomb_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Flare_Bomb_Entity {
}
