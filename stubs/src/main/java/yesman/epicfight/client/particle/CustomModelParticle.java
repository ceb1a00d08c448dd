// Stand-in for Epic Fight's CustomModelParticle: only what the modpack calls.
package yesman.epicfight.client.particle;

public class CustomModelParticle<T> {
}
