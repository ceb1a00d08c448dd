// Stand-in for Epic Fight's EpicFightDamageSources: only what the modpack calls.
package yesman.epicfight.world.damagesource;

public class EpicFightDamageSources {
}
