// Stand-in for Epic Fight's EpicFightSounds: only what the modpack calls.
package yesman.epicfight.gameasset;

public class EpicFightSounds {
}
