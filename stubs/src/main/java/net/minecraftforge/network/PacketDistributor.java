// Stand-in for Forge's PacketDistributor: only what the modpack calls.
package net.minecraftforge.network;

public class PacketDistributor {
}
