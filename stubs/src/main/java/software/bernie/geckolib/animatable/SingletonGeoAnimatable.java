// Stand-in for GeckoLib's SingletonGeoAnimatable: only what the modpack calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animatable with one instance for many uses (an item), its state kept per stack. */
public interface SingletonGeoAnimatable extends GeoAnimatable {
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }
}
