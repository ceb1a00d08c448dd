// Stand-in for Cataclysm's Void_Vortex_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

public class Void_Vortex_Entity {
}
