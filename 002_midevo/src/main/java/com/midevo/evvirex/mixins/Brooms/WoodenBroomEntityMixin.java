/*
 * Checks a wooden broom at the start of each server tick. Any passenger that is not a player is
 * dismounted. If BroomRestrictionHelper marks the level as forbidden, every remaining rider is
 * dismounted, players get a red action-bar message, and the broom entity is removed.
 */
package com.midevo.evvirex.mixins.Brooms;

import com.midevo.evvirex.util.BroomRestrictionHelper;
import com.github.eterdelta.broomsmod.entity.WoodenBroomEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WoodenBroomEntity.class)
public class WoodenBroomEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$broomSafetyCheck(CallbackInfo ci) {
        WoodenBroomEntity broom = (WoodenBroomEntity)(Object)this;
        Level level = broom.m_9236_();

        // Only the server enforces dismounts and removal; the client tick runs unchanged.
        if (level.f_46443_) return;

        // Ejetar SEMPRE qualquer não-Player
        List<Entity> passengers = List.copyOf(broom.m_20197_());
        // The loop walks a copy because stopping a ride changes the broom's passenger list.
        for (Entity p : passengers) {
            if (!(p instanceof Player))
                p.m_8127_();
        }

        // A fresh snapshot is taken below because the first loop may already have removed
        // passengers.
        if (!BroomRestrictionHelper.isForbidden(level)) return;

        // Evicting ALL passengers (including players) when broom is in a forbidden level
        List<Entity> allPassengers = List.copyOf(broom.m_20197_());

        for (Entity p : allPassengers) {
            if (p instanceof Player player) {
                player.m_5661_(Component.m_237115_("message.midevo.broom_blocked").m_130940_(ChatFormatting.RED), true);
            }
            p.m_8127_(); // Forcefully stop riding
        }

        // Removal runs after all riders are off, so no entity is left riding a discarded broom.
        broom.m_146870_(); // Destroy the broom immediately on the server
    }
}
