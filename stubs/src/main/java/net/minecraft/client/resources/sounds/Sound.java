// Stand-in for Minecraft's Sound: only what the modpack calls.
package net.minecraft.client.resources.sounds;

public class Sound {
    public static class Type {
    }
}
