// Stand-in for Cataclysm's Lightning_Spear_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Lightning_Spear_Entity {
}
