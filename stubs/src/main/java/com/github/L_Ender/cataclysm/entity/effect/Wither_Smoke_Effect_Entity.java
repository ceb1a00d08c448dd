// Stand-in for Cataclysm's Wither_Smoke_Effect_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

public class Wither_Smoke_Effect_Entity {
}
