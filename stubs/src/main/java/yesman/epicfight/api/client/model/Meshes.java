// Stand-in for Epic Fight's Meshes: only what the modpack calls.
package yesman.epicfight.api.client.model;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;

public class Meshes {
    public static final MeshAccessor<HumanoidMesh> BIPED = MeshAccessor.create("epicfight", "entity/biped",
            loader -> loader.loadSkinnedMesh(HumanoidMesh::new));
    public static final MeshAccessor<HumanoidMesh> BIPED_OLD_TEX = MeshAccessor.create("epicfight", "entity/biped_old_texture",
            loader -> loader.loadSkinnedMesh(HumanoidMesh::new));

    /** A mesh by name, loaded on first use. */
    public static class MeshAccessor<M extends Mesh> implements AssetAccessor<M> {
        private final ResourceLocation registryName;
        private final Function<JsonAssetLoader, M> loader;
        private M mesh;

        private MeshAccessor(ResourceLocation registryName, Function<JsonAssetLoader, M> loader) {
            this.registryName = registryName;
            this.loader = loader;
        }

        public static <M extends Mesh> MeshAccessor<M> create(String namespaceId, String path, Function<JsonAssetLoader, M> loader) {
            return new MeshAccessor<>(new ResourceLocation(namespaceId, path), loader);
        }

        @Override
        public M get() {
            // The mesh is cached on the first get. The loader here reads no file, so the mesh is
            // just what HumanoidMesh::new or ClassicMesh::new makes, whereas Epic Fight reads the
            // model from the resources.
            if (this.mesh == null) this.mesh = this.loader.apply(new JsonAssetLoader(this.registryName));
            return this.mesh;
        }

        public ResourceLocation registryName() {
            return this.registryName;
        }
    }

    public static final MeshAccessor<HumanoidMesh> ALEX = MeshAccessor.create("epicfight", "entity/biped_slim_arm",
            loader -> loader.loadSkinnedMesh(HumanoidMesh::new));
    public static final MeshAccessor<HumanoidMesh> SKELETON = MeshAccessor.create("epicfight", "entity/skeleton",
            loader -> loader.loadSkinnedMesh(HumanoidMesh::new));
    public static final MeshAccessor<HumanoidMesh> PIGLIN = MeshAccessor.create("epicfight", "entity/piglin",
            loader -> loader.loadSkinnedMesh(HumanoidMesh::new));
    public static final MeshAccessor<HumanoidMesh> ILLAGER = MeshAccessor.create("epicfight", "entity/illager",
            loader -> loader.loadSkinnedMesh(HumanoidMesh::new));
    public static final MeshAccessor<ClassicMesh> LASER = MeshAccessor.create("epicfight", "particle/laser",
            loader -> loader.loadClassicMesh(ClassicMesh::new));
}
