// Stand-in for Epic Fight Nightfall's RenderYamato_DMC: only what the modpack calls.
package com.hm.efn.client.renderer;

import yesman.epicfight.api.animation.types.DynamicAnimation;

/** Draws the Yamato, with a second mesh during some animations; the stand-in host draws nothing. */
public class RenderYamato_DMC {
    private static boolean isUseMesh2(DynamicAnimation animation) {
        return false;
    }
}
