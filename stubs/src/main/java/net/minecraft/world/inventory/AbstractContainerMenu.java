// Stand-in for Minecraft's AbstractContainerMenu: only what the modpack calls.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.f_38840_ = containerId;
    }

    public void m_38946_() {
    }


    public final List<Slot> f_38839_ = new ArrayList<>();

    /** getSlot */
    public Slot m_38853_(int index) {
        return this.f_38839_.get(index);
    }
}
