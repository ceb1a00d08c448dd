// Stand-in for Cataclysm's Phantom_Halberd_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Phantom_Halberd_Entity {
}
