// Stand-in for Epic Fight's StaticAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class StaticAnimation {
}
