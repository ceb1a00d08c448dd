// Stand-in for Epic Fight's RenderEngine: only what the modpack calls.
package yesman.epicfight.client.events.engine;

import net.minecraft.world.phys.HitResult;

public class RenderEngine {
    public static boolean hitResultEquals(HitResult hitResult, HitResult.Type type) {
        return hitResult != null && hitResult.m_6662_() == type;
    }

    public static boolean hitResultNotEquals(HitResult hitResult, HitResult.Type type) {
        return !hitResultEquals(hitResult, type);
    }
}
