// Stand-in for Forge's InputEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key {
    }
    public static class MouseButton {
        public static class Pre {
        }
    }
}
