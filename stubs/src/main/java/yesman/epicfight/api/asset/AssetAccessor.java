// Stand-in for Epic Fight's AssetAccessor: only what the modpack calls.
package yesman.epicfight.api.asset;

import java.util.function.Supplier;

/** A named handle on an asset that is loaded once and then read through get(). */
public interface AssetAccessor<O> extends Supplier<O> {
    O get();

    default boolean isPresent() {
        return this.get() != null;
    }
}
