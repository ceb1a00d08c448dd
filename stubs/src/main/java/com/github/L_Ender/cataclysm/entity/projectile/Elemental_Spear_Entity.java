// Stand-in for Cataclysm's Elemental_Spear_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Elemental_Spear_Entity {
}
