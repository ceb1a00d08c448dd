// Stand-in for Cataclysm's Phantom_Arrow_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Phantom_Arrow_Entity {
}
