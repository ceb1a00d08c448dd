// Stand-in for GeckoLib's GeoBlockEntity: only what the modpack calls.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity {
}
