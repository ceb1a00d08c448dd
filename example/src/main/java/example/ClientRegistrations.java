/*
 * Posts the client registration events on one mod bus, each with a new empty collection, and turns
 * what the listeners put in into strings filed under a kind label in the caller's map. The events
 * go in a fixed order: key mappings, GUI overlays, particle providers, entity renderers, then
 * reload listeners. The reload listeners are also run straight away with
 * Minecraft.m_91087_().m_91098_().
 */
package example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The client's registration events, as the game posts them on each mod's bus while the client loads: key
 * mappings, GUI overlays, particle providers, entity renderers and reload listeners. What the mod handed in is
 * kept by kind. The reload listeners then run once, as the client's first resource load runs them.
 */
final class ClientRegistrations {
    private ClientRegistrations() {
    }

    /**
     * registered is the mod's clientRegistrations map; each kind is put under a fixed label, so a
     * second call replaces that label's earlier list.
     */
    static void post(IEventBus bus, Map<String, List<String>> registered) {
        List<KeyMapping> keys = new ArrayList<>();
        bus.post(new RegisterKeyMappingsEvent(keys));
        // Each mapping is recorded by the string m_90860_ returns for it, in the order the
        // listeners registered them.
        put(registered, "key mappings", keys.stream().map(KeyMapping::m_90860_).toList());

        Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
        bus.post(new RegisterGuiOverlaysEvent(overlays));
        put(registered, "overlays", overlays.keySet().stream().map(ResourceLocation::toString).toList());

        Map<ParticleType<?>, Object> particles = new LinkedHashMap<>();
        bus.post(new RegisterParticleProvidersEvent(particles));
        // String.valueOf turns a type that getKey does not find into the text "null" instead of
        // failing the stream.
        put(registered, "particle providers", particles.keySet().stream()
                .map(type -> String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(type))).toList());

        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
        Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockRenderers = new LinkedHashMap<>();
        bus.post(new EntityRenderersEvent.RegisterRenderers(renderers, blockRenderers));
        put(registered, "entity renderers", renderers.keySet().stream()
                .map(type -> String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type))).toList());

        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        bus.post(reload);
        put(registered, "reload listeners", reload.getListeners().stream()
                .map(listener -> listener.getClass().getSimpleName()).toList());
        // Runs only after the names are recorded. A listener that throws stops the ones after it,
        // and the exception leaves post; ModHost's withMod then files it as the mod's error.
        reload.getListeners().forEach(listener -> listener.reload(Minecraft.m_91087_().m_91098_()));
    }

    private static void put(Map<String, List<String>> registered, String kind, List<String> ids) {
        // Empty kinds are left out, so printSummary prints only the kinds a mod used.
        if (!ids.isEmpty()) {
            registered.put(kind, ids);
        }
    }
}
