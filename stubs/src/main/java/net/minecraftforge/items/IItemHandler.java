// Stand-in for Forge's IItemHandler: only what the modpack calls.
package net.minecraftforge.items;

public class IItemHandler {
}
