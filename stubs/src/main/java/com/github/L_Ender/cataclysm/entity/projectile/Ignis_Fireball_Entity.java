// Stand-in for Cataclysm's Ignis_Fireball_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Ignis_Fireball_Entity {
}
