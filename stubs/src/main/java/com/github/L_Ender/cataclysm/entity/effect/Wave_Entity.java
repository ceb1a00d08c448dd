// Stand-in for Cataclysm's Wave_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

public class Wave_Entity {
}
