// Stand-in for Cataclysm's Void_Rune_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Void_Rune_Entity {
}
