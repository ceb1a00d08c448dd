// Stand-in for Epic Fight's ColliderPreset: only what the modpack calls.
package yesman.epicfight.gameasset;

public class ColliderPreset {
}
