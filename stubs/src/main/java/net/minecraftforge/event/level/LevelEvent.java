// Stand-in for Forge's LevelEvent: only what the modpack calls.
package net.minecraftforge.event.level;

public class LevelEvent {
    public static class Load {
    }
    public static class Unload {
    }
}
