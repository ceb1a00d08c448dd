// Stand-in for Apotheosis's SocketHelper: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

import java.util.ArrayList;
import java.util.List;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads the gems socketed in an item: its affix_data holds a "gems" list of item stacks ({id, Count, tag}). */
public class SocketHelper {
    public static SocketedGems getGems(ItemStack stack) {
        List<GemInstance> gems = new ArrayList<>();
        CompoundTag affixData = stack.m_41737_("affix_data");
        if (affixData != null) {
            ListTag list = affixData.m_128437_("gems", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag gemTag = list.m_128728_(i);
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(gemTag.m_128461_("id")));
                ItemStack gem = new ItemStack(item, gemTag.m_128441_("Count") ? gemTag.m_128451_("Count") : 1);
                if (gemTag.m_128441_("tag")) {
                    gem.m_41751_(gemTag.m_128469_("tag"));
                }
                gems.add(GemInstance.socketed(stack, gem));
            }
        }
        return new SocketedGems(gems);
    }


    /** The number of sockets the stack's affix data gives it. */
    public static int getSockets(ItemStack stack) {
        CompoundTag afxData = stack.m_41737_("affix_data");
        return afxData != null ? afxData.m_128451_("sockets") : 0;
    }
}
