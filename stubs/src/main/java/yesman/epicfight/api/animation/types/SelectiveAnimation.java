// Stand-in for Epic Fight's SelectiveAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class SelectiveAnimation {
}
