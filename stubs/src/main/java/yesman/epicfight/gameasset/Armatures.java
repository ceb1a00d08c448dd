// Stand-in for Epic Fight's Armatures: only what the modpack calls.
package yesman.epicfight.gameasset;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.model.armature.HumanoidArmature;

public class Armatures {
    private static final Map<EntityType<?>, AssetAccessor<? extends Armature>> ENTITY_TYPE_ARMATURE = new HashMap<>();

    public static class ArmatureAccessor<A extends Armature> implements AssetAccessor<A> {
        private final ResourceLocation registryName;
        private final Supplier<A> loader;
        private A armature;

        public ArmatureAccessor(ResourceLocation registryName, Supplier<A> loader) {
            this.registryName = registryName;
            this.loader = loader;
        }

        public static <A extends Armature> ArmatureAccessor<A> create(String namespaceId, String path, Supplier<A> loader) {
            return new ArmatureAccessor<>(ResourceLocation.fromNamespaceAndPath(namespaceId, path), loader);
        }

        /**
         * Calls the supplier once and caches the result, reading no model file; Epic Fight's
         * accessor loads the armature from its json asset.
         */
        @Override
        public A get() {
            if (this.armature == null) {
                this.armature = this.loader.get();
            }
            return this.armature;
        }

        public ResourceLocation registryName() {
            return this.registryName;
        }
    }

    public static final ArmatureAccessor<HumanoidArmature> BIPED = ArmatureAccessor.create("epicfight", "entity/biped", HumanoidArmature::new);
    public static final ArmatureAccessor<HumanoidArmature> SKELETON = ArmatureAccessor.create("epicfight", "entity/skeleton", HumanoidArmature::new);
    public static final ArmatureAccessor<HumanoidArmature> PIGLIN = ArmatureAccessor.create("epicfight", "entity/piglin", HumanoidArmature::new);

    public static void registerEntityTypeArmature(EntityType<?> entityType, AssetAccessor<? extends Armature> armature) {
        ENTITY_TYPE_ARMATURE.put(entityType, armature);
    }

    public static AssetAccessor<? extends Armature> getArmatureFor(EntityType<?> entityType) {
        return ENTITY_TYPE_ARMATURE.get(entityType);
    }
}
