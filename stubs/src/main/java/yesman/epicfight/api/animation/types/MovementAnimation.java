// Stand-in for Epic Fight's MovementAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class MovementAnimation {
}
