// Stand-in for Minecraft's EnchantmentHelper: only what the modpack calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** getItemEnchantmentLevel: read from the stack's "Enchantments" list of {id, lvl}. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) return 0;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id != null && id.toString().equals(entry.m_128461_("id"))) return entry.m_128451_("lvl");
        }
        return 0;
    }

    /** getKnockbackBonus: the knockback level on the entity's main hand item. */
    public static int m_44894_(net.minecraft.world.entity.LivingEntity entity) {
        ItemStack stack = entity.m_21205_();
        if (stack.m_41619_() || !stack.m_41782_()) return 0;
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if ("minecraft:knockback".equals(entry.m_128461_("id"))) return entry.m_128451_("lvl");
        }
        return 0;
    }
}
