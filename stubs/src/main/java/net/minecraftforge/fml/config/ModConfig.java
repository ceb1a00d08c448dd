// Stand-in for Forge's ModConfig: only what the modpack calls.
package net.minecraftforge.fml.config;

public class ModConfig {
    public static class Type {
    }
}
