// Stand-in for Forge's InputEvent: only what the modpack calls.
package net.minecraftforge.client.event;

public class InputEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Key extends InputEvent {

        private final int key;
        private final int scanCode;
        private final int action;
        private final int modifiers;

        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getScanCode() {
            return scanCode;
        }

        /** 1 press, 0 release, 2 repeat */
        public int getAction() {
            return action;
        }

        public int getModifiers() {
            return modifiers;
        }
    }
    public static class MouseButton {
        public static class Pre {
        }
    }
}
