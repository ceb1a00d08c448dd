// Stand-in for VIX's OjangUtils: only what the modpack calls.
package com.guhao.vix.util;

import net.minecraft.resources.ResourceLocation;

public class OjangUtils {
    public static ResourceLocation newRL(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
