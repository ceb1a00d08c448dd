// Stand-in for Cataclysm's Water_Spear_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Water_Spear_Entity {
}
