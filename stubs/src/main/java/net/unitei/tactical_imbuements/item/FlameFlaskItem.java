// Stand-in for Tactical Imbuements's FlameFlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

import net.minecraft.world.item.Item;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** The flask that imbues a weapon with fire. */
public class FlameFlaskItem extends Item {
    public FlameFlaskItem(Item.Properties properties) {
        super(properties);
    }


    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
    }
}
