// Stand-in for Forge's ForgeEventFactory: only what the modpack calls.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
