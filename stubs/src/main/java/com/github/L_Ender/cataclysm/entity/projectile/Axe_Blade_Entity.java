// Stand-in for Cataclysm's Axe_Blade_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Axe_Blade_Entity {
}
