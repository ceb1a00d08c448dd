/*
 * Registers the mod's one creative mode tab and fills it from DDItems and DDBlocks. The builder
 * chain gets a text key, a supplier that builds a night watch badge ItemStack, and a lambda that
 * adds each entry in turn; it ends with m_257652_, whose result is the tab. The supplier and the
 * lambda run later, not when this field is initialized, so calling get() on item and block handles
 * inside them works, whereas calling it directly in a static initializer here would throw before
 * registration.
 */
package com.evvirex.duel_dimension.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DDTabs {
    /**
     * ITEM_TAB has to be attached to the mod event bus, like the other registers, before
     * DUEL_DIMENSION can be read.
     */
    public static final DeferredRegister<CreativeModeTab> ITEM_TAB =
            DeferredRegister.create(Registries.f_279569_, "duel_dimension");

    /**
     * With this registry name the tab's full id is duel_dimension:duel_dimension.
     */
    public static final RegistryObject<CreativeModeTab> DUEL_DIMENSION = ITEM_TAB.register(
            "duel_dimension",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.duel_dimension.item"))
                    .m_257737_(() -> new ItemStack(DDItems.NIGHT_WATCH_BADGE.get()))
                    .m_257501_((parameters, tabData) -> {
                        // Entries are added in the order of these calls: the badge first, then the
                        // other non-egg items and the mod's blocks, then the spawn eggs.
                        tabData.m_246326_(DDItems.NIGHT_WATCH_BADGE.get());
                        tabData.m_246326_(DDItems.OBELISK_SPAWNER.get());
                        // Block entries add the block's item form, since blocks implement
                        // ItemLike.
                        tabData.m_246326_(DDBlocks.ANDRE_ANVIL.get());
                        // Placed right after the anvil block, so the hammer sits beside it in the
                        // tab.
                        tabData.m_246326_(DDItems.ANDRE_HAMMER.get());
                        tabData.m_246326_(DDBlocks.DUSK_HOURGLASS.get());
                        tabData.m_246326_(DDBlocks.GREAT_BELL.get());
                        tabData.m_246326_(DDBlocks.BONFIRE.get());
                        tabData.m_246326_(DDItems.DUSK_HOURGLASS_SHARD.get());
                        tabData.m_246326_(DDBlocks.EXCALIBUR_IN_STONE.get());
                        tabData.m_246326_(DDBlocks.SWORD_STAND_CE.get());
                        tabData.m_246326_(DDBlocks.PAINTING_AVALON_COLOR_BLOCK.get());
                        // The egg order here is independent of the declaration order in DDItems;
                        // for example, the Qing Long and Sun Golem eggs lead this list although
                        // they are declared near the end there.
                        tabData.m_246326_(DDItems.QING_LONG_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.SUN_GOLEM_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.WHITE_SHADOW_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.GOLDEN_FLAME_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.SAND_SPEAR_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.AELVIA_A_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.AELVIA_B_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.VALKYRIE_QUEEN_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.VALKYRIE_LANCE_ELITE_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.VALKYRIE_KATANA_ELITE_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.ELITE_SKELETON_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.VILLAGE_ELDER_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.PETER_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.XIAO_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.ANDRE_SPAWN_EGG.get());
                        // The Dark Vanguard variants are listed with the spear before the
                        // greatsword, the reverse of their order in DDItems.
                        tabData.m_246326_(DDItems.DARK_VANGUARD_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.DARK_VANGUARD_LONGSWORD_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.DARK_VANGUARD_KATANA_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.DARK_VANGUARD_SPEAR_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.DARK_VANGUARD_GREATSWORD_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.DROWNED_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.MERLIN_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.INFERNAL_VANGUARD_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.VEYRM_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.ASTON_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.RODE_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.FREYA_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.GRAY_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.EMBER_KNIGHT_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.KING_ARTHUR_SHADOW_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.ABYSS_WATCHER_SPAWN_EGG.get());
                        tabData.m_246326_(DDItems.AVATAR_OF_THE_END_SPAWN_EGG.get());
                        // Only items named in this lambda appear in the tab. Of the 36 spawn eggs
                        // in DDItems, 33 are listed; the white shadow copy form, Valkyrie lance
                        // and Valkyrie katana eggs are not.
                        tabData.m_246326_(DDItems.ESTELLE_SPAWN_EGG.get());
                    })
                    .m_257652_()
    );
}
