// Stand-in for Cataclysm's ModParticle: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

public class ModParticle {
}
