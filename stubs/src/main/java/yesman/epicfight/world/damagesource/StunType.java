// Stand-in for Epic Fight's StunType: only what the modpack calls.
package yesman.epicfight.world.damagesource;

public class StunType {
}
