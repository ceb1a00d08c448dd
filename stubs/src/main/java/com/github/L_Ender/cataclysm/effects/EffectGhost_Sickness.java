// Stand-in for Cataclysm's EffectGhost_Sickness: only what the modpack calls.
package com.github.L_Ender.cataclysm.effects;

public class EffectGhost_Sickness {
}
