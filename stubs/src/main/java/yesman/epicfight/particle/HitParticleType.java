// Stand-in for Epic Fight's HitParticleType: only what the modpack calls.
package yesman.epicfight.particle;

public class HitParticleType {
}
