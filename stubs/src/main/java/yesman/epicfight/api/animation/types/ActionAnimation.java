// Stand-in for Epic Fight's ActionAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class ActionAnimation {
}
