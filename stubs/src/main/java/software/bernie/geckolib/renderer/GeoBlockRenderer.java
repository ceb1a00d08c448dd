// Stand-in for GeckoLib's GeoBlockRenderer: only what the modpack calls.
package software.bernie.geckolib.renderer;

public class GeoBlockRenderer<T> {
}
