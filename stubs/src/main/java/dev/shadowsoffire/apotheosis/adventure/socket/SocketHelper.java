// Stand-in for Apotheosis's SocketHelper: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class SocketHelper {
    /** The number of sockets the stack's affix data gives it. */
    public static int getSockets(ItemStack stack) {
        CompoundTag afxData = stack.m_41737_("affix_data");
        return afxData != null ? afxData.m_128451_("sockets") : 0;
    }
}
