// Stand-in for Epic Fight's PatchedRenderersEvent: only what the modpack calls.
package yesman.epicfight.api.client.forgeevent;

public class PatchedRenderersEvent {
    public static class Add {
    }
    public static class RegisterItemRenderer {
    }
}
