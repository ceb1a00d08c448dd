// Stand-in for Minecraft's Camera: only what the modpack calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }
}
