// Stand-in for Curios's SlotResult: only what the modpack calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/** A stack found in a curio slot. */
public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
