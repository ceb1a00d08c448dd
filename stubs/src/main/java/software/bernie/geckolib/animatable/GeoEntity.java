// Stand-in for GeckoLib's GeoEntity: only what the modpack calls.
package software.bernie.geckolib.animatable;

public interface GeoEntity {
}
