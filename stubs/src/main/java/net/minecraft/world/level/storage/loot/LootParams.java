// Stand-in for Minecraft's LootParams: only what the modpack calls.
package net.minecraft.world.level.storage.loot;

public class LootParams {
    public static class Builder {
    }
}
