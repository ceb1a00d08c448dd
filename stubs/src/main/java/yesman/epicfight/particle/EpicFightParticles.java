// Stand-in for Epic Fight's EpicFightParticles: only what the modpack calls.
package yesman.epicfight.particle;

public class EpicFightParticles {
}
