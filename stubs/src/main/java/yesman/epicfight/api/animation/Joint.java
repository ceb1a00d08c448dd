// Stand-in for Epic Fight's Joint: only what the modpack calls.
package yesman.epicfight.api.animation;

public class Joint {
}
