// Stand-in for Forge's CapabilityManager: only what the modpack calls.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
