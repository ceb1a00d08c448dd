// Stand-in for Epic Fight's SPPlayAnimationAndSetTarget: only what the modpack calls.
package yesman.epicfight.network.server;

public class SPPlayAnimationAndSetTarget {
}
