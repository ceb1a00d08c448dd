// Stand-in for Epic Fight's LivingMotions: only what the modpack calls.
package yesman.epicfight.api.animation;

public class LivingMotions {
}
