// Stand-in for Epic Fight's EpicFightDamageSource: only what the modpack calls.
package yesman.epicfight.world.damagesource;

public class EpicFightDamageSource {
}
