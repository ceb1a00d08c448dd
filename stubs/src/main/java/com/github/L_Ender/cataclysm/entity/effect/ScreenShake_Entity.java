// Stand-in for Cataclysm's ScreenShake_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

public class ScreenShake_Entity {
}
