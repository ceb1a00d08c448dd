// Stand-in for Epic Fight's GrapplingTryAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types.grappling;

public class GrapplingTryAnimation {
}
