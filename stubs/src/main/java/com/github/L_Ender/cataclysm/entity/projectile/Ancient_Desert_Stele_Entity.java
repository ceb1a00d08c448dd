// Stand-in for Cataclysm's Ancient_Desert_Stele_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Ancient_Desert_Stele_Entity {
}
