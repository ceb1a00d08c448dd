// Stand-in for Curios's CuriosApi: only what the modpack calls.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Every living entity has curio slots, made the first time they are asked for. */
public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler::new));
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.event.CurioChangeEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Each living entity has a curios inventory of SLOTS generic "curio" slots. Setting a slot to another
 * stack posts a CurioChangeEvent on the game bus, as the real inventory does when its contents change.
 */
public class CuriosApi {
    public static final int SLOTS = 8;
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity == null) {
            return LazyOptional.empty();
        }
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, Inventory::new));
    }

    private static class Inventory implements ICuriosItemHandler, IItemHandlerModifiable {
        private final LivingEntity entity;
        private final ItemStack[] stacks = new ItemStack[SLOTS];

        Inventory(LivingEntity entity) {
            this.entity = entity;
            java.util.Arrays.fill(stacks, ItemStack.f_41583_);
        }

        @Override
        public IItemHandlerModifiable getEquippedCurios() {
            return this;
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            for (int i = 0; i < stacks.length; i++) {
                if (!stacks[i].m_41619_() && filter.test(stacks[i])) {
                    return Optional.of(new SlotResult(new SlotContext("curio", entity, i), stacks[i]));
                }
            }
            return Optional.empty();
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            ItemStack from = stacks[slot];
            stacks[slot] = stack;
            if (from != stack) {
                MinecraftForge.EVENT_BUS.post(new CurioChangeEvent(entity, "curio", slot, from, stack));
            }
        }
    }
}
