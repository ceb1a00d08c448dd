// Stand-in for Iron's Spellbooks's ShockwaveParticlesPacket: only what the modpack calls.
package io.redspace.ironsspellbooks.network.particles;

public class ShockwaveParticlesPacket {
}
