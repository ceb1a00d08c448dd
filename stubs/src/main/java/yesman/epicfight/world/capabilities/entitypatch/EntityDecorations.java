// Stand-in for Epic Fight's EntityDecorations: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** The look changes skills put on an entity, such as modifiers of its weapon trails. */
public class EntityDecorations {
    private final Map<ResourceLocation, AnimationPropertyModifier<TrailInfo, CapabilityItem>> trailInfoModifiers = new LinkedHashMap<>();

    public void addTrailInfoModifier(ResourceLocation id, AnimationPropertyModifier<TrailInfo, CapabilityItem> modifier) {
        this.trailInfoModifiers.put(id, modifier);
    }

    public interface AnimationPropertyModifier<T, U> {
        T getModifiedValue(T value, U object);

        default boolean shouldRemove() {
            return false;
        }
    }
}
