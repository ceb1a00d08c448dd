// Stand-in for Forge's ItemStackHandler: only what the modpack calls.
package net.minecraftforge.items;

public class ItemStackHandler {
}
