// Stand-in for Epic Fight's EpicFightMobEffects: only what the modpack calls.
package yesman.epicfight.world.effect;

public class EpicFightMobEffects {
}
