/*
 * Keeps a timed imbuement on an item stack as three tag entries: imbueType, imbueExpire and
 * maxImbueTime. setWeaponImbuement replaces any existing entry, and hasImbuement checks only for a
 * non-empty type.
 */
package com.midevo.littlesun.utils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TacticalImbuements {
    public static void clearImbuement(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return;
        CompoundTag nbt = weapon.m_41784_();
        nbt.m_128473_("imbueType");
        nbt.m_128473_("imbueExpire");
        nbt.m_128473_("maxImbueTime");
    }

    public static void setWeaponImbuement(Level world, ItemStack weapon, String imbueType, int durationTicks) {
        // A null weapon, or a null or empty type, leaves the stack unchanged; an empty stack is
        // not rejected here, unlike in clearImbuement.
        if (weapon == null || imbueType == null || imbueType.isEmpty()) return;

        // 如果已经有增幅，先清除
        if (hasImbuement(weapon)) {
            clearImbuement(weapon);
        }

        weapon.m_41784_().m_128359_("imbueType", imbueType);
        // imbueExpire is absolute: with m_46467_ at 1000 and durationTicks 200 it stores 1200,
        // while maxImbueTime keeps 200.
        long expireTime = world.m_46467_() + durationTicks;
        weapon.m_41784_().m_128356_("imbueExpire", expireTime);
        weapon.m_41784_().m_128405_("maxImbueTime", durationTicks);

        System.out.println("写入后检查:");
        System.out.println("imbueType: " + weapon.m_41784_().m_128461_("imbueType"));
        System.out.println("imbueExpire: " + weapon.m_41784_().m_128454_("imbueExpire"));
        System.out.println("maxImbueTime: " + weapon.m_41784_().m_128451_("maxImbueTime"));
    }

    public static boolean hasImbuement(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return false;
        CompoundTag nbt = weapon.m_41784_();
        // A present but empty type string counts as no imbuement, and imbueExpire is not compared
        // here.
        return nbt.m_128441_("imbueType") && !nbt.m_128461_("imbueType").isEmpty();
    }

}
