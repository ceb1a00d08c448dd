// Stand-in for Forge's ForgeConfigSpec: only what the modpack calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
    }
    public static class ConfigValue<T> {
    }
}
