// Stand-in for Forge's SlotItemHandler: only what the modpack calls.
package net.minecraftforge.items;

public class SlotItemHandler {
}
