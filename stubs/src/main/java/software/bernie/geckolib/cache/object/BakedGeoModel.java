// Stand-in for GeckoLib's BakedGeoModel: only what the modpack calls.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
