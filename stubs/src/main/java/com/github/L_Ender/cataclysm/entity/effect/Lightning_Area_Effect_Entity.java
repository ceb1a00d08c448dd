// Stand-in for Cataclysm's Lightning_Area_Effect_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

public class Lightning_Area_Effect_Entity {
}
