// Stand-in for Epic Fight's Pose: only what the modpack calls.
package yesman.epicfight.api.animation;

public class Pose {
}
