// Stand-in for Epic Fight's LivingMotion: only what the modpack calls.
package yesman.epicfight.api.animation;

public interface LivingMotion {
    int universalOrdinal();
}
