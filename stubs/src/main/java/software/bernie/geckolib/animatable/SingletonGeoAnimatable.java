// Stand-in for GeckoLib's SingletonGeoAnimatable: only what the modpack calls.
package software.bernie.geckolib.animatable;

public class SingletonGeoAnimatable {
}
