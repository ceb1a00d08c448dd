// Stand-in for Forge's ModConfigEvent: only what the modpack calls.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
    public static class Reloading {
    }
}
