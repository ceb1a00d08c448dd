// Stand-in for GeckoLib's GeoEntityRenderer: only what the modpack calls.
package software.bernie.geckolib.renderer;

public class GeoEntityRenderer<T> {
}
