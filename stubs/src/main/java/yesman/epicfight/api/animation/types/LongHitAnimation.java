// Stand-in for Epic Fight's LongHitAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class LongHitAnimation {
}
