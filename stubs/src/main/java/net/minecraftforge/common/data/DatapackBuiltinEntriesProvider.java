// Stand-in for Forge's DatapackBuiltinEntriesProvider: only what the modpack calls.
package net.minecraftforge.common.data;

public class DatapackBuiltinEntriesProvider {
}
