// Stand-in for Epic Fight's PatchedRenderersEvent: only what the modpack calls.
package yesman.epicfight.api.client.forgeevent;

import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;

/** Posted on the mod buses while Epic Fight builds its patched entity and item renderers. */
public class PatchedRenderersEvent extends Event {
    /** Patched entity renderers, one per entity type, each made from the type. */
    public static class Add extends PatchedRenderersEvent {
        private final Map<EntityType<?>, Function<EntityType<?>, PHumanoidRenderer<?, ?, ?, ?, ?>>> providers;
        private final EntityRendererProvider.Context context;

        public Add(Map<EntityType<?>, Function<EntityType<?>, PHumanoidRenderer<?, ?, ?, ?, ?>>> providers,
                EntityRendererProvider.Context context) {
            this.providers = providers;
            this.context = context;
        }

        public void addPatchedEntityRenderer(EntityType<?> entityType, Function<EntityType<?>, PHumanoidRenderer<?, ?, ?, ?, ?>> provider) {
            this.providers.put(entityType, provider);
        }

        public EntityRendererProvider.Context getContext() {
            return this.context;
        }
    }

    /** Item renderers by item name, each made from the item's renderer json. */
    public static class RegisterItemRenderer extends PatchedRenderersEvent {
        public void addItemRenderer(ResourceLocation itemId, Function<JsonElement, RenderItemBase> renderer) {
        }
    }
}
