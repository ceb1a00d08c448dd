/*
 * Registers Epic Fight item renderers on the client. When the registration event fires, each item
 * id, given as namespace plus path, is paired with a renderer constructor reference that serves as
 * its factory. Several ids reuse one renderer class, and some ids sit in other mods' namespaces
 * rather than midevo.
 */
package com.midevo.evvirex.event.engine;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;

/**
 * Client-side only and on the mod event bus; the static method is picked up from the class without
 * creating an instance.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class MidevoRenderEngine {
	/**
	 * Runs when Epic Fight posts its item renderer registration. The factories take the item's
	 * JsonElement, as the constructors of RenderConcealedge and RenderDivineDragonBlade do.
	 */
	@SubscribeEvent
	public static void registerRenderer(PatchedRenderersEvent.RegisterItemRenderer event) {
		// Targets an item in the cataclysm namespace, so this entry only has an effect when an
		// item with that id exists.
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("cataclysm", "the_incinerator"),
				RenderIncinerator::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "steelkatana"), RenderSteelkatana::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "helleyes"), RenderHelleyes::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "moonveil"), RenderMoonveil::new);

		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "alloytachi"), RenderAlloytachi::new);
		// The saintsdragons blade reuses RenderAlloytachi, so both items share one rendering
		// behaviour.
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("saintsdragons", "blood_tempest_katana"),RenderAlloytachi::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "frozen_naraka"),RenderFrozenNaraka::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "storm_of_clan_sakai"),RenderStormOfClanSakai::new);

		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "concealedge"), RenderConcealedge::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "ice_epiphyllum"),RenderIceEpiphyllum::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "durandal"), RenderDurandal::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "liesnow"), RenderLiesnow::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "lionsword"), RenderLionSword::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "whitewolf"), RenderWhitewolf::new);

		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "divine_dragon_blade"), RenderDivineDragonBlade::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "dragonfalchion"), RenderDragonfalchion::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "wusong"), RenderWusong::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "genji_dragon_blade"),
				RenderGenjiDragonBlade::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "elucidator_and_dark_repulsor"),
				RenderElucidatorAndDarkRepulsor::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "steel_axe_shield"),
				RenderSteelAxeShield::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "infernal_dragon_gloves"),
				RenderInfernalDragonGloves::new);
		// All three food bag ids map to RenderFoodBag, so any change to that class affects every
		// tier.
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "food_bag"),
				RenderFoodBag::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "reinforced_food_bag"),
				RenderFoodBag::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "glutton_food_bag"),
				RenderFoodBag::new);
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "crescent_moon"),
				RendererCrescentMoon::new);
		// Fulgor uses RenderAndreFulgor, which customises only the off hand of AndreEntity and
		// otherwise defers to Epic Fight's base rendering.
		event.addItemRenderer(ResourceLocation.fromNamespaceAndPath("midevo", "fulgor"),
				RenderAndreFulgor::new);
	}
}
