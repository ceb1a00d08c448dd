// Stand-in for Epic Fight's LivingEntityPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

public class LivingEntityPatch<T> {
    public static class ServerAnimationPacketProvider {
    }
}
