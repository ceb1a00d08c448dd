// Stand-in for GeckoLib's GeoRenderLayer: only what the modpack calls.
package software.bernie.geckolib.renderer.layer;

public class GeoRenderLayer {
}
