// Stand-in for GeckoLib's DefaultedItemGeoModel: only what the modpack calls.
package software.bernie.geckolib.model;

public class DefaultedItemGeoModel {
}
