// Stand-in for Epic Fight's EpicFightDamageTypeTags: only what the modpack calls.
package yesman.epicfight.world.damagesource;

public class EpicFightDamageTypeTags {
}
