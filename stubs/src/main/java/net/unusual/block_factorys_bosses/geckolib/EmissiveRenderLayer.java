// Stand-in for Block Factory's Bosses's EmissiveRenderLayer: only what the modpack calls.
package net.unusual.block_factorys_bosses.geckolib;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Draws the glowing parts of a model at full brightness. */
public class EmissiveRenderLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public EmissiveRenderLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }
}
