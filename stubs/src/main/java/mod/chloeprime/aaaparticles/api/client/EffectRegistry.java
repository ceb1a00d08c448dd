// Stand-in for AAA Particles' EffectRegistry: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * The effects found in the resource packs (effeks/<path>.efkefc), by id. No effect files are shipped here,
 * so an id is known only once registered.
 */
public class EffectRegistry {
    private static final Map<ResourceLocation, EffectHolder> EFFECTS = new ConcurrentHashMap<>();

    @Nullable
    public static EffectHolder get(ResourceLocation id) {
        return EFFECTS.get(id);
    }

    public static void register(ResourceLocation id, EffectDefinition definition) {
        EFFECTS.put(id, new EffectHolder(definition));
    }
}
