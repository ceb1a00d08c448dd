/*
 * Applies the same name-visibility setting to eight of the mod's NPC entity types each time one of
 * them joins a level. Calling it on every join reapplies the value whenever such an entity enters
 * a level, whatever was set before. All other entities are left unchanged.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AelviaAEntity;
import com.evvirex.duel_dimension.entity.AndreEntity;
import com.evvirex.duel_dimension.entity.EstelleEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.entity.MerlinEntity;
import com.evvirex.duel_dimension.entity.PeterPiglinEntity;
import com.evvirex.duel_dimension.entity.XiaoEntity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NpcNameVisibilityHandler {
    private NpcNameVisibilityHandler() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        // The instanceof chain also matches subclasses of these types. A new NPC type is only
        // covered if it is added here.
        if (entity instanceof PeterPiglinEntity
                || entity instanceof XiaoEntity
                || entity instanceof AndreEntity
                || entity instanceof AelviaAEntity
                || entity instanceof MerlinEntity
                || entity instanceof EstelleEntity
                || entity instanceof KingArthurShadowEntity
                || entity instanceof AbyssWatcherEntity) {
            entity.m_20340_(false);
        }
    }
}
