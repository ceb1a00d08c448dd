// Stand-in for Forge's Capability: only what the modpack calls.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
