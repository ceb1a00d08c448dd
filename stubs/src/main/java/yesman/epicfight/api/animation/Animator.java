// Stand-in for Epic Fight's Animator: only what the modpack calls.
package yesman.epicfight.api.animation;

public class Animator {
}
