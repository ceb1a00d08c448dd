// Stand-in for Epic Fight's AssetAccessor: only what the modpack calls.
package yesman.epicfight.api.asset;

public class AssetAccessor<T> {
}
