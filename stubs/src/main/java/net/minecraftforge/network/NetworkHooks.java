// Stand-in for Forge's NetworkHooks: only what the modpack calls.
package net.minecraftforge.network;

public class NetworkHooks {
}
