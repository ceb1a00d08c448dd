// Stand-in for Forge's IItemHandlerModifiable: only what the modpack calls.
package net.minecraftforge.items;

public class IItemHandlerModifiable {
}
