// Stand-in for Cataclysm's Storm_Serpent_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Storm_Serpent_Entity {
}
