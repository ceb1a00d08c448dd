// Stand-in for Epic Fight's GrapplingAttackAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types.grappling;

public class GrapplingAttackAnimation {
}
