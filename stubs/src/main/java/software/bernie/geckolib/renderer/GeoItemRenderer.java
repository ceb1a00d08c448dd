// Stand-in for GeckoLib's GeoItemRenderer: only what the modpack calls.
package software.bernie.geckolib.renderer;

public class GeoItemRenderer<T> {
}
