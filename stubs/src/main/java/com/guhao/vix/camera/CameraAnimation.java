// Stand-in for VIX's CameraAnimation: only what the modpack calls.
package com.guhao.vix.camera;

import net.minecraft.resources.ResourceLocation;

/** A camera track read from a json resource; the stand-in keeps its location. */
public class CameraAnimation {
    private final ResourceLocation location;

    private CameraAnimation(ResourceLocation location) {
        this.location = location;
    }

    public static CameraAnimation load(ResourceLocation location) {
        return new CameraAnimation(location);
    }
}
