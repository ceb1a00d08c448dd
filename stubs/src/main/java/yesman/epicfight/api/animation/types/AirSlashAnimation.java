// Stand-in for Epic Fight's AirSlashAnimation: only what the modpack calls.
package yesman.epicfight.api.animation.types;

public class AirSlashAnimation {
}
