// Stand-in for Forge's CapabilityToken: only what the modpack calls.
package net.minecraftforge.common.capabilities;

public class CapabilityToken<T> {
}
