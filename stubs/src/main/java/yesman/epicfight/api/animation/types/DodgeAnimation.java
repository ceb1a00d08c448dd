// Stand-in for Epic Fight's DodgeAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class DodgeAnimation {
}
