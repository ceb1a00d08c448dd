// Stand-in for Curios's CuriosApi: only what the modpack calls.
package top.theillusivec4.curios.api;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.event.CurioChangeEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Each living entity has a curios inventory of SLOTS slots, of the types in SLOT_TYPES: generic "curio" slots and
 * the two types the pack names. Setting a slot to another stack posts a CurioChangeEvent on the game bus, as the
 * real inventory does when its contents change.
 */
public class CuriosApi {
    public static final List<String> SLOT_TYPES = List.of("curio", "curio", "curio", "curio", "curio", "curio", "head", "back");
    public static final int SLOTS = SLOT_TYPES.size();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity == null) {
            return LazyOptional.empty();
        }
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, Inventory::new));
    }

    private static class Inventory extends ItemStackHandler implements ICuriosItemHandler {
        private final LivingEntity entity;

        Inventory(LivingEntity entity) {
            super(SLOTS);
            this.entity = entity;
        }

        @Override
        public IItemHandlerModifiable getEquippedCurios() {
            return this;
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            for (int i = 0; i < getSlots(); i++) {
                ItemStack stack = getStackInSlot(i);
                if (!stack.m_41619_() && filter.test(stack)) {
                    return Optional.of(new SlotResult(new SlotContext(SLOT_TYPES.get(i), entity, i), stack));
                }
            }
            return Optional.empty();
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            ItemStack from = getStackInSlot(slot);
            super.setStackInSlot(slot, stack);
            if (from != stack) {
                MinecraftForge.EVENT_BUS.post(new CurioChangeEvent(entity, SLOT_TYPES.get(slot), slot, from, stack));
            }
        }
    }
}
