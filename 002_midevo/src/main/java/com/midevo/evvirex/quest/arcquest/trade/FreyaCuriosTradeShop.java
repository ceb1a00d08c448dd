/*
 * Assembles one trade shop definition through the ArcQuest builder API. create() sets the shop's
 * text and theme color, registers nine translated categories on the builder while indexing the
 * same objects by key in a local map, then passes builder and map to six fill methods in a fixed
 * sequence and finally calls build(). The fill methods share nothing but those two arguments, and
 * each adds entries whose costs, rewards and text come from ArcQuestNativeSupport lookups by
 * registry or translation name. One reward carries enchantment tag data, so a helper pair builds
 * it as a ready ItemStack instead of naming an item and a count.
 */
package com.midevo.evvirex.quest.arcquest.trade;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;
import org.arcadia.arc_quest.trade.builder.TradeShopBuilder;
import org.arcadia.arc_quest.trade.offer.ItemTradeOffer;

/**
 * Builds the "midevo:freya_curios" trade shop. It has nine categories and about a hundred
 * entries. Almost every entry trades 2 midevo:exchangestonecore for one curio item. One entry
 * makes the core itself from 3 midevo:exchangestone and 1 midevo:adventurespar. So a
 * standard entry costs 2 × 3 = 6 exchangestone and 2 × 1 = 2 adventurespar in total. The broom
 * entry costs 3 exchangestone, 1 adventurespar and 1 stick. All state lives in locals of create(),
 * so each call builds a new builder and a new definition.
 */
public final class FreyaCuriosTradeShop {

    /**
     * Private, so no instance can be made; create() is the only way in, and it keeps everything in
     * locals, so the class holds nothing between calls.
     */
    private FreyaCuriosTradeShop() {}

    /**
     * Builds the shop from scratch on every call: a new builder, a new category map, and new
     * category and entry objects. Two calls therefore give two separate definitions, and nothing
     * here caches the result. The steps run in a fixed order: shop header, then categories, then
     * entries, then build().
     */
    public static TradeShopDefinition create() {
        // The shop id and the translation keys are separate literals. The id is
        // "midevo:freya_curios" and every key starts with "midevo.trade.freya_curios", so changing
        // the id leaves all the keys as they are.
        TradeShopBuilder shop = TradeShopBuilder.create("midevo:freya_curios")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.desc"))
                .themeColor(0xC084FC);
        // Name-to-category index, read only by the fill methods through get(key). LinkedHashMap
        // keeps insertion order, universal first and shield last, though no code here iterates it.
        // get returns null for any key not put below, so a misspelled key such as "rings" would
        // pass null to that entry's category() call.
        Map<String, TradeCategory> categories = new LinkedHashMap<>();

        // Categories are created one at a time into the reused local 'category'. The integer
        // argument climbs from 0 here to 8 for shield, in the same order as the categories are
        // handed to the builder.
        TradeCategory category = TradeCategory.ofTranslatedColor(
                "universal",
                "midevo.trade.freya_curios.category.universal",
                0,
                ChatFormatting.WHITE);
        // Every category goes to two places. It goes into the map, under the same string as its
        // id, so entries can find it, and to the builder through shop.category(). Skipping the put
        // makes cats.get return null for that key. Skipping the builder call leaves entries
        // pointing at a category the shop was never given.
        categories.put("universal", category);
        shop.category(category);
        // Reassigning the local is harmless, because the previous category is already held by both
        // the map and the builder. Head uses GOLD, the same color as shield, so color alone does
        // not tell categories apart.
        category = TradeCategory.ofTranslatedColor(
                "head",
                "midevo.trade.freya_curios.category.head",
                1,
                ChatFormatting.GOLD);
        categories.put("head", category);
        shop.category(category);
        // Necklace ends up with 17 entries, filled from four namespaces (artifacts,
        // irons_spellbooks, aether, midevo) across addEntries1, addEntries2, addEntries4 and
        // addEntries5.
        category = TradeCategory.ofTranslatedColor(
                "necklace",
                "midevo.trade.freya_curios.category.necklace",
                2,
                ChatFormatting.AQUA);
        categories.put("necklace", category);
        shop.category(category);
        // Belt has 8 entries: artifacts items at 1–7 and midevo:deathskull at 8. The last one is
        // added in a later fill method than the rest.
        category = TradeCategory.ofTranslatedColor(
                "belt",
                "midevo.trade.freya_curios.category.belt",
                3,
                ChatFormatting.YELLOW);
        categories.put("belt", category);
        shop.category(category);
        // Hands is the second-largest category with 24 entries: artifacts at 1–9, cataclysm at
        // 10–12 and aether at 13–24, spread over four fill methods.
        category = TradeCategory.ofTranslatedColor(
                "hands",
                "midevo.trade.freya_curios.category.hands",
                4,
                ChatFormatting.RED);
        categories.put("hands", category);
        shop.category(category);
        // Feet uses BLUE, like the cape category registered two steps later. All 8 of its entries
        // are added in addEntries2.
        category = TradeCategory.ofTranslatedColor(
                "feet",
                "midevo.trade.freya_curios.category.feet",
                5,
                ChatFormatting.BLUE);
        categories.put("feet", category);
        shop.category(category);
        // Ring is the largest category. It has 38 entries whose sort values run from 1 to 43. The
        // values 16, 19, 20, 32 and 36 are not used by any entry.
        category = TradeCategory.ofTranslatedColor(
                "ring",
                "midevo.trade.freya_curios.category.ring",
                6,
                ChatFormatting.LIGHT_PURPLE);
        categories.put("ring", category);
        shop.category(category);
        // All 8 cape entries are aether capes at 1–8, and they are added together in addEntries5.
        category = TradeCategory.ofTranslatedColor(
                "cape",
                "midevo.trade.freya_curios.category.cape",
                7,
                ChatFormatting.BLUE);
        categories.put("cape", category);
        shop.category(category);
        // Shield is registered last, with integer argument 8. It holds a single entry,
        // aether:shield_of_repulsion, added in addEntries5.
        category = TradeCategory.ofTranslatedColor(
                "shield",
                "midevo.trade.freya_curios.category.shield",
                8,
                ChatFormatting.GOLD);
        categories.put("shield", category);
        shop.category(category);

        // Entries are added only after all nine categories exist, because each entry resolves its
        // category with cats.get when it is built. Calling a fill method earlier would hand it
        // null for any category not yet put. The split between methods does not follow category
        // lines: belt 8, for example, arrives in addEntries2 after belt 1–7 in addEntries1.
        addEntries1(shop, categories);
        addEntries2(shop, categories);
        // addEntries3 adds ring 2–15, 17, 18, 21 and 22, plus hands 10–12.
        addEntries3(shop, categories);
        // addEntries4 adds ring 23–31, 33–35 and 37–43, plus necklace 13–15.
        addEntries4(shop, categories);
        // addEntries5 adds necklace 16–17, hands 13–24, all eight capes, the single shield and
        // universal 4–5.
        addEntries5(shop, categories);
        // addEntries6 adds universal 6 and 7. The second of these is the enchanted broom, the one
        // entry whose reward is a prepared stack.
        addEntries6(shop, categories);

        // By this point the builder holds 119 entries: universal 7, head 8, necklace 17, belt 8,
        // hands 24, feet 8, ring 38, cape 8, shield 1. Leaving out the core and broom entries, 117
        // entries cost 2 cores each, 234 cores in all. With the broom's 1 core that makes 235
        // cores. Through the core entry, that is 705 exchangestone and 235 adventurespar, plus 1
        // stick for the broom.
        return shop.build();
    }

    /**
     * Artifacts items: head (sortOrder 1–8), necklace (1–8), belt (1–7) and the first hands entry
     * (1). Every standard entry has the same shape. The entry id is the reward's registry name
     * with ':' replaced by '_'. The display name uses the item's own translation key. The
     * description uses the shared key "midevo.trade.freya_curios.entry.desc". The cost is 2
     * exchangestonecore and the reward is 1 of the item. A new item should follow this shape, and
     * its sortOrder should continue the numbering of its category.
     */
    private static void addEntries1(TradeShopBuilder        shop,
                                    Map<String, TradeCategory>        cats) {
        // --- Artifacts Mod: Head slot ---
        shop.entry(TradeEntryBuilder.create("artifacts_anglers_hat")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.anglers_hat"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:anglers_hat"), 1));

        // Worked example of the entry shape. The reward "artifacts:cowboy_hat" gives the id
        // "artifacts_cowboy_hat" and the display key "item.artifacts.cowboy_hat", that is "item."
        // followed by the namespace and the path joined by '.'. sortOrder 2 makes it second of the
        // eight head entries.
        shop.entry(TradeEntryBuilder.create("artifacts_cowboy_hat")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.cowboy_hat"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:cowboy_hat"), 1));

        // Head 3. Entry sort values within a category start from 1 in this class, while the
        // integer given to the categories themselves starts from 0.
        shop.entry(TradeEntryBuilder.create("artifacts_night_vision_goggles")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.night_vision_goggles"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:night_vision_goggles"), 1));

        // Each of these entries costs 2 cores, and one core costs 3 exchangestone and 1
        // adventurespar. This drinking hat is therefore worth 6 exchangestone and 2 adventurespar
        // in raw materials.
        shop.entry(TradeEntryBuilder.create("artifacts_novelty_drinking_hat")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.novelty_drinking_hat"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:novelty_drinking_hat"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_plastic_drinking_hat")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.plastic_drinking_hat"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:plastic_drinking_hat"), 1));

        // Head 6 of 8. Its cost is a single costItem of 2 cores, with no raw exchangestone or
        // adventurespar listed, so the core trade has to have been done twice to afford it.
        shop.entry(TradeEntryBuilder.create("artifacts_snorkel")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.snorkel"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:snorkel"), 1));

        // Cost and reward items are looked up through ArcQuestNativeSupport.item with a namespaced
        // string. That lets these entries name artifacts items without importing any type from
        // that namespace.
        shop.entry(TradeEntryBuilder.create("artifacts_superstitious_hat")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.superstitious_hat"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:superstitious_hat"), 1));

        // Last head entry, at position 8; a new head item would take 9. All eight head entries are
        // added in this method, so the whole head category costs 8 × 2 = 16 cores.
        shop.entry(TradeEntryBuilder.create("artifacts_villager_hat")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.villager_hat"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("head")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:villager_hat"), 1));

        // --- Artifacts Mod: Necklace slot ---
        shop.entry(TradeEntryBuilder.create("artifacts_charm_of_sinking")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.charm_of_sinking"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:charm_of_sinking"), 1));

        // Necklace 1–8 here are all artifacts items. The category continues at 9 with
        // irons_spellbooks items in addEntries2, so a new artifacts necklace numbered inside 1–8
        // would clash with or push on those later values.
        shop.entry(TradeEntryBuilder.create("artifacts_cross_necklace")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.cross_necklace"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:cross_necklace"), 1));

        // Necklace 3. The necklace block uses the same cost and reward counts as the head block;
        // only the category key and the sort value change between blocks.
        shop.entry(TradeEntryBuilder.create("artifacts_flame_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.flame_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:flame_pendant"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_lucky_scarf")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.lucky_scarf"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:lucky_scarf"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_panic_necklace")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.panic_necklace"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:panic_necklace"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_scarf_of_invisibility")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.scarf_of_invisibility"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:scarf_of_invisibility"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_shock_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.shock_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:shock_pendant"), 1));

        // Necklace 8 is the last necklace in this method. addEntries2 resumes at 9 with
        // irons_spellbooks_amethyst_resonance_charm.
        shop.entry(TradeEntryBuilder.create("artifacts_thorn_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.thorn_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:thorn_pendant"), 1));

        // --- Artifacts Mod: Belt slot ---
        shop.entry(TradeEntryBuilder.create("artifacts_antidote_vessel")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.antidote_vessel"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:antidote_vessel"), 1));

        // Belt numbering covers 1–7 here. Belt 8 is midevo:deathskull, added in addEntries2.
        shop.entry(TradeEntryBuilder.create("artifacts_chorus_totem")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.chorus_totem"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:chorus_totem"), 1));

        // Belt 3. Cost and reward are single calls here: one costItem for 2 cores and one
        // rewardItem for 1 item. The core entry in addEntries2 differs by chaining two costItem
        // calls.
        shop.entry(TradeEntryBuilder.create("artifacts_cloud_in_a_bottle")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.cloud_in_a_bottle"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:cloud_in_a_bottle"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_crystal_heart")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.crystal_heart"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:crystal_heart"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_helium_flamingo")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.helium_flamingo"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:helium_flamingo"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_obsidian_skull")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.obsidian_skull"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:obsidian_skull"), 1));

        // Belt 7 closes the artifacts belt run. Belt 8 is taken by midevo:deathskull in
        // addEntries2, so a new belt entry would need 9.
        shop.entry(TradeEntryBuilder.create("artifacts_universal_attractor")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.universal_attractor"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:universal_attractor"), 1));

        // --- Artifacts Mod: Hand & Feet slots ---
        shop.entry(TradeEntryBuilder.create("artifacts_digging_claws")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.digging_claws"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:digging_claws"), 1));

    }

    /**
     * Continues with hands 2–9, feet 1–8 and the universal category 1–3. It also adds belt 8,
     * necklace 9–12 and ring 1. The first universal entry is different from the rest: it rewards
     * midevo:exchangestonecore itself. Its cost is 3 midevo:exchangestone plus 1
     * midevo:adventurespar, and it uses the separate description key "...entry.desc.core". This
     * is the only entry in the shop that produces the currency all the other entries spend.
     */
    private static void addEntries2(TradeShopBuilder        shop,
                                    Map<String, TradeCategory>        cats) {

        // Hands continues from digging_claws, which took 1 in addEntries1. This method adds
        // artifacts hands 2–9, and cataclysm picks up at 10 in addEntries3.
        shop.entry(TradeEntryBuilder.create("artifacts_feral_claws")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.feral_claws"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:feral_claws"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_fire_gauntlet")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.fire_gauntlet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:fire_gauntlet"), 1));

        // Hands 4. At 2 cores per hands entry, the full hands category of 24 items costs 48 cores,
        // or 144 exchangestone and 48 adventurespar.
        shop.entry(TradeEntryBuilder.create("artifacts_golden_hook")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.golden_hook"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:golden_hook"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_onion_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.onion_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:onion_ring"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_pickaxe_heater")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.pickaxe_heater"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:pickaxe_heater"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_pocket_piston")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.pocket_piston"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:pocket_piston"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_power_glove")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.power_glove"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:power_glove"), 1));

        // Hands 9 is the last artifacts hands entry. Later blocks in addEntries3 and addEntries5
        // extend the category up to 24.
        shop.entry(TradeEntryBuilder.create("artifacts_vampiric_glove")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.vampiric_glove"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:vampiric_glove"), 1));

        // Feet 1–8 all sit in this method, directly after the hands run, and no other method adds
        // to feet. Together these entries cost 16 cores.
        shop.entry(TradeEntryBuilder.create("artifacts_aqua_dashers")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.aqua_dashers"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:aqua_dashers"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_bunny_hoppers")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.bunny_hoppers"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:bunny_hoppers"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_flippers")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.flippers"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:flippers"), 1));

        // Feet 4. Its id, display key and reward all carry the path "kitty_slippers", so renaming
        // the item means updating three strings in this one call.
        shop.entry(TradeEntryBuilder.create("artifacts_kitty_slippers")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.kitty_slippers"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:kitty_slippers"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_rooted_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.rooted_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:rooted_boots"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_running_shoes")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.running_shoes"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:running_shoes"), 1));

        shop.entry(TradeEntryBuilder.create("artifacts_snowshoes")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.snowshoes"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:snowshoes"), 1));

        // Feet 8 ends the category. The block after it mixes universal entries from midevo and
        // artifacts and places a belt entry between universal 2 and 3, so call order here does not
        // follow category.
        shop.entry(TradeEntryBuilder.create("artifacts_steadfast_spikes")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.steadfast_spikes"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("feet")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:steadfast_spikes"), 1));

        // --- MideVo items range ---
        shop.entry(TradeEntryBuilder.create("midevo_exchangestonecore")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.exchangestonecore"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc.core"))
                .category(cats.get("universal")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestone"), 3)
                .costItem(ArcQuestNativeSupport.item("midevo:adventurespar"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 1));

        // Universal 2 follows the core entry at 1. Across the shop, universal draws from four
        // namespaces: midevo, artifacts, aether, and broomsmod for the broom at 7.
        shop.entry(TradeEntryBuilder.create("artifacts_whoopee_cushion")
                .displayName(ArcQuestNativeSupport.tradeText("item.artifacts.whoopee_cushion"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("universal")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("artifacts:whoopee_cushion"), 1));

        // Belt 8 is added here, between universal entries, rather than beside the artifacts belts
        // in addEntries1. Its category still comes from cats.get("belt") and its value from
        // sortOrder(8), not from where the call sits.
        shop.entry(TradeEntryBuilder.create("midevo_deathskull")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.deathskull"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("belt")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:deathskull"), 1));

        // Universal 3. The next universal value, 4, is used by aether_golden_feather in
        // addEntries5, so universal numbering is spread over three methods.
        shop.entry(TradeEntryBuilder.create("midevo_ignisheart")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.ignisheart"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("universal")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:ignisheart"), 1));

        // --- Iron's Spellbooks: Necklace slot ---
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_amethyst_resonance_charm")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.amethyst_resonance_charm"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:amethyst_resonance_charm"), 1));

        // irons_spellbooks necklaces take 9–12, right after the eight artifacts necklaces. Aether
        // pendants begin at 13 in addEntries4.
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_concentration_amulet")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.concentration_amulet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:concentration_amulet"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_conjurers_talisman")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.conjurers_talisman"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:conjurers_talisman"), 1));

        // Last necklace in this method. The ring entry that follows starts the ring category at 1
        // here, even though ring 2 onward is added in addEntries3.
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_heavy_chain_necklace")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.heavy_chain_necklace"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:heavy_chain_necklace"), 1));

        // --- Iron's Spellbooks: Ring slot ---
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_affinity_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.affinity_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:affinity_ring"), 1));
    }

    /**
     * Adds 21 entries, all standard 2-core trades: irons_spellbooks rings 2–12, cataclysm hands
     * 10–12, and ringsofascension rings at 13, 14, 15, 17, 18, 21 and 22. It reads only the "ring"
     * and "hands" keys from the map. Its sort values continue the ring and hands numbering left by
     * addEntries2.
     */
    private static void addEntries3(TradeShopBuilder        shop,
                                    Map<String, TradeCategory>        cats) {

        // Ring 2 follows affinity_ring, which took ring 1 at the end of addEntries2.
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_cast_time_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.cast_time_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:cast_time_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_cooldown_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.cooldown_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:cooldown_ring"), 1));

        // Ring 4. irons_spellbooks display keys have the form "item.irons_spellbooks.<path>", the
        // same derivation as the artifacts entries with a longer namespace.
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_emerald_stoneplate_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.emerald_stoneplate_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:emerald_stoneplate_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_fireward_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.fireward_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:fireward_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_frostward_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.frostward_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:frostward_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_invisibility_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.invisibility_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:invisibility_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_lurker_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.lurker_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:lurker_ring"), 1));

        // Ring 9, mana_ring. Its neighbours at 8 and 10 are also irons_spellbooks rings, which run
        // without gaps from 1 to 12.
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_mana_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.mana_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:mana_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_poisonward_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.poisonward_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:poisonward_ring"), 1));

        shop.entry(TradeEntryBuilder.create("irons_spellbooks_silver_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.silver_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:silver_ring"), 1));

        // Ring 12 ends the irons_spellbooks rings. Those twelve rings at 2 cores each add up to 24
        // cores.
        shop.entry(TradeEntryBuilder.create("irons_spellbooks_visibility_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.irons_spellbooks.visibility_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("irons_spellbooks:visibility_ring"), 1));

        // --- Cataclysm: Hands slot ---
        shop.entry(TradeEntryBuilder.create("cataclysm_blazing_grips")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.blazing_grips"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:blazing_grips"), 1));

        // Cataclysm hands run 10–12, between the artifacts hands at 1–9 and the aether gloves at
        // 13–24 in addEntries5.
        shop.entry(TradeEntryBuilder.create("cataclysm_chitin_claw")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.chitin_claw"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:chitin_claw"), 1));

        // Hands 12 is the last cataclysm entry. The three cataclysm items cost 6 cores together.
        shop.entry(TradeEntryBuilder.create("cataclysm_sticky_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.sticky_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:sticky_gloves"), 1));

        // --- Rings of Ascension: Ring slot ---
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_dolphin")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_dolphin"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_dolphin"), 1));

        // ringsofascension entries start at ring 13. Within this method they take 13, 14, 15, 17,
        // 18, 21 and 22.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_experience")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_experience"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_experience"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_fire_resistance")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_fire_resistance"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(15)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_fire_resistance"), 1));

        // No entry uses ring value 16; this one takes 17. A new ring could take 16 without
        // clashing with any existing value.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_growth")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_growth"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(17)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_growth"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_health")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_health"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(18)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_health"), 1));

        // No entry uses ring values 19 and 20; this entry takes 21.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_jump_boost")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_jump_boost"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(21)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_jump_boost"), 1));

        // Ring 22 ends this method. The ringsofascension run continues at 23 in addEntries4.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_knockback_resistance")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_knockback_resistance"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(22)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_knockback_resistance"), 1));
    }

    /**
     * Adds 22 standard 2-core entries: the remaining ringsofascension rings at 23–39, the four
     * aether rings at 40–43, and the first three aether pendants as necklace 13–15. The ring
     * values continue from addEntries3, and the necklace values continue from the 9–12 of
     * addEntries2.
     */
    private static void addEntries4(TradeShopBuilder        shop,
                                    Map<String, TradeCategory>        cats) {

        // Ring 23 picks up right after ring 22 from addEntries3.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_lava_sponge")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_lava_sponge"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(23)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_lava_sponge"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_luck")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_luck"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(24)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_luck"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_magnetism")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_magnetism"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(25)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_magnetism"), 1));

        // Ring 26. This method reads cats only for the keys "ring" and "necklace".
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_mining")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_mining"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(26)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_mining"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_night_vision")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_night_vision"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(27)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_night_vision"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_poison_resistance")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_poison_resistance"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(28)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_poison_resistance"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_regeneration")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_regeneration"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(29)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_regeneration"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_slow_falling")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_slow_falling"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(30)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_slow_falling"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_slow_resistance")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_slow_resistance"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(31)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_slow_resistance"), 1));

        // No entry uses ring value 32; the sponge takes 33.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_sponge")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_sponge"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(33)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_sponge"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_steadfast_steps")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_steadfast_steps"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(34)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_steadfast_steps"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_strength")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_strength"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(35)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_strength"), 1));

        // No entry uses ring value 36; water breathing takes 37.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_water_breathing")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_water_breathing"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(37)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_water_breathing"), 1));

        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_water_walking")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_water_walking"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(38)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_water_walking"), 1));

        // Ring 39 is the last ringsofascension entry. There are 22 of them across two methods, 44
        // cores in total.
        shop.entry(TradeEntryBuilder.create("ringsofascension_ring_wither")
                .displayName(ArcQuestNativeSupport.tradeText("item.ringsofascension.ring_wither"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(39)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("ringsofascension:ring_wither"), 1));

        // --- Aether: Ring slot ---
        shop.entry(TradeEntryBuilder.create("aether_golden_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.golden_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(40)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:golden_ring"), 1));

        // Aether rings take 40–43, directly after the last ringsofascension value 39, so there is
        // no gap between the two runs.
        shop.entry(TradeEntryBuilder.create("aether_ice_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.ice_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(41)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:ice_ring"), 1));

        shop.entry(TradeEntryBuilder.create("aether_iron_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.iron_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(42)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:iron_ring"), 1));

        // Ring 43 is the highest ring value in the shop, so a new ring appended at the end would
        // take 44.
        shop.entry(TradeEntryBuilder.create("aether_zanite_ring")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.zanite_ring"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("ring")).sortOrder(43)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:zanite_ring"), 1));

        // --- Aether: Necklace slot ---
        shop.entry(TradeEntryBuilder.create("aether_golden_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.golden_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:golden_pendant"), 1));

        // Aether pendants run necklace 13–16. The fourth, zanite, is added at the start of
        // addEntries5.
        shop.entry(TradeEntryBuilder.create("aether_ice_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.ice_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:ice_pendant"), 1));

        shop.entry(TradeEntryBuilder.create("aether_iron_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.iron_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(15)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:iron_pendant"), 1));
    }

    /**
     * Adds 25 standard entries: necklace 16 and the midevo amulet at 17, aether gloves as hands
     * 13–24, eight capes, one shield and universal 4–5. Every cost in this batch is the same 2
     * cores, so the batch alone takes 50 cores. It reads the keys "necklace", "hands", "cape",
     * "shield" and "universal".
     */
    private static void addEntries5(TradeShopBuilder        shop,
                                    Map<String, TradeCategory>        cats) {

        // Necklace 16 continues the Aether pendants from the end of addEntries4. The MideVo
        // amulet that follows takes 17.
        shop.entry(TradeEntryBuilder.create("aether_zanite_pendant")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.zanite_pendant"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(16)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:zanite_pendant"), 1));

        // --- MideVo: Necklace ---
        shop.entry(TradeEntryBuilder.create("midevo_wtamulet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.wtamulet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("necklace")).sortOrder(17)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:wtamulet"), 1));

        // --- Aether: Hands slot ---
        shop.entry(TradeEntryBuilder.create("aether_chainmail_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.chainmail_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:chainmail_gloves"), 1));

        // Hands 14 of 24. The aether gloves fill the top twelve hands values.
        shop.entry(TradeEntryBuilder.create("aether_diamond_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.diamond_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:diamond_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_golden_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.golden_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(15)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:golden_gloves"), 1));

        // Twelve aether gloves at 2 cores each cost 24 cores together, half the cost of the whole
        // hands category.
        shop.entry(TradeEntryBuilder.create("aether_gravitite_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.gravitite_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(16)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:gravitite_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_iron_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.iron_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(17)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:iron_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_leather_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.leather_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(18)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:leather_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_neptune_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.neptune_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(19)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:neptune_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_netherite_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.netherite_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(20)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:netherite_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_obsidian_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.obsidian_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(21)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:obsidian_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_phoenix_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.phoenix_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(22)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:phoenix_gloves"), 1));

        shop.entry(TradeEntryBuilder.create("aether_valkyrie_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.valkyrie_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(23)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:valkyrie_gloves"), 1));

        // Hands 24 is the highest hands value in the shop, so a new hands entry appended at the
        // end would take 25.
        shop.entry(TradeEntryBuilder.create("aether_zanite_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.zanite_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("hands")).sortOrder(24)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:zanite_gloves"), 1));

        // --- Aether: Cape slot ---
        shop.entry(TradeEntryBuilder.create("aether_agility_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.agility_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:agility_cape"), 1));

        // Cape 2. Cape values 1–8 are all set in this method, and these are the only cape entries.
        shop.entry(TradeEntryBuilder.create("aether_blue_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.blue_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:blue_cape"), 1));

        shop.entry(TradeEntryBuilder.create("aether_invisibility_cloak")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.invisibility_cloak"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:invisibility_cloak"), 1));

        shop.entry(TradeEntryBuilder.create("aether_red_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.red_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:red_cape"), 1));

        // Cape 5. The cape category shares BLUE with feet, a color set when the categories were
        // made in create().
        shop.entry(TradeEntryBuilder.create("aether_swet_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.swet_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:swet_cape"), 1));

        shop.entry(TradeEntryBuilder.create("aether_valkyrie_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.valkyrie_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:valkyrie_cape"), 1));

        shop.entry(TradeEntryBuilder.create("aether_white_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.white_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:white_cape"), 1));

        // Cape 8 ends the capes. The entry after it is the only one in the shield category, at
        // value 1.
        shop.entry(TradeEntryBuilder.create("aether_yellow_cape")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.yellow_cape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("cape")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:yellow_cape"), 1));

        // --- Aether: Shield slot ---
        shop.entry(TradeEntryBuilder.create("aether_shield_of_repulsion")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.shield_of_repulsion"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("shield")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:shield_of_repulsion"), 1));

        // --- Aether: Universal / Misc ---
        shop.entry(TradeEntryBuilder.create("aether_golden_feather")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.golden_feather"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("universal")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:golden_feather"), 1));

        // Universal 5. The last two universal values, 6 and 7, are added in addEntries6.
        shop.entry(TradeEntryBuilder.create("aether_iron_bubble")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.iron_bubble"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("universal")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:iron_bubble"), 1));

    }

    /**
     * Adds the last two universal entries. The regeneration stone at 6 is a standard 2-core trade.
     * The broom at 7 differs in three ways. Its description key ends in ".broom". It costs 1
     * minecraft:stick plus only 1 core, which is 3 exchangestone and 1 adventurespar through the
     * core entry. Its reward is an ItemTradeOffer around the stack from createFreyaBroom instead
     * of rewardItem, because the reward is a prepared stack with tag data, not just an item and a
     * count. The count argument 1 matches every rewardItem call.
     */
    private static void addEntries6(TradeShopBuilder        shop,
                                    Map<String, TradeCategory>        cats) {

        // Universal 6, a standard entry. It uses the shared description key, unlike the broom
        // after it.
        shop.entry(TradeEntryBuilder.create("aether_regeneration_stone")
                .displayName(ArcQuestNativeSupport.tradeText("item.aether.regeneration_stone"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc"))
                .category(cats.get("universal")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 2)
                .rewardItem(ArcQuestNativeSupport.item("aether:regeneration_stone"), 1));

        // --- Brooms Mod: Wooden Broom (air skills / hovering) ---
        shop.entry(TradeEntryBuilder.create("broomsmod_wooden_broom")
                .displayName(ArcQuestNativeSupport.tradeText("item.broomsmod.wooden_broom"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.freya_curios.entry.desc.broom"))
                .category(cats.get("universal")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("minecraft:stick"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:exchangestonecore"), 1)
                .reward(new ItemTradeOffer(createFreyaBroom(), 1, false, null)));
    }

    /**
     * Builds a new broom stack on each call, so every create() gets its own stack instead of one
     * shared between definitions. The one-argument ItemStack constructor gives a count of 1, and
     * the offer wrapping it also passes 1.
     */
    private static ItemStack createFreyaBroom() {
        ItemStack broom = new ItemStack(ArcQuestNativeSupport.item("broomsmod:wooden_broom"));
        // Three enchantment compounds are added in this order: air_skills at level 3, hovering at
        // 4 and seabreeze at 1. Each id is a broomsmod-namespaced string written as given; nothing
        // here checks that such an enchantment exists.
        ListTag enchantments = new ListTag();
        enchantments.add(broomEnchantment("broomsmod:air_skills", 3));
        enchantments.add(broomEnchantment("broomsmod:hovering", 4));
        enchantments.add(broomEnchantment("broomsmod:seabreeze", 1));

        // The tag object from m_41784_ is held in a local so that both values below are written to
        // the same tag.
        CompoundTag tag = broom.m_41784_();
        // The list is passed to m_128365_ under "Enchantments", the key item stack tags use for
        // their enchantment list. The entries follow that list's {id, lvl} compound shape, so the
        // broom is handed out already carrying all three.
        tag.m_128365_("Enchantments", enchantments);
        // "RepairCost" is given the literal int 7 through m_128405_; no value is computed for it
        // in this code.
        tag.m_128405_("RepairCost", 7);
        return broom;
    }

    /**
     * Builds one enchantment compound with a string "id" and a short "lvl". The int level is
     * narrowed with a cast, so only values from -32768 to 32767 stay unchanged; a level of 40000
     * would be stored as -25536. The levels used here are 1, 3 and 4.
     */
    private static CompoundTag broomEnchantment(String id, int level) {
        CompoundTag enchantment = new CompoundTag();
        enchantment.m_128359_("id", id);
        enchantment.m_128376_("lvl", (short) level);
        return enchantment;
    }
}
