// Stand-in for Epic Fight's Armature: only what the modpack calls.
package yesman.epicfight.api.model;

public class Armature {
}
