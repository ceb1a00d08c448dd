// Stand-in for Cataclysm's Cursed_Sandstorm_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

public class Cursed_Sandstorm_Entity {
}
