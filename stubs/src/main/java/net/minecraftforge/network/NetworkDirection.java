// Stand-in for Forge's NetworkDirection: only what the modpack calls.
package net.minecraftforge.network;

public class NetworkDirection {
}
