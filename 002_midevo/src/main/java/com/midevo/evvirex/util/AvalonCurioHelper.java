package com.midevo.evvirex.util;

import com.midevo.evvirex.init.MideVoModItems;

import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Checks whether an entity wears Avalon in a Curios slot.
 */
public final class AvalonCurioHelper {
    private AvalonCurioHelper() {
    }

    /**
     * An entity with no Curios inventory counts as not wearing Avalon.
     */
    public static boolean hasAvalonEquipped(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity).resolve()
                .flatMap(curios -> curios.findFirstCurio(stack -> stack.m_150930_(MideVoModItems.AVALON.get())))
                .isPresent();
    }
}
