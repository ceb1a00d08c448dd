// Stand-in for Curios's ICuriosItemHandler: only what the modpack calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.SlotResult;

/** An entity's curios inventory. */
public interface ICuriosItemHandler {
    /** Every curio slot, in one list. */
    IItemHandlerModifiable getEquippedCurios();

    Optional<SlotResult> findFirstCurio(Predicate<net.minecraft.world.item.ItemStack> filter);
}
