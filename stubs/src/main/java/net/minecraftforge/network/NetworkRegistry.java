// Stand-in for Forge's NetworkRegistry: only what the modpack calls.
package net.minecraftforge.network;

public class NetworkRegistry {
}
