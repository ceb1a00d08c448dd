// Stand-in for Epic Fight's BasicAttackAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class BasicAttackAnimation {
}
