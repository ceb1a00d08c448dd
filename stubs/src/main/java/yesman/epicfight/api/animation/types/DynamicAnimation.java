// Stand-in for Epic Fight's DynamicAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class DynamicAnimation {
}
