/*
 * When a duel_dimension sun_golem dies in a server level, this ends eternal day in the Aether
 * through its time capability. The Aether level is looked up through the server, so the golem may
 * die in any dimension. If the server has no Aether level, or the level lacks the capability,
 * nothing happens.
 */
package com.midevo.evvirex.event;

import com.aetherteam.aether.capability.AetherCapabilities;
import com.aetherteam.aether.data.resources.registries.AetherDimensions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SunGolemAetherUnlockEvent {

    private static final ResourceLocation SUN_GOLEM =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "sun_golem");

    private SunGolemAetherUnlockEvent() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (!SUN_GOLEM.equals(entityId)) {
            return;
        }

        ServerLevel aetherLevel = serverLevel.m_7654_().m_129880_(AetherDimensions.AETHER_LEVEL);
        if (aetherLevel == null) {
            return;
        }

        aetherLevel.getCapability(AetherCapabilities.AETHER_TIME_CAPABILITY).ifPresent(time -> {
            time.setEternalDay(false);
            // Called after the flag is set to false, so it works from the new value; repeated
            // golem deaths just set false again.
            time.updateEternalDay();
        });
    }
}
