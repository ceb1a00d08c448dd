// Stand-in for Epic Fight's GuardAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class GuardAnimation {
}
