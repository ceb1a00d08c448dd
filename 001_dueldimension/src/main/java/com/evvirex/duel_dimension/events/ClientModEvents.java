/*
 * Binds each of the mod's seven custom block entity types to the renderer that draws it, on the
 * client only, when the renderer registration event fires on the mod event bus.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.block.entity.DDBlockEntities;
import com.evvirex.duel_dimension.block.entity.renderer.AndreAnvilRenderer;
import com.evvirex.duel_dimension.block.entity.renderer.BonfireRenderer;
import com.evvirex.duel_dimension.block.entity.renderer.DuskHourglassRenderer;
import com.evvirex.duel_dimension.block.entity.renderer.ExcaliburInStoneRenderer;
import com.evvirex.duel_dimension.block.entity.renderer.GreatBellRenderer;
import com.evvirex.duel_dimension.block.entity.renderer.PaintingAvalonColorBlockRenderer;
import com.evvirex.duel_dimension.block.entity.renderer.SwordStandCeRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed only on the client side and on the mod bus, where the renderer registration event is
 * posted.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {

        // Each factory ignores the context it is given and returns a new renderer instance on
        // every call.
        event.registerBlockEntityRenderer(
                DDBlockEntities.ANDRE_ANVIL_BE.get(),
                ctx -> new AndreAnvilRenderer()
        );
        
        event.registerBlockEntityRenderer(
                DDBlockEntities.DUSK_HOURGLASS_BE.get(),
                ctx -> new DuskHourglassRenderer()
        );
        
        event.registerBlockEntityRenderer(
                DDBlockEntities.GREAT_BELL_BE.get(),
                ctx -> new GreatBellRenderer()
        );
      
        event.registerBlockEntityRenderer(
                DDBlockEntities.BONFIRE_BE.get(),
                ctx -> new BonfireRenderer()
        );
        
        event.registerBlockEntityRenderer(
                DDBlockEntities.SWORD_STAND_CE_BE.get(),
                ctx -> new SwordStandCeRenderer()
        );
        
        event.registerBlockEntityRenderer(
                DDBlockEntities.EXCALIBUR_IN_STONE_BE.get(),
                ctx -> new ExcaliburInStoneRenderer()
        );
        // A block entity type without a call here gets no custom renderer from this class.
        event.registerBlockEntityRenderer(
                DDBlockEntities.PAINTING_AVALON_COLOR_BLOCK_BE.get(),
                ctx -> new PaintingAvalonColorBlockRenderer()
        );


    }
}
