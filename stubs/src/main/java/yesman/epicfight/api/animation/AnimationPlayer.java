// Stand-in for Epic Fight's AnimationPlayer: only what the modpack calls.
package yesman.epicfight.api.animation;

public class AnimationPlayer {
}
