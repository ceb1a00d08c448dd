// Stand-in for Curios's ICuriosItemHandler: only what the modpack calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

/** An entity's curio slots, all in one handler. */
public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final ItemStackHandler equipped = new ItemStackHandler(16);

    public ICuriosItemHandler(LivingEntity wearer) {
        this.wearer = wearer;
    }

    public IItemHandlerModifiable getEquippedCurios() {
        return equipped;
    }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        for (int i = 0; i < equipped.getSlots(); i++) {
            ItemStack stack = equipped.getStackInSlot(i);
            if (!stack.m_41619_() && filter.test(stack)) {
                return Optional.of(new SlotResult(new SlotContext("curio", wearer, i, false, true), stack));
            }
        }
        return Optional.empty();
    }
import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.SlotResult;

/** An entity's curios inventory. */
public interface ICuriosItemHandler {
    /** Every curio slot, in one list. */
    IItemHandlerModifiable getEquippedCurios();

    Optional<SlotResult> findFirstCurio(Predicate<net.minecraft.world.item.ItemStack> filter);
}
