// Stand-in for Forge's ForgeRegistries: only what the modpack calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
    public static class Keys {
    }
}
