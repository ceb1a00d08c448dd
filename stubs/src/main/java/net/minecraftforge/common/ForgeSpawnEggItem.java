// Stand-in for Forge's ForgeSpawnEggItem: only what the modpack calls.
package net.minecraftforge.common;

public class ForgeSpawnEggItem {
}
