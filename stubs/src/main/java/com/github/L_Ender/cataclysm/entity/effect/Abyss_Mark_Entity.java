// Stand-in for Cataclysm's Abyss_Mark_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

public class Abyss_Mark_Entity {
}
