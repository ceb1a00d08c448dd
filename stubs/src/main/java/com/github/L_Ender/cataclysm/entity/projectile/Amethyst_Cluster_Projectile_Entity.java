// Stand-in for Cataclysm's Amethyst_Cluster_Projectile_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Amethyst_Cluster_Projectile_Entity {
}
