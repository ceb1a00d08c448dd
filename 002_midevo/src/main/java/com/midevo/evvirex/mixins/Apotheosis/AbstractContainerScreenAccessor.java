/*
 * Mixin accessor that lets other code call an AbstractContainerScreen's getMenu through a cast to
 * this interface.
 */
package com.midevo.evvirex.mixins.Apotheosis;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * AbstractContainerScreen 的调用器接口。
 * 该接口提供了直接调用 AbstractContainerScreen 类中的方法的方式。
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor<T extends AbstractContainerMenu> {
    /**
     * The generic T types the returned menu without a cast.
     */
    @Invoker("getMenu")
    T invokeGetMenu();
}
