// Stand-in for Epic Fight Nightfall's EFNParticles: only what the modpack calls.
package com.hm.efn.particle;

public class EFNParticles {
}
