// Stand-in for Forge's EntityRenderersEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
    public static class RegisterLayerDefinitions {
    }
    public static class RegisterRenderers {
    }
}
