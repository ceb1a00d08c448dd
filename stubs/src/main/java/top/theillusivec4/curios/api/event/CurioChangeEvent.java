// Stand-in for Curios's CurioChangeEvent: only what the modpack calls.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Posted on the game bus when the stack in a curio slot changes. */
public class CurioChangeEvent extends LivingEvent {
    private final ItemStack from;
    private final ItemStack to;

    public CurioChangeEvent(LivingEntity living, String identifier, int index, ItemStack from, ItemStack to) {
        super(living);
        this.from = from;
        this.to = to;
    }

    public ItemStack getFrom() {
        return from;
    }

    public ItemStack getTo() {
        return to;
    }
}
