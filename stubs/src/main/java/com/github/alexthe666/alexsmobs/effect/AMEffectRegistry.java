// Stand-in for Alex's Mobs's AMEffectRegistry: only what the modpack calls.
package com.github.alexthe666.alexsmobs.effect;

public class AMEffectRegistry {
}
