// Stand-in for Epic Fight's JsonAssetLoader: only what the modpack calls.
package yesman.epicfight.api.client.model;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** Reads a model file of the resource packs; there are none here, so it makes the empty mesh. */
public class JsonAssetLoader {
    private final ResourceLocation location;

    public JsonAssetLoader(ResourceLocation location) {
        this.location = location;
    }

    public <T extends SkinnedMesh> T loadSkinnedMesh(Supplier<T> constructor) {
        return constructor.get();
    }

    public <T extends ClassicMesh> T loadClassicMesh(Supplier<T> constructor) {
        return constructor.get();
    }
}
