/*
 * Defines three creative-mode tabs for the midevo items and fills each with a fixed, ordered list
 * of items. One deferred register collects the tabs, and each register call passes it a supplier,
 * so no builder runs when this class loads, only when that register fires. Inside each supplier
 * the builder chain gets a Component made from an itemGroup key, a supplier that makes one
 * ItemStack, and a lambda that passes items to tabData one after another. Every item lookup is a
 * RegistryObject get call inside a lambda, so the items of MideVoModItems and the imported
 * ModItems must already be registered when those lambdas run.
 */
package com.midevo.evvirex.init;

import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static fields and is never instantiated here. Its static initializer queues all three
 * tabs on ITEM_TAB in field order: weapon, armor, others.
 */
public class MideVoModTabs {
	/**
	 * Every tab registered here is placed under the "midevo" namespace, giving
	 * midevo:midevo_weapon, midevo:midevo_armor and midevo:midevo_others. None
	 * of them is created unless ITEM_TAB itself is registered on the mod event bus.
	 */
	public static final DeferredRegister<CreativeModeTab> ITEM_TAB = DeferredRegister.create(Registries.f_279569_, "midevo");
	/**
	 * The weapon tab, registered as midevo_weapon. Its ItemStack supplier wraps EXCALIBUR, which
	 * is also listed among the entries below. Because EXCALIBUR.get() sits inside a lambda, it is
	 * resolved only when the supplier is called, not while this field initializes.
	 */
	public static final RegistryObject<CreativeModeTab> MIDEVO_WEAPON = ITEM_TAB.register("midevo_weapon", ()-> CreativeModeTab.builder()
			.m_257941_(Component.m_237115_("itemGroup.midevo.weapon")).m_257737_(()-> new ItemStack(MideVoModItems.EXCALIBUR.get()))
			.m_257501_(((parameters, tabData) -> {
				// Entries are added one call at a time, and the order of these calls is the order
				// in which items reach tabData, so moving a line moves that item within the tab.
				// Each get() throws if that item's RegistryObject has not been filled yet.
				tabData.m_246326_(MideVoModItems.MOONVEIL.get());
				tabData.m_246326_(MideVoModItems.VALKYRIE_BLADE.get());
				tabData.m_246326_(MideVoModItems.STEEL_SCYTHE.get());
				tabData.m_246326_(MideVoModItems.STEEL_LONGSWORD.get());
				tabData.m_246326_(MideVoModItems.EXCALIBUR.get());
				tabData.m_246326_(MideVoModItems.ROTGREATSWORD.get());
				tabData.m_246326_(MideVoModItems.DISILLUSION.get());
				tabData.m_246326_(MideVoModItems.BALMUNG.get());
				tabData.m_246326_(MideVoModItems.PHANTOM_SCYTHE.get());
				tabData.m_246326_(MideVoModItems.ALLOYTACHI.get());
				tabData.m_246326_(MideVoModItems.FROZEN_NARAKA.get());
				tabData.m_246326_(MideVoModItems.MOLTEN_HAMMER.get());
				tabData.m_246326_(MideVoModItems.DIVINE_DRAGON_BLADE.get());
				tabData.m_246326_(MideVoModItems.NASUS_LOD.get());
				tabData.m_246326_(MideVoModItems.YUAN_LING_DAGGER.get());
				tabData.m_246326_(MideVoModItems.GENJIDRAGONBLADE.get());
				tabData.m_246326_(MideVoModItems.ELUCIDATOR.get());
				tabData.m_246326_(MideVoModItems.DARK_REPULSOR.get());
				// ELUCIDATOR and DARK_REPULSOR are listed just before the entry whose name joins
				// both, so the three sit side by side.
				tabData.m_246326_(MideVoModItems.ELUCIDATOR_AND_DARK_REPULSOR.get());
				tabData.m_246326_(MideVoModItems.SYMMETRYSPEAR.get());
				tabData.m_246326_(MideVoModItems.RUOSHUI.get());
				tabData.m_246326_(MideVoModItems.STEEL_AXE_SHIELD.get());
				tabData.m_246326_(MideVoModItems.OLDWORLD.get());
				tabData.m_246326_(MideVoModItems.DRAGONFALCHION.get());
				tabData.m_246326_(MideVoModItems.MEEN_LONGSWORD.get());
				// INFERNAL_DRAGON_GLOVES goes in the weapon list, while the INFERNAL_DRAGON
				// helmet, chestplate, leggings and boots go to the armor tab.
				tabData.m_246326_(MideVoModItems.INFERNAL_DRAGON_GLOVES.get());
				tabData.m_246326_(MideVoModItems.CONCEALEDGE.get());
				tabData.m_246326_(MideVoModItems.WITHEREDDAGGER.get());
				tabData.m_246326_(MideVoModItems.LOYALHEART.get());
				tabData.m_246326_(MideVoModItems.GHOSTSWORD.get());
				tabData.m_246326_(MideVoModItems.IRONBROKENTOOTH.get());
				tabData.m_246326_(MideVoModItems.DURANDAL.get());
				tabData.m_246326_(MideVoModItems.STEELKATANA.get());
				tabData.m_246326_(MideVoModItems.XIUCHUNDAO.get());
				tabData.m_246326_(MideVoModItems.XIUCHUNDAOGOLDEN.get());
				tabData.m_246326_(MideVoModItems.MIAODAO.get());
				tabData.m_246326_(MideVoModItems.LIONSWORD.get());
				tabData.m_246326_(MideVoModItems.STAR_YOUNG_DRAGON.get());
				tabData.m_246326_(MideVoModItems.PHOENIXSPEAR.get());
				tabData.m_246326_(MideVoModItems.STORM_OF_CLAN_SAKAI.get());
				tabData.m_246326_(MideVoModItems.WHITEWOLF.get());
				tabData.m_246326_(MideVoModItems.LIESNOW.get());
				tabData.m_246326_(MideVoModItems.TWILIGHT_CHAPTER_SEVEN.get());
				tabData.m_246326_(MideVoModItems.SCULKDAGGER.get());
				tabData.m_246326_(MideVoModItems.FALCHION.get());
				tabData.m_246326_(MideVoModItems.FULGOR.get());
				tabData.m_246326_(MideVoModItems.WUSONG.get());
				tabData.m_246326_(MideVoModItems.VALKYRIE_LANCE.get());
				tabData.m_246326_(MideVoModItems.END_SONG.get());
				// HYDAELYN_GREATAXE is the last weapon entry, so a weapon added after this line
				// will appear at the end of the tab.
				tabData.m_246326_(MideVoModItems.HYDAELYN_GREATAXE.get());
			})).m_257652_());
	/**
	 * The armor tab, registered as midevo_armor. Its ItemStack supplier is built from
	 * WKNIGHT_HELMET, the same item that opens its list.
	 */
	public static final RegistryObject<CreativeModeTab> MIDEVO_ARMOR = ITEM_TAB.register("midevo_armor", ()-> CreativeModeTab.builder()
			.m_257941_(Component.m_237115_("itemGroup.midevo.armor")).m_257737_(()-> new ItemStack(MideVoModItems.WKNIGHT_HELMET.get()))
			.m_257501_(((parameters, tabData) -> {
				// Armor is listed as nine sets of four, each in helmet, chestplate, leggings,
				// boots order: WKNIGHT, NETHERROT, DEADKNIGHT, LIONKING, INFERNAL_DRAGON,
				// QINGLONG_ARMOR, PHOENIX_ARMOR, FEIPENG_ARMOR and END_DRAGON. A new set needs all
				// four lines added together to keep that grouping.
				tabData.m_246326_(MideVoModItems.WKNIGHT_HELMET.get());
				tabData.m_246326_(MideVoModItems.WKNIGHT_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.WKNIGHT_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.WKNIGHT_BOOTS.get());
				tabData.m_246326_(MideVoModItems.NETHERROT_HELMET.get());
				tabData.m_246326_(MideVoModItems.NETHERROT_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.NETHERROT_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.NETHERROT_BOOTS.get());
				tabData.m_246326_(MideVoModItems.DEADKNIGHT_HELMET.get());
				tabData.m_246326_(MideVoModItems.DEADKNIGHT_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.DEADKNIGHT_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.DEADKNIGHT_BOOTS.get());
				tabData.m_246326_(MideVoModItems.LIONKING_HELMET.get());
				tabData.m_246326_(MideVoModItems.LIONKING_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.LIONKING_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.LIONKING_BOOTS.get());
				tabData.m_246326_(MideVoModItems.INFERNAL_DRAGON_HELMET.get());
				tabData.m_246326_(MideVoModItems.INFERNAL_DRAGON_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.INFERNAL_DRAGON_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.INFERNAL_DRAGON_BOOTS.get());
				tabData.m_246326_(MideVoModItems.QINGLONG_ARMOR_HELMET.get());
				tabData.m_246326_(MideVoModItems.QINGLONG_ARMOR_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.QINGLONG_ARMOR_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.QINGLONG_ARMOR_BOOTS.get());
				tabData.m_246326_(MideVoModItems.PHOENIX_ARMOR_HELMET.get());
				tabData.m_246326_(MideVoModItems.PHOENIX_ARMOR_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.PHOENIX_ARMOR_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.PHOENIX_ARMOR_BOOTS.get());
				tabData.m_246326_(MideVoModItems.FEIPENG_ARMOR_HELMET.get());
				tabData.m_246326_(MideVoModItems.FEIPENG_ARMOR_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.FEIPENG_ARMOR_LEGGINGS.get());
				tabData.m_246326_(MideVoModItems.FEIPENG_ARMOR_BOOTS.get());
				tabData.m_246326_(MideVoModItems.END_DRAGON_HELMET.get());
				tabData.m_246326_(MideVoModItems.END_DRAGON_CHESTPLATE.get());
				tabData.m_246326_(MideVoModItems.END_DRAGON_LEGGINGS.get());
				// END_DRAGON_BOOTS closes the last set, giving 36 entries in all, which is 9 sets
				// times 4 pieces.
				tabData.m_246326_(MideVoModItems.END_DRAGON_BOOTS.get());
			})).m_257652_());
	/**
	 * The others tab, registered as midevo_others. Its ItemStack supplier uses AVALON, which also
	 * appears further down the list, right after FADED_AVALON.
	 */
	public static final RegistryObject<CreativeModeTab> MIDEVO_OTHERS = ITEM_TAB.register("midevo_others", ()-> CreativeModeTab.builder()
			.m_257941_(Component.m_237115_("itemGroup.midevo.others")).m_257737_(()-> new ItemStack(MideVoModItems.AVALON.get()))
			.m_257501_(((parameters, tabData) -> {
				// These two entries come from the imported ModItems, not MideVoModItems. That
				// means this tab depends on the other mod being present, and filling it fails
				// without that mod.
				tabData.m_246326_(ModItems.ENDERITE_INGOT.get());
				// ENDERITE_BLOCK follows ENDERITE_INGOT, so these two imported entries open the
				// tab ahead of every MideVoModItems entry.
				tabData.m_246326_(ModItems.ENDERITE_BLOCK.get());
				tabData.m_246326_(MideVoModItems.PUDUAN.get());
				tabData.m_246326_(MideVoModItems.ORDER_SHARD.get());
				tabData.m_246326_(MideVoModItems.HOPE_SHARD.get());
				tabData.m_246326_(MideVoModItems.STRIFE_SHARD.get());
				tabData.m_246326_(MideVoModItems.UNYIELDING_SHARD.get());
				tabData.m_246326_(MideVoModItems.GLORY_SHARD.get());
				tabData.m_246326_(MideVoModItems.SHELTER_SHARD.get());
				tabData.m_246326_(MideVoModItems.CHAOS_SHARD.get());
				tabData.m_246326_(MideVoModItems.TIME_SHARD.get());
				tabData.m_246326_(MideVoModItems.VALKYRIE_WING.get());
				// The five colored pigments come first, and MAGIC_PIGMENT follows them, so all six
				// pigment items stay together.
				tabData.m_246326_(MideVoModItems.FLAME_RED_PIGMENT.get());
				tabData.m_246326_(MideVoModItems.VENOM_GREEN_PIGMENT.get());
				tabData.m_246326_(MideVoModItems.FROST_BLUE_PIGMENT.get());
				tabData.m_246326_(MideVoModItems.THUNDER_PURPLE_PIGMENT.get());
				tabData.m_246326_(MideVoModItems.HOLY_WHITE_PIGMENT.get());
				tabData.m_246326_(MideVoModItems.MAGIC_PIGMENT.get());
				tabData.m_246326_(MideVoModItems.PUDUAN.get());
				tabData.m_246326_(MideVoModItems.ENCHANTED_GOLDEN_CARROT.get());
				tabData.m_246326_(MideVoModItems.ENCHANTED_GOLDEN_BREAD.get());
				// The food bags run FOOD_BAG, REINFORCED_FOOD_BAG, GLUTTON_FOOD_BAG, and the tab
				// shows them in that order.
				tabData.m_246326_(MideVoModItems.FOOD_BAG.get());
				tabData.m_246326_(MideVoModItems.REINFORCED_FOOD_BAG.get());
				tabData.m_246326_(MideVoModItems.GLUTTON_FOOD_BAG.get());
				// The numbered BROKEN_SEAL_OF_THE_END entries run from 1 to 5, and SEAL_OF_THE_END
				// comes directly after them.
				tabData.m_246326_(MideVoModItems.BROKEN_SEAL_OF_THE_END_1.get());
				tabData.m_246326_(MideVoModItems.BROKEN_SEAL_OF_THE_END_2.get());
				tabData.m_246326_(MideVoModItems.BROKEN_SEAL_OF_THE_END_3.get());
				tabData.m_246326_(MideVoModItems.BROKEN_SEAL_OF_THE_END_4.get());
				tabData.m_246326_(MideVoModItems.BROKEN_SEAL_OF_THE_END_5.get());
				tabData.m_246326_(MideVoModItems.SEAL_OF_THE_END.get());
				tabData.m_246326_(MideVoModItems.WTAMULET.get());
				tabData.m_246326_(MideVoModItems.DEATHSKULL.get());
				tabData.m_246326_(MideVoModItems.IGNISHEART.get());
				tabData.m_246326_(MideVoModItems.GOLDENDRAGONCLAW.get());
				tabData.m_246326_(MideVoModItems.PARAGONCROWN.get());
				tabData.m_246326_(MideVoModItems.CURSIUM_WING.get());
				tabData.m_246326_(MideVoModItems.LUNAR_PHASE_VIEWER.get());
				tabData.m_246326_(MideVoModItems.FADED_AVALON.get());
				tabData.m_246326_(MideVoModItems.AVALON.get());
				tabData.m_246326_(MideVoModItems.PHANTOM_EYE.get());
				tabData.m_246326_(MideVoModItems.PHANTOM_WING.get());
				tabData.m_246326_(MideVoModItems.LIGHTNINGPRISM.get());
				tabData.m_246326_(MideVoModItems.WINDPRISM.get());
				tabData.m_246326_(MideVoModItems.PLANTPRISM.get());
				// A run of ingot-named and stone-named items sits together from here to
				// ROTSTEELINGOT. The code does not sort anything, so this grouping holds only as
				// long as the lines stay in this order.
				tabData.m_246326_(MideVoModItems.STEELINGOT.get());
				tabData.m_246326_(MideVoModItems.WKNIGHTINGOT.get());
				tabData.m_246326_(MideVoModItems.DEADINGOT.get());
				tabData.m_246326_(MideVoModItems.NETHERITESS.get());
				tabData.m_246326_(MideVoModItems.ROTSTONE.get());
				tabData.m_246326_(MideVoModItems.NETHERROTINGOT.get());
				tabData.m_246326_(MideVoModItems.ROTSTEELINGOT.get());
				tabData.m_246326_(MideVoModItems.THE_HORNOF_FROST.get());
				tabData.m_246326_(MideVoModItems.STARCORE.get());
				tabData.m_246326_(MideVoModItems.SUPERHEALTH.get());
				tabData.m_246326_(MideVoModItems.WITHERC.get());
				tabData.m_246326_(MideVoModItems.SANDHEART.get());
				tabData.m_246326_(MideVoModItems.LIGHTFULCORE.get());
				tabData.m_246326_(MideVoModItems.FORGET_BONE.get());
				tabData.m_246326_(MideVoModItems.DIEDSCRAP.get());
				tabData.m_246326_(MideVoModItems.EXCHANGESTONE.get());
				tabData.m_246326_(MideVoModItems.BLAZESTONE.get());
				tabData.m_246326_(MideVoModItems.DEADHEART.get());
				tabData.m_246326_(MideVoModItems.FORGEDSPAR.get());
				tabData.m_246326_(MideVoModItems.REINFORCEDSPAR.get());
				tabData.m_246326_(MideVoModItems.EXCHANGESTONECORE.get());
				tabData.m_246326_(MideVoModItems.ATTRIBUTE_SCRAP.get());
				tabData.m_246326_(MideVoModItems.ADGRAIN.get());
				tabData.m_246326_(MideVoModItems.ADVENTURESPAR.get());
				tabData.m_246326_(MideVoModItems.ADVENTURESCROLL.get());
				tabData.m_246326_(MideVoModItems.BLACKNETHERSTAR.get());
				tabData.m_246326_(MideVoModItems.REBUILDCRYSTAL.get());
				tabData.m_246326_(MideVoModItems.STARPENDANT.get());
				tabData.m_246326_(MideVoModItems.ICECOIN.get());
				// EVIDENCEAETHER appears once. Nether, end, bright and dawn each have a base entry
				// followed by entries numbered 1 and 2.
				tabData.m_246326_(MideVoModItems.EVIDENCEAETHER.get());
				tabData.m_246326_(MideVoModItems.EVIDENCENETHER.get());
				tabData.m_246326_(MideVoModItems.EVIDENCENETHER1.get());
				tabData.m_246326_(MideVoModItems.EVIDENCENETHER2.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEEND.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEEND1.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEEND2.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEBRIGHT.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEBRIGHT1.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEBRIGHT2.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEDAWN.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEDAWN1.get());
				tabData.m_246326_(MideVoModItems.EVIDENCEDAWN2.get());
				tabData.m_246326_(MideVoModItems.EMERALD_NECKLACE.get());
				tabData.m_246326_(MideVoModItems.ICE_NECKLACE.get());
				tabData.m_246326_(MideVoModItems.END_NECKLACE.get());
				tabData.m_246326_(MideVoModItems.DRAGON_FLAG.get());
				tabData.m_246326_(MideVoModItems.QINGLONG_INGOT.get());
				tabData.m_246326_(MideVoModItems.DIVINE_DRAGON_INGOT.get());
				// PIGLIN_KILL_ORDER is the final entry. After it the lambda closes, and the
				// chain's last call yields the CreativeModeTab that the register supplier returns.
				tabData.m_246326_(MideVoModItems.PIGLIN_KILL_ORDER.get());
			})).m_257652_());
}
