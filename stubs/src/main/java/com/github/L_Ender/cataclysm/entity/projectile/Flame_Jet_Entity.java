// Stand-in for Cataclysm's Flame_Jet_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Flame_Jet_Entity {
}
