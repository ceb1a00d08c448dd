/*
 * Builds the definition of the midevo:andre_armory trade shop, where every entry takes one or more
 * cost stacks and gives exactly one reward item. create() starts a TradeShopBuilder and registers
 * nineteen categories on it, putting each into a local map keyed by its id. It then passes the
 * builder and the map to seven addEntries helpers in a fixed order, and calls build() last. The
 * helpers share no state beyond those two arguments: each looks categories up by key and appends
 * entries that set their own sortOrder. Vanilla starter gear is listed with no condition, while
 * every research_ entry carries a flag-based visibility condition.
 */
package com.midevo.evvirex.quest.arcquest.trade;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;
import org.arcadia.arc_quest.trade.builder.TradeShopBuilder;

/**
 * Static holder for the midevo:andre_armory trade shop. The final modifier and private
 * constructor leave create() as the only entry point. Every category, entry, cost and visibility
 * gate is written out here, so changing the shop means editing this class.
 */
public final class AndreArmoryTradeShop {

    private AndreArmoryTradeShop() {
    }

    /**
     * Each call starts from a new builder and a new map, so calling it twice rebuilds the whole
     * shop instead of reusing anything from the first call. The order of work inside matters.
     * Categories are created, put in the map and registered first, because the helpers resolve
     * every category through the map. build() runs only after all seven helpers have added their
     * entries to this same builder.
     */
    public static TradeShopDefinition create() {
        // The shop id and the two translation keys share the midevo.trade.andre_armory prefix,
        // as do the category and plain entry texts below. themeColor is given as a packed 0xRRGGBB
        // literal whose three channels are each 0x80, which is 128 of 255.
        TradeShopBuilder shop = TradeShopBuilder.create("midevo:andre_armory")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.desc"))
                .themeColor(0x808080);

        // Keys are the same strings passed as each category's id, so categories.get("sword") in
        // the helpers returns the object built here. Map.get returns null for a key that was never
        // put, so a new category needs both a put here and a shop.category call before any entry
        // names it. Only lookups read this map; its insertion order is never used.
        Map<String, TradeCategory> categories = new LinkedHashMap<>();
        // The four armour slots, helmet through boots with integers 0 to 3, share GRAY, and every
        // weapon group from sword onward is RED. The integer argument rises by one per category in
        // declaration order, from 0 to 18, so a category added after special would take 19 to
        // continue that sequence.
        TradeCategory helmet = TradeCategory.ofTranslatedColor("helmet", "midevo.trade.andre_armory.category.helmet", 0, ChatFormatting.GRAY);
        // The map key repeats the id passed to ofTranslatedColor. Keeping the two identical is
        // what lets the helpers find this category by its id.
        categories.put("helmet", helmet);
        // The object registered here is the same instance that went into the map. An entry's
        // category(...) argument and the shop's own category list therefore refer to one object.
        shop.category(helmet);
        // The chestplate slot is keyed armor, not chestplate, and every chestplate entry below,
        // vanilla or research, looks up categories.get("armor"). This slot's sortOrder runs one
        // further than the other armour slots, to 15. The ignitium elytra chestplate takes 11,
        // which moves the end dragon, infernal dragon, netherite and ruinfighter chestplates to 12
        // through 15.
        TradeCategory armor = TradeCategory.ofTranslatedColor("armor", "midevo.trade.andre_armory.category.armor", 1, ChatFormatting.GRAY);
        categories.put("armor", armor);
        shop.category(armor);
        // Helmet, leggings and boots use the same sortOrder ladder, 1 to 14, with one value per
        // material. Leather is 1, iron 2, diamond 3, deadknight 4, netherrot 5, whiteknight 6,
        // qinglong 7, duskfire 8, cursium 9, ignitium 10, end dragon 11, infernal dragon 12,
        // netherite 13 and ruinfighter 14.
        TradeCategory leggings = TradeCategory.ofTranslatedColor("leggings", "midevo.trade.andre_armory.category.leggings", 2, ChatFormatting.GRAY);
        categories.put("leggings", leggings);
        shop.category(leggings);
        // In the vanilla tiers boots are the cheapest of the four slots. They cost 3 leather or 3
        // diamonds, against 4 for a helmet and 5 each for a chestplate or leggings, while every
        // iron piece costs a single ingot.
        TradeCategory boots = TradeCategory.ofTranslatedColor("boots", "midevo.trade.andre_armory.category.boots", 3, ChatFormatting.GRAY);
        categories.put("boots", boots);
        shop.category(boots);
        // First of the RED weapon groups. The five vanilla swords take sortOrder 1 to 5, and the
        // research swords continue from 6 to 11: elucidator, ghostsword, dark repulsor, the
        // combined elucidator and dark repulsor, disillusion and the nf dual sword.
        TradeCategory sword = TradeCategory.ofTranslatedColor("sword", "midevo.trade.andre_armory.category.sword", 4, ChatFormatting.RED);
        categories.put("sword", sword);
        shop.category(sword);
        // Apart from sword and ranged, no weapon category from here on has an unconditional entry.
        // Each of these groups shows no entries until at least one of its gating flags holds.
        // Longsword runs sortOrder 1 to 6: steel longsword, fulgor, meen longsword, durandal,
        // loyalheart and liesnow.
        TradeCategory longsword = TradeCategory.ofTranslatedColor("longsword", "midevo.trade.andre_armory.category.longsword", 5, ChatFormatting.RED);
        categories.put("longsword", longsword);
        shop.category(longsword);
        // Two greatsword entries consume another weapon: balmung takes an
        // epicfight:diamond_greatsword and the ruins greatsword takes an
        // epicfight:iron_greatsword. No entry in this shop offers either of those as a reward.
        TradeCategory greatsword = TradeCategory.ofTranslatedColor("greatsword", "midevo.trade.andre_armory.category.greatsword", 6, ChatFormatting.RED);
        categories.put("greatsword", greatsword);
        shop.category(greatsword);
        // Blade entries take sortOrder 1 to 8 with one entry per value, spread over addEntries2,
        // addEntries3, addEntries4 and addEntries7. Anyone adding a blade entry has to check all
        // four helpers for the next free value.
        TradeCategory blade = TradeCategory.ofTranslatedColor("blade", "midevo.trade.andre_armory.category.blade", 7, ChatFormatting.RED);
        categories.put("blade", blade);
        shop.category(blade);
        // Tachi entries are gated by seven different flags: steel, somber_stone, whiteknight,
        // cursium, qinglong, dead and enderite. The enderite entries start at sortOrder 22, well
        // above the rest of the group.
        TradeCategory tachi = TradeCategory.ofTranslatedColor("tachi", "midevo.trade.andre_armory.category.tachi", 8, ChatFormatting.RED);
        categories.put("tachi", tachi);
        shop.category(tachi);
        // Three katanas, the steel katana, uchigatana and kusabimaru, show on the steel flag
        // alone, and each of them costs two diamonds. The enderite katanas use sortOrder 20 and
        // 21, far above the 1 to 7 of the earlier ones.
        TradeCategory katana = TradeCategory.ofTranslatedColor("katana", "midevo.trade.andre_armory.category.katana", 9, ChatFormatting.RED);
        categories.put("katana", katana);
        shop.category(katana);
        // Every dagger is a research entry. The group starts with the steel-gated nf shortsword
        // and ends with the withered dagger, which at five cost items is the most expensive
        // dagger.
        TradeCategory dagger = TradeCategory.ofTranslatedColor("dagger", "midevo.trade.andre_armory.category.dagger", 10, ChatFormatting.RED);
        categories.put("dagger", dagger);
        shop.category(dagger);
        // Spear has no steel-gated entry. The one at sortOrder 1, star_young_dragon, carries a
        // steel id prefix but is shown on the somber_stone flag and spends no steel.
        TradeCategory spear = TradeCategory.ofTranslatedColor("spear", "midevo.trade.andre_armory.category.spear", 11, ChatFormatting.RED);
        categories.put("spear", spear);
        shop.category(spear);
        // Each of the four guandao entries includes one golem eye among its costs. The falchion,
        // dragonfalchion and divine dragon blade take a land golem eye, and the crescent moon
        // takes a nether golem eye.
        TradeCategory guandao = TradeCategory.ofTranslatedColor("guandao", "midevo.trade.andre_armory.category.guandao", 12, ChatFormatting.RED);
        categories.put("guandao", guandao);
        shop.category(guandao);
        // Scythe runs from a steel-and-stick recipe at sortOrder 1 to the crimson moon and end
        // song, which both spend a nether star. The eternal night scythe, offered under the
        // netherite flag, belongs to this group too.
        TradeCategory scythe = TradeCategory.ofTranslatedColor("scythe", "midevo.trade.andre_armory.category.scythe", 13, ChatFormatting.RED);
        categories.put("scythe", scythe);
        shop.category(scythe);
        // Greathammer holds the molten hammer, brontes and the void forge. The molten hammer is
        // gated on netherite, brontes on storm_essence and the void forge on divine_dragon.
        TradeCategory greathammer = TradeCategory.ofTranslatedColor("greathammer", "midevo.trade.andre_armory.category.greathammer", 14, ChatFormatting.RED);
        categories.put("greathammer", greathammer);
        shop.category(greathammer);
        // Greataxe has a single entry, the hydaelyn greataxe. It is added in addEntries6 and shown
        // on the whiteknight flag.
        TradeCategory greataxe = TradeCategory.ofTranslatedColor("greataxe", "midevo.trade.andre_armory.category.greataxe", 15, ChatFormatting.RED);
        categories.put("greataxe", greataxe);
        shop.category(greataxe);
        // Gauntlet mixes description texts. The infernal dragon gloves use research_armor.desc and
        // the nf claw uses the plain weapon.desc, yet both cost three
        // block_factorys_bosses:dragon_bone.
        TradeCategory gauntlet = TradeCategory.ofTranslatedColor("gauntlet", "midevo.trade.andre_armory.category.gauntlet", 16, ChatFormatting.RED);
        categories.put("gauntlet", gauntlet);
        shop.category(gauntlet);
        // Besides sword, ranged is the only RED category with unconditional entries. The bow and
        // crossbow sit at 1 and 2, followed by two cursium-gated cataclysm bows at 3 and 4.
        TradeCategory ranged = TradeCategory.ofTranslatedColor("ranged", "midevo.trade.andre_armory.category.ranged", 17, ChatFormatting.RED);
        categories.put("ranged", ranged);
        shop.category(ranged);
        // Last category, index 18, which leaves nineteen keys in the map. Every
        // categories.get(...) call in the helpers names one of these nineteen keys.
        TradeCategory special = TradeCategory.ofTranslatedColor("special", "midevo.trade.andre_armory.category.special", 18, ChatFormatting.RED);
        categories.put("special", special);
        shop.category(special);

        // The helpers run in this fixed order, which fixes the order of the shop.entry calls. Each
        // entry still states its own category and sortOrder, and the entries of one category are
        // spread over several helpers.
        addEntries1(shop, categories);
        // No helper reads anything another helper produced; each uses only the shared builder and
        // map. An entry could be moved from one helper to another without changing its data,
        // though the order of entry calls would change.
        addEntries2(shop, categories);
        addEntries3(shop, categories);
        addEntries4(shop, categories);
        addEntries5(shop, categories);
        addEntries6(shop, categories);
        addEntries7(shop, categories);

        // build() is reached only after all nineteen categories and every entry have been added
        // through this same builder, so the returned definition reflects every step above.
        return shop.build();
    }


    /**
     * The unconditional vanilla entries come first: leather, iron and diamond armour, wooden to
     * diamond swords, and the bow and crossbow, none with a visibleCondition. The calls interleave
     * categories (helmet, sword, armor, sword and so on). Each entry names its category and
     * sortOrder itself, so this interleaving does not set the numbering within a category.
     */
    private static void addEntries1(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // Vanilla entries use the plain item path as their id and a name key of the form
        // midevo.trade.andre_armory.entry.<id>.name. Research entries instead borrow the reward
        // item's own key. Vanilla armour entries all share entry.armor.desc as their description.
        shop.entry(TradeEntryBuilder.create("leather_helmet").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.leather_helmet.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("helmet")).sortOrder(1).costItem(ArcQuestNativeSupport.item("minecraft:leather"), 4).rewardItem(ArcQuestNativeSupport.item("minecraft:leather_helmet"), 1));
        // Each vanilla sword costs exactly two of one material: oak planks, cobblestone, iron
        // ingot, gold ingot or diamond, at sword sortOrder 1 through 5.
        shop.entry(TradeEntryBuilder.create("wooden_sword").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.wooden_sword.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("sword")).sortOrder(1).costItem(ArcQuestNativeSupport.item("minecraft:oak_planks"), 2).rewardItem(ArcQuestNativeSupport.item("minecraft:wooden_sword"), 1));
        // With 4 for the helmet, 5 here, 5 for the leggings and 3 for the boots, a full leather
        // set costs 4 + 5 + 5 + 3 = 17 leather.
        shop.entry(TradeEntryBuilder.create("leather_chestplate").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.leather_chestplate.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("armor")).sortOrder(1).costItem(ArcQuestNativeSupport.item("minecraft:leather"), 5).rewardItem(ArcQuestNativeSupport.item("minecraft:leather_chestplate"), 1));
        // The stone sword is paid for in minecraft:cobblestone, so a cost item need not share the
        // material word in the reward's path.
        shop.entry(TradeEntryBuilder.create("stone_sword").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.stone_sword.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("sword")).sortOrder(2).costItem(ArcQuestNativeSupport.item("minecraft:cobblestone"), 2).rewardItem(ArcQuestNativeSupport.item("minecraft:stone_sword"), 1));
        // Two iron ingots, twice the price of any single iron armour piece in this helper, since
        // each of those costs one ingot.
        shop.entry(TradeEntryBuilder.create("iron_sword").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.iron_sword.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("sword")).sortOrder(3).costItem(ArcQuestNativeSupport.item("minecraft:iron_ingot"), 2).rewardItem(ArcQuestNativeSupport.item("minecraft:iron_sword"), 1));
        // In every armour slot the vanilla tiers sit at sortOrder 1 (leather), 2 (iron) and 3
        // (diamond), and the research sets start at 4.
        shop.entry(TradeEntryBuilder.create("leather_leggings").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.leather_leggings.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("leggings")).sortOrder(1).costItem(ArcQuestNativeSupport.item("minecraft:leather"), 5).rewardItem(ArcQuestNativeSupport.item("minecraft:leather_leggings"), 1));
        // This shop has no golden armour. Gold appears only here as gold_ingot, and as gold_block
        // in the costs of the golden xiuchundao (two) and balmung (one).
        shop.entry(TradeEntryBuilder.create("golden_sword").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.golden_sword.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("sword")).sortOrder(4).costItem(ArcQuestNativeSupport.item("minecraft:gold_ingot"), 2).rewardItem(ArcQuestNativeSupport.item("minecraft:golden_sword"), 1));
        // Three leather, the lowest leather price. The diamond boots below use the same figure, 3
        // diamonds.
        shop.entry(TradeEntryBuilder.create("leather_boots").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.leather_boots.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("boots")).sortOrder(1).costItem(ArcQuestNativeSupport.item("minecraft:leather"), 3).rewardItem(ArcQuestNativeSupport.item("minecraft:leather_boots"), 1));
        // Two diamonds. Diamonds also appear as costs in the steel katana, uchigatana and
        // kusabimaru, which each take two.
        shop.entry(TradeEntryBuilder.create("diamond_sword").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.diamond_sword.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("sword")).sortOrder(5).costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 2).rewardItem(ArcQuestNativeSupport.item("minecraft:diamond_sword"), 1));
        // Every iron armour piece costs a single iron ingot, so the four-piece set takes 4 ingots,
        // against 17 diamonds for the diamond set.
        shop.entry(TradeEntryBuilder.create("iron_helmet").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.iron_helmet.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("helmet")).sortOrder(2).costItem(ArcQuestNativeSupport.item("minecraft:iron_ingot"), 1).rewardItem(ArcQuestNativeSupport.item("minecraft:iron_helmet"), 1));
        shop.entry(TradeEntryBuilder.create("iron_chestplate").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.iron_chestplate.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("armor")).sortOrder(2).costItem(ArcQuestNativeSupport.item("minecraft:iron_ingot"), 1).rewardItem(ArcQuestNativeSupport.item("minecraft:iron_chestplate"), 1));
        shop.entry(TradeEntryBuilder.create("iron_leggings").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.iron_leggings.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("leggings")).sortOrder(2).costItem(ArcQuestNativeSupport.item("minecraft:iron_ingot"), 1).rewardItem(ArcQuestNativeSupport.item("minecraft:iron_leggings"), 1));
        shop.entry(TradeEntryBuilder.create("iron_boots").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.iron_boots.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("boots")).sortOrder(2).costItem(ArcQuestNativeSupport.item("minecraft:iron_ingot"), 1).rewardItem(ArcQuestNativeSupport.item("minecraft:iron_boots"), 1));
        // The bow chains two costItem calls, 2 sticks and 2 string, for 4 items across two item
        // types.
        shop.entry(TradeEntryBuilder.create("bow").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.bow.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("ranged")).sortOrder(1).costItem(ArcQuestNativeSupport.item("minecraft:stick"), 2).costItem(ArcQuestNativeSupport.item("minecraft:string"), 2).rewardItem(ArcQuestNativeSupport.item("minecraft:bow"), 1));
        // Four costItem calls: 2 sticks, 1 string, 1 iron ingot and 1 tripwire hook, which is 5
        // items over four types. No other vanilla entry lists more than two cost types.
        shop.entry(TradeEntryBuilder.create("crossbow").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.crossbow.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc")).category(categories.get("ranged")).sortOrder(2).costItem(ArcQuestNativeSupport.item("minecraft:stick"), 2).costItem(ArcQuestNativeSupport.item("minecraft:string"), 1).costItem(ArcQuestNativeSupport.item("minecraft:iron_ingot"), 1).costItem(ArcQuestNativeSupport.item("minecraft:tripwire_hook"), 1).rewardItem(ArcQuestNativeSupport.item("minecraft:crossbow"), 1));
        // The diamond helmet, chestplate, leggings and boots are also inputs to the
        // netherite-gated ruinfighter pieces in addEntries5. Each ruinfighter piece consumes the
        // matching diamond piece.
        shop.entry(TradeEntryBuilder.create("diamond_helmet").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.diamond_helmet.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("helmet")).sortOrder(3).costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 4).rewardItem(ArcQuestNativeSupport.item("minecraft:diamond_helmet"), 1));
        // Five diamonds, tied with the diamond leggings for the highest vanilla armour price in
        // diamonds.
        shop.entry(TradeEntryBuilder.create("diamond_chestplate").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.diamond_chestplate.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("armor")).sortOrder(3).costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 5).rewardItem(ArcQuestNativeSupport.item("minecraft:diamond_chestplate"), 1));
        shop.entry(TradeEntryBuilder.create("diamond_leggings").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.diamond_leggings.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("leggings")).sortOrder(3).costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 5).rewardItem(ArcQuestNativeSupport.item("minecraft:diamond_leggings"), 1));
        // The boots complete the diamond set at 4 + 5 + 5 + 3 = 17 diamonds, the same total as the
        // leather set in leather.
        shop.entry(TradeEntryBuilder.create("diamond_boots").displayName(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.diamond_boots.name")).description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.armor.desc")).category(categories.get("boots")).sortOrder(3).costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 3).rewardItem(ArcQuestNativeSupport.item("minecraft:diamond_boots"), 1));

        // Every research_ entry is shown only while its ICondition.flagSet condition holds for a
        // midevo:andre_research_* flag. That string has to match the flag set elsewhere
        // exactly. The word after research_ in the id is only part of the name. Only
        // visibleCondition gates the entry, and in many later entries the two differ. Display
        // names reuse the reward item's own key, item.<namespace>.<path>. Descriptions use the
        // shared research_armor or research_weapon text. Each deadknight piece costs one
        // deadingot, so the set takes four.
        shop.entry(TradeEntryBuilder.create("research_dead_deadknight_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.deadknight_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:deadknight_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        // Three steel ingots plus two sticks, 5 items. The steel axe shield in special uses the
        // same two materials at three of each.
        shop.entry(TradeEntryBuilder.create("research_steel_steel_scythe")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.steel_scythe"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("scythe")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 3)
                .costItem(ArcQuestNativeSupport.item("minecraft:stick"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:steel_scythe"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // Costs the same as the deadknight helmet: one dead ingot and nothing else. Dead ingots
        // also feed several weapons, for example five in the oldworld tachi and four in co_tachi.
        shop.entry(TradeEntryBuilder.create("research_dead_deadknight_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.deadknight_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:deadknight_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        // Two steel ingots and nothing else, at longsword sortOrder 1. The later longswords all
        // add an eye, a flask or another special input.
        shop.entry(TradeEntryBuilder.create("research_steel_steel_longsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.steel_longsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("longsword")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:steel_longsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
    }

    /**
     * Continues on the same builder and map. It adds research entries for the steel, dead,
     * netherrot, somber_stone, whiteknight and qinglong flags, with armour pieces and weapons
     * alternating.
     */
    private static void addEntries2(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // Consumes an epicfight:iron_tachi, which no entry in this shop offers, together with a
        // ba_bt:land_golem_eye and one steel ingot: three items of three types.
        shop.entry(TradeEntryBuilder.create("research_steel_alloytachi")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.alloytachi"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("epicfight:iron_tachi"), 1)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:alloytachi"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // Third of the four deadknight pieces. All four take sortOrder 4 in their own slots and
        // share the one dead flag.
        shop.entry(TradeEntryBuilder.create("research_dead_deadknight_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.deadknight_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:deadknight_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        shop.entry(TradeEntryBuilder.create("research_dead_deadknight_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.deadknight_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:deadknight_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        // Two steel ingots, two diamonds and a land golem eye, 5 items in all. The uchigatana and
        // kusabimaru after it reuse the two-diamond cost.
        shop.entry(TradeEntryBuilder.create("research_steel_steelkatana")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.steelkatana"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:steelkatana"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // Netherrot pieces take sortOrder 5 in each armour slot and one netherrotingot each, so
        // the four-piece set costs four ingots under the netherrot flag.
        shop.entry(TradeEntryBuilder.create("research_netherrot_netherrot_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.netherrot_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:netherrot_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        // The display key is item.epicfight.uchigatana because the reward is epicfight:uchigatana.
        // Display keys follow the reward's namespace, not midevo's, so the two must change
        // together.
        shop.entry(TradeEntryBuilder.create("research_steel_uchigatana")
                .displayName(ArcQuestNativeSupport.tradeText("item.epicfight.uchigatana"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 2)
                .rewardItem(ArcQuestNativeSupport.item("epicfight:uchigatana"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // The only steel entry in guandao: three steel ingots and a land golem eye. The
        // dragonfalchion later in guandao adds two qinglong ingots to that same steel and eye
        // cost.
        shop.entry(TradeEntryBuilder.create("research_steel_falchion")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.falchion"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("guandao")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 3)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:falchion"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        shop.entry(TradeEntryBuilder.create("research_netherrot_netherrot_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.netherrot_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:netherrot_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        shop.entry(TradeEntryBuilder.create("research_netherrot_netherrot_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.netherrot_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:netherrot_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        // Two steel ingots. The golden variant at blade sortOrder 2 adds two gold blocks to the
        // same pair of ingots, and is also shown on the steel flag.
        shop.entry(TradeEntryBuilder.create("research_steel_xiuchundao")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.xiuchundao"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:xiuchundao"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        shop.entry(TradeEntryBuilder.create("research_netherrot_netherrot_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.netherrot_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:netherrot_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        // Four items over two types, gold blocks listed first. Only the listing order and the
        // added gold distinguish its cost from the plain xiuchundao.
        shop.entry(TradeEntryBuilder.create("research_steel_xiuchundaogolden")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.xiuchundaogolden"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("minecraft:gold_block"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:xiuchundaogolden"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // The costs include two notsoshrimple:somber_stone and the gate is the somber_stone flag,
        // while the id carries steel. Searching ids by prefix for somber_stone entries would miss
        // this one.
        shop.entry(TradeEntryBuilder.create("research_steel_miaodao")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.miaodao"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 2)
                .costItem(ArcQuestNativeSupport.item("aquaculture:neptunium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:miaodao"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        // Whiteknight pieces cost one midevo:w_knightingot each, at sortOrder 6. The ingot path is
        // spelled w_knightingot, while the flag and item paths use whiteknight.
        shop.entry(TradeEntryBuilder.create("research_whiteknight_whiteknight_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.whiteknight_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:whiteknight_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // Three cost types from outside midevo: a ba_bt ocean golem eye, an artifacts shock
        // pendant and two midevo steel ingots. The entry is gated on somber_stone, although no
        // somber stone is spent.
        shop.entry(TradeEntryBuilder.create("research_steel_fulgor")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.fulgor"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("longsword")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:ocean_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .costItem(ArcQuestNativeSupport.item("artifacts:shock_pendant"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:fulgor"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        shop.entry(TradeEntryBuilder.create("research_whiteknight_whiteknight_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.whiteknight_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:whiteknight_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // One somber stone plus a midevo phantom eye and phantom wing, three single items, at
        // scythe sortOrder 2 after the steel scythe.
        shop.entry(TradeEntryBuilder.create("research_steel_phantom_scythe")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.phantom_scythe"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("scythe")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:phantom_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:phantom_wing"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:phantom_scythe"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        shop.entry(TradeEntryBuilder.create("research_whiteknight_whiteknight_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.whiteknight_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:whiteknight_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // Consumes an epicfight:diamond_greatsword, an ocean golem eye and a gold block, and needs
        // no midevo ingot. It is shown on the somber_stone flag although the id prefix says steel.
        shop.entry(TradeEntryBuilder.create("research_steel_balmung")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.balmung"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greatsword")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("ba_bt:ocean_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("epicfight:diamond_greatsword"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:gold_block"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:balmung"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        shop.entry(TradeEntryBuilder.create("research_whiteknight_whiteknight_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.whiteknight_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:whiteknight_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // Qinglong pieces take one qinglong_ingot each at sortOrder 7. Their item paths add
        // _armor_, as in qinglong_armor_helmet, and the display key repeats that path.
        shop.entry(TradeEntryBuilder.create("research_qinglong_qinglong_armor_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.qinglong_armor_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:qinglong_armor_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        // Placed in special at sortOrder 2, costing three steel ingots and three sticks, 6 items
        // in all.
        shop.entry(TradeEntryBuilder.create("research_steel_steel_axe_shield")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.steel_axe_shield"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 3)
                .costItem(ArcQuestNativeSupport.item("minecraft:stick"), 3)
                .rewardItem(ArcQuestNativeSupport.item("midevo:steel_axe_shield"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        shop.entry(TradeEntryBuilder.create("research_qinglong_qinglong_armor_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.qinglong_armor_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:qinglong_armor_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        // Consumes an epicfight:diamond_spear together with three neptunium ingots and an ocean
        // golem eye. Despite the steel id it is gated on somber_stone and spends no steel.
        shop.entry(TradeEntryBuilder.create("research_steel_star_young_dragon")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.star_young_dragon"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("aquaculture:neptunium_ingot"), 3)
                .costItem(ArcQuestNativeSupport.item("ba_bt:ocean_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("epicfight:diamond_spear"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:star_young_dragon"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
    }

    /**
     * Adds the duskfire and cursium armour sets and the first ignitium pieces. Weapons gated on
     * somber_stone, netherite, qinglong, steel, dead, whiteknight and netherrot are interleaved
     * with them.
     */
    private static void addEntries3(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // Three cataclysm:ancient_metal_ingot and nothing else. The display key
        // item.cataclysm.ancient_spear follows the reward's cataclysm namespace.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_ancient_spear")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ancient_spear"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ancient_metal_ingot"), 3)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ancient_spear"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        // Needs a netherite ingot, three ancient metal ingots and a midevo:sandheart, 5 items. It
        // is gated on netherite although the id says steel.
        shop.entry(TradeEntryBuilder.create("research_steel_nasus_lod")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.nasus_lod"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ancient_metal_ingot"), 3)
                .costItem(ArcQuestNativeSupport.item("midevo:sandheart"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:nasus_lod"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        shop.entry(TradeEntryBuilder.create("research_qinglong_qinglong_armor_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.qinglong_armor_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:qinglong_armor_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        shop.entry(TradeEntryBuilder.create("research_qinglong_qinglong_armor_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.qinglong_armor_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:qinglong_armor_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        // Four steel ingots, more steel than any other single entry takes. The fire variant in
        // addEntries4 costs two duskfire ingots instead and does not consume this blade.
        shop.entry(TradeEntryBuilder.create("research_steel_exsiliumgladius")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.exsiliumgladius"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 4)
                .rewardItem(ArcQuestNativeSupport.item("efn:exsiliumgladius"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // Every duskfire piece is an efn item paid with one efn:duskfire_ingot, at sortOrder 8 in
        // its slot. Their display keys therefore use the efn namespace.
        shop.entry(TradeEntryBuilder.create("research_duskfire_duskfire_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.duskfire_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:duskfire_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
        // Two steel ingots and a land golem eye. The shortsword at dagger sortOrder 2 that follows
        // is gated on somber_stone instead.
        shop.entry(TradeEntryBuilder.create("research_steel_nf_shortsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.nf_shortsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("dagger")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:nf_shortsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        shop.entry(TradeEntryBuilder.create("research_duskfire_duskfire_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.duskfire_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:duskfire_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
        // The reward is a separate item, efn:nf_shortsword_2, and the first shortsword is not
        // among its costs. It takes two steel ingots, a somber stone and a sandheart, 4 items in
        // all.
        shop.entry(TradeEntryBuilder.create("research_steel_nf_shortsword_2")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.nf_shortsword_2"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("dagger")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:sandheart"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:nf_shortsword_2"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        shop.entry(TradeEntryBuilder.create("research_duskfire_duskfire_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.duskfire_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:duskfire_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
        // Two steel ingots only, at blade sortOrder 5, the same cost as the plain xiuchundao.
        shop.entry(TradeEntryBuilder.create("research_steel_sword_of_pioneer")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.sword_of_pioneer"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:sword_of_pioneer"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        shop.entry(TradeEntryBuilder.create("research_duskfire_duskfire_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.duskfire_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:duskfire_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
        // Spends a midevo:rotsteelingot under the steel flag. Kusabimaru and ruoshui each spend
        // one rotsteel ingot as well, but ruoshui is gated on netherrot.
        shop.entry(TradeEntryBuilder.create("research_steel_ruinsgreatsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.ruinsgreatsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greatsword")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("epicfight:iron_greatsword"), 1)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:rotsteelingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:ruinsgreatsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        // Each cursium piece needs one cursium ingot and one black steel ingot, so the four-piece
        // set takes four of each. Only the cursium flag gates them, not black_steel.
        shop.entry(TradeEntryBuilder.create("research_cursium_cursium_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.cursium_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:cursium_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Five items over four types: a steel ingot, two diamonds, a land golem eye and a rotsteel
        // ingot, all under the steel flag.
        shop.entry(TradeEntryBuilder.create("research_steel_kusabimaru")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.kusabimaru"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:rotsteelingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:kusabimaru"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_steel")));
        shop.entry(TradeEntryBuilder.create("research_cursium_cursium_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.cursium_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:cursium_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Two netherite ingots and six irons_spellbooks:arcane_essence. This reward is itself a
        // cost of the combined elucidator and dark repulsor entry in addEntries5.
        shop.entry(TradeEntryBuilder.create("research_steel_elucidator")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.elucidator"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("sword")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:arcane_essence"), 6)
                .rewardItem(ArcQuestNativeSupport.item("midevo:elucidator"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        shop.entry(TradeEntryBuilder.create("research_cursium_cursium_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.cursium_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:cursium_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Gated on dead, which matches its two dead ingot costs although the id says netherite. It
        // also takes two steel ingots and a nether golem eye.
        shop.entry(TradeEntryBuilder.create("research_netherite_ironbrokentooth")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.ironbrokentooth"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:ironbrokentooth"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        shop.entry(TradeEntryBuilder.create("research_cursium_cursium_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.cursium_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:cursium_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Two ancient metal ingots, a cataclysm:koboleton_bone and a somber stone. The somber
        // stone in the id matches the gate here.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_air_tachi")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.air_tachi"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ancient_metal_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:koboleton_bone"), 1)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:air_tachi"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        // Nine items: two w_knightingot, five deadingot and two dragonskin. It is gated on
        // whiteknight although the id names dead.
        shop.entry(TradeEntryBuilder.create("research_dead_oldworld")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.oldworld"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 5)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:dragonskin"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:oldworld"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // Each ignitium piece costs a single cataclysm:ignitium_ingot. With the elytra chestplate
        // in addEntries4, the ignitium group has five armour entries, so the full run takes five
        // ingots.
        shop.entry(TradeEntryBuilder.create("research_ignitium_ignitium_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ignitium_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ignitium_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // Four single items of four types: a nether star, a netherite ingot, a somber stone and a
        // dead ingot. Only the dead flag gates it.
        shop.entry(TradeEntryBuilder.create("research_dead_crimson_moon")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.crimson_moon"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("scythe")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:crimson_moon"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        shop.entry(TradeEntryBuilder.create("research_ignitium_ignitium_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ignitium_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ignitium_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // Two netherrot ingots, a nether golem eye and a notsoshrimple:smithing_stone, under the
        // netherrot flag whose armour pieces use the same ingot.
        shop.entry(TradeEntryBuilder.create("research_netherrot_rotgreatsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.rotgreatsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greatsword")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:smithing_stone"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:rotgreatsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
    }

    /**
     * Finishes the ignitium armour, adds the end dragon and infernal dragon sets and the first
     * gauntlet, and mixes in weapons under whiteknight, netherrot, cursium, qinglong, netherite,
     * ignitium and duskfire.
     */
    private static void addEntries4(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        shop.entry(TradeEntryBuilder.create("research_ignitium_ignitium_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ignitium_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ignitium_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // Five items over four types: two w_knightingot, one black steel ingot, one netherrot
        // ingot and a sky golem eye, shown on whiteknight.
        shop.entry(TradeEntryBuilder.create("research_whiteknight_symmetryspear")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.symmetryspear"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .costItem(ArcQuestNativeSupport.item("ba_bt:sky_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:symmetryspear"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        shop.entry(TradeEntryBuilder.create("research_ignitium_ignitium_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ignitium_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ignitium_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // One netherrot ingot, two steel ingots and a nether star, at katana sortOrder 4.
        shop.entry(TradeEntryBuilder.create("research_netherrot_concealedge")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.concealedge"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:concealedge"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        // A second ignitium chestplate at armor sortOrder 11, also costing one ignitium ingot,
        // next to the ordinary ignitium chestplate at 10.
        shop.entry(TradeEntryBuilder.create("research_ignitium_ignitium_elytra_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ignitium_elytra_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ignitium_elytra_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // Two netherrot ingots only, in special at sortOrder 3.
        shop.entry(TradeEntryBuilder.create("research_netherrot_whitewolf")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.whitewolf"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:whitewolf"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        // End dragon pieces each cost one midevo:divine_dragon_ingot and are shown on the
        // divine_dragon flag. Their item paths say end_dragon, while the ingot and the flag say
        // divine_dragon.
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_end_dragon_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.end_dragon_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("midevo:divine_dragon_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:end_dragon_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // One netherrot ingot and one rotsteel ingot. At two items this is the smallest cost among
        // the greatswords.
        shop.entry(TradeEntryBuilder.create("research_netherrot_ruoshui")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.ruoshui"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greatsword")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:netherrotingot"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:rotsteelingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:ruoshui"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherrot")));
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_end_dragon_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.end_dragon_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("midevo:divine_dragon_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:end_dragon_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // Eight items: two w_knightingot, four arcane ingots, a flask of ice and a sky golem eye.
        shop.entry(TradeEntryBuilder.create("research_whiteknight_frozen_naraka")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.frozen_naraka"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 2)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:arcane_ingot"), 4)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 1)
                .costItem(ArcQuestNativeSupport.item("ba_bt:sky_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:frozen_naraka"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_end_dragon_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.end_dragon_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("midevo:divine_dragon_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:end_dragon_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // Two w_knightingot, two dragonskin and a flask of ice. The oldworld tachi also uses the
        // two dragonskin.
        shop.entry(TradeEntryBuilder.create("research_whiteknight_wusong")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.wusong"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 2)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:dragonskin"), 2)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:wusong"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_end_dragon_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.end_dragon_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("midevo:divine_dragon_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:end_dragon_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // Infernal dragon pieces cost one cataclysm:black_steel_ingot each. They sit at sortOrder
        // 12 in helmet, leggings and boots, and at 13 in armor.
        shop.entry(TradeEntryBuilder.create("research_black_steel_infernal_dragon_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.infernal_dragon_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:infernal_dragon_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // The id says whiteknight, but both the gate and the costs are cursium-side: two cursium
        // ingots and three ancient metal ingots.
        shop.entry(TradeEntryBuilder.create("research_whiteknight_lionsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.lionsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ancient_metal_ingot"), 3)
                .rewardItem(ArcQuestNativeSupport.item("midevo:lionsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Six items: two qinglong ingots, three steel ingots and a land golem eye, at guandao
        // sortOrder 2 after the falchion.
        shop.entry(TradeEntryBuilder.create("research_qinglong_dragonfalchion")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.dragonfalchion"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("guandao")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 3)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:dragonfalchion"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        shop.entry(TradeEntryBuilder.create("research_black_steel_infernal_dragon_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.infernal_dragon_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:infernal_dragon_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        shop.entry(TradeEntryBuilder.create("research_black_steel_infernal_dragon_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.infernal_dragon_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:infernal_dragon_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // Ten items over four types: 4 blackstone, 3 magma blocks, 1 core golem eye and 2
        // netherite scrap (4 + 3 + 1 + 2 = 10). It is gated on netherite though the id says
        // duskfire.
        shop.entry(TradeEntryBuilder.create("research_duskfire_molten_hammer")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.molten_hammer"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greathammer")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("minecraft:blackstone"), 4)
                .costItem(ArcQuestNativeSupport.item("minecraft:magma_block"), 3)
                .costItem(ArcQuestNativeSupport.item("ba_bt:core_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_scrap"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:molten_hammer"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        shop.entry(TradeEntryBuilder.create("research_black_steel_infernal_dragon_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.infernal_dragon_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:infernal_dragon_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // Two ignitium ingots, two netherite ingots and four blaze rods, 8 items, gated on
        // ignitium although the id prefix is duskfire.
        shop.entry(TradeEntryBuilder.create("research_duskfire_meen_spear")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.meen_spear"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 4)
                .rewardItem(ArcQuestNativeSupport.item("efn:meen_spear"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // The id carries the black_steel prefix, but the gate is duskfire and the cost is two
        // duskfire ingots plus three dragon bones. It fills gauntlet sortOrder 1 and stands apart
        // from the four black steel infernal dragon armour pieces.
        shop.entry(TradeEntryBuilder.create("research_black_steel_infernal_dragon_gloves")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.infernal_dragon_gloves"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("gauntlet")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("block_factorys_bosses:dragon_bone"), 3)
                .rewardItem(ArcQuestNativeSupport.item("midevo:infernal_dragon_gloves"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
        // Two duskfire ingots only. The plain exsiliumgladius, which costs four steel ingots, is
        // not consumed.
        shop.entry(TradeEntryBuilder.create("research_duskfire_fire_exsiliumgladius")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.fire_exsiliumgladius"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:fire_exsiliumgladius"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
    }

    /**
     * Adds the netherite and ruinfighter armour, most of the cataclysm weapons, the divine dragon
     * weapons and the two somber stone swords together with their combined entry.
     */
    private static void addEntries5(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // Two duskfire ingots, a nether golem eye and a flask of flame. The reward and display key
        // are midevo's, whereas meen_spear uses efn.
        shop.entry(TradeEntryBuilder.create("research_duskfire_meen_longsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.meen_longsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("longsword")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("efn:duskfire_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_flame"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:meen_longsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_duskfire")));
        // Each vanilla netherite piece costs one netherite ingot and uses an item.minecraft.*
        // display key. The ruinfighter pieces below also spend one netherite ingot each.
        shop.entry(TradeEntryBuilder.create("research_netherite_netherite_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.minecraft.netherite_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:netherite_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Gated on qinglong though the id says duskfire, and no qinglong ingot is spent. The cost
        // is two ignitium ingots, four blaze rods, two storm essences and a flask of sparks, 9
        // items in all.
        shop.entry(TradeEntryBuilder.create("research_duskfire_phoenixspear")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.phoenixspear"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:phoenixspear"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        shop.entry(TradeEntryBuilder.create("research_netherite_netherite_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.minecraft.netherite_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:netherite_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Two cursium ingots, a black steel ingot and a cataclysm:lava_power_cell. The thornwheel
        // in addEntries6 also takes a lava power cell.
        shop.entry(TradeEntryBuilder.create("research_cursium_genji_dragon_blade")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.genji_dragon_blade"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:lava_power_cell"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:genji_dragon_blade"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Two qinglong ingots, two midevo:netheritess and two feathers. It is shown on qinglong
        // although the id prefix is cursium.
        shop.entry(TradeEntryBuilder.create("research_cursium_valkyrie_blade")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.valkyrie_blade"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:netheritess"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:feather"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:valkyrie_blade"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_qinglong")));
        shop.entry(TradeEntryBuilder.create("research_netherite_netherite_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.minecraft.netherite_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:netherite_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Two dead ingots, one arcane ingot and one quark:soul_bead. It is gated on dead despite
        // its cursium id prefix.
        shop.entry(TradeEntryBuilder.create("research_cursium_ghostsword")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.ghostsword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("sword")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 2)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:arcane_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("quark:soul_bead"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:ghostsword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        // Four dead ingots, a nether golem eye and two wither skeleton skulls, 7 items, under the
        // dead flag.
        shop.entry(TradeEntryBuilder.create("research_cursium_co_tachi")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.co_tachi"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 4)
                .costItem(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:wither_skeleton_skull"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:co_tachi"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
        shop.entry(TradeEntryBuilder.create("research_netherite_netherite_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.minecraft.netherite_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:netherite_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Each ruinfighter piece consumes the matching vanilla diamond piece plus one netherite
        // ingot and one quartz. Bought through this shop's diamond helmet, that comes to 4
        // diamonds, 1 netherite ingot and 1 quartz.
        shop.entry(TradeEntryBuilder.create("research_netherite_ruinfighter_helmet")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.ruinfighter_helmet"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("helmet")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond_helmet"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:quartz"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:ruinfighter_helmet"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Through the diamond chestplate entry, this piece comes to 5 diamonds, 1 netherite ingot
        // and 1 quartz.
        shop.entry(TradeEntryBuilder.create("research_netherite_ruinfighter_chestplate")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.ruinfighter_chestplate"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("armor")).sortOrder(15)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond_chestplate"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:quartz"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:ruinfighter_chestplate"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        shop.entry(TradeEntryBuilder.create("research_netherite_ruinfighter_leggings")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.ruinfighter_leggings"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("leggings")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond_leggings"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:quartz"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:ruinfighter_leggings"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Through the diamond entries, the full ruinfighter set comes to 17 diamonds, 4 netherite
        // ingots and 4 quartz, all behind the netherite flag.
        shop.entry(TradeEntryBuilder.create("research_netherite_ruinfighter_boots")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.ruinfighter_boots"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_armor.desc"))
                .category(categories.get("boots")).sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("minecraft:diamond_boots"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:quartz"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:ruinfighter_boots"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // One cursium ingot and one black steel ingot, the same pair that a single cursium armour
        // piece costs.
        shop.entry(TradeEntryBuilder.create("research_cursium_the_annihilator")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.the_annihilator"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:the_annihilator"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // Three cursium ingots and two black steel ingots, 5 items, at spear sortOrder 6.
        shop.entry(TradeEntryBuilder.create("research_cursium_soul_render")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.soul_render"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 3)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:soul_render"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // A single cursium ingot, the smallest cost of any cursium-gated entry.
        shop.entry(TradeEntryBuilder.create("research_cursium_cursed_bow")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.cursed_bow"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("ranged")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:cursed_bow"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // A cursium ingot plus a cataclysm:sandstorm_in_a_bottle, at ranged sortOrder 4.
        shop.entry(TradeEntryBuilder.create("research_cursium_wrath_of_the_desert")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.wrath_of_the_desert"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("ranged")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:sandstorm_in_a_bottle"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:wrath_of_the_desert"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
        // The id says cursium, but the gate and the cost are ignitium: one ignitium ingot and two
        // blaze rods.
        shop.entry(TradeEntryBuilder.create("research_cursium_the_immolator")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.the_immolator"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 2)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:the_immolator"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // Six items: two ignitium ingots, two blaze rods and two netherite ingots.
        shop.entry(TradeEntryBuilder.create("research_ignitium_the_incinerator")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.the_incinerator"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greatsword")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("cataclysm:ignitium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:the_incinerator"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_ignitium")));
        // Three divine dragon ingots, three steel ingots and a land golem eye, 7 items. The end
        // dragon armour uses the same ingot.
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_divine_dragon_blade")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.divine_dragon_blade"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("guandao")).sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("midevo:divine_dragon_ingot"), 3)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 3)
                .costItem(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:divine_dragon_blade"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // Four single items: a void core, a nether star, a dead ingot and an end golem eye. The
        // void forge in addEntries6 also uses a void core and an end golem eye.
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_end_song")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.end_song"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("scythe")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:void_core"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 1)
                .costItem(ArcQuestNativeSupport.item("ba_bt:end_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:end_song"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // The id ends in netherite_phantom_scythe, while the reward and display key are
        // epicfightx's eternal_night_scythe. The cost is a netherite ingot, a somber stone and
        // three steel ingots.
        shop.entry(TradeEntryBuilder.create("research_netherite_netherite_phantom_scythe")
                .displayName(ArcQuestNativeSupport.tradeText("item.epicfightx.eternal_night_scythe"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("scythe")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:steelingot"), 3)
                .rewardItem(ArcQuestNativeSupport.item("epicfightx:eternal_night_scythe"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // The id prefix is divine_dragon, but the entry is gated on storm_essence. It costs two
        // essence of the storm and a sky golem eye.
        shop.entry(TradeEntryBuilder.create("research_divine_dragon_yuan_ling_dagger")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.yuan_ling_dagger"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("dagger")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:sky_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:yuan_ling_dagger"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_storm_essence")));
        // Two w_knightingot, one netheritess and a nether star, under whiteknight despite the
        // somber_stone id prefix.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_moonveil")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.moonveil"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:netheritess"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:moonveil"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // Two black steel ingots and a nether star, shown on black_steel while the id carries
        // somber_stone.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_twilight_chapter_seven")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.twilight_chapter_seven"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("dagger")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:twilight_chapter_seven"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // Two somber stones and a neptunium ingot. This reward is one of the two weapons consumed
        // by the combined entry that follows.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_dark_repulsor")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.dark_repulsor"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("sword")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 2)
                .costItem(ArcQuestNativeSupport.item("aquaculture:neptunium_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:dark_repulsor"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        // Consumes an elucidator and a dark repulsor along with a core golem eye. Built from raw
        // materials through this shop, the elucidator is 2 netherite ingots + 6 arcane essence and
        // the dark repulsor is 2 somber stones + 1 neptunium ingot, which is 11 items plus the
        // eye. Those two inputs are gated on netherite and somber_stone, while this entry checks
        // netherite alone.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_elucidator_and_dark_repulsor")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.elucidator_and_dark_repulsor"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("sword")).sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("ba_bt:core_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:elucidator"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:dark_repulsor"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:elucidator_and_dark_repulsor"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Two somber stones and an apotheosis:warden_tendril. The withered dagger in addEntries6
        // adds a netherite ingot and a wither rose to this same pair.
        shop.entry(TradeEntryBuilder.create("research_somber_stone_sculkdagger")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.sculkdagger"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("dagger")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 2)
                .costItem(ArcQuestNativeSupport.item("apotheosis:warden_tendril"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:sculkdagger"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        // Two cursium ingots, two dead ingots and an arcane ingot, 5 items, at sword sortOrder 10.
        shop.entry(TradeEntryBuilder.create("research_cursium_disillusion")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.disillusion"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("sword")).sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("cataclysm:cursium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 2)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:arcane_ingot"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:disillusion"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_cursium")));
    }

    /**
     * Ids here use prefixes such as storm_essence, flask_ice and flask_sparks. No gate flag in
     * this class is named flask_ice or flask_sparks, so the gate has to be read from
     * visibleCondition.
     */
    private static void addEntries6(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // Two netherite ingots and a core golem eye, at longsword sortOrder 4.
        shop.entry(TradeEntryBuilder.create("research_netherite_durandal")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.durandal"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("longsword")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:core_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:durandal"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Five items, the most of any dagger: a netherite ingot, two somber stones, a warden
        // tendril and a wither rose.
        shop.entry(TradeEntryBuilder.create("research_netherite_withered_dagger")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.withered_dagger"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("dagger")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("minecraft:netherite_ingot"), 1)
                .costItem(ArcQuestNativeSupport.item("notsoshrimple:somber_stone"), 2)
                .costItem(ArcQuestNativeSupport.item("apotheosis:warden_tendril"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:wither_rose"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:withered_dagger"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // Four echo shards, a nether golem eye and a nether star. It is shown on netherite
        // although no netherite is spent.
        shop.entry(TradeEntryBuilder.create("research_netherite_crescent_moon")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.crescent_moon"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("guandao")).sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("minecraft:echo_shard"), 4)
                .costItem(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:crescent_moon"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_netherite")));
        // The prefix is storm_essence, but the gate is black_steel. The cost is two black steel
        // ingots, a nether star and four arcane ingots.
        shop.entry(TradeEntryBuilder.create("research_storm_essence_storm_of_clan_sakai")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.storm_of_clan_sakai"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("irons_spellbooks:arcane_ingot"), 4)
                .rewardItem(ArcQuestNativeSupport.item("midevo:storm_of_clan_sakai"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // Two storm essences, two qinglong ingots and a flask of sparks, under storm_essence only.
        shop.entry(TradeEntryBuilder.create("research_storm_essence_loyalheart")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.loyalheart"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("longsword")).sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:qinglong_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:loyalheart"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_storm_essence")));
        // The same three costs as brontes: two essence of the storm, three cataclysm:lacrima and a
        // flask of sparks. Both entries are under storm_essence.
        shop.entry(TradeEntryBuilder.create("research_storm_essence_astrape")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.astrape"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:lacrima"), 3)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:astrape"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_storm_essence")));
        // Three black steel ingots and a flask of ice, shown on black_steel despite the flask_ice
        // prefix.
        shop.entry(TradeEntryBuilder.create("research_flask_ice_liesnow")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.liesnow"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("longsword")).sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 3)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:liesnow"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // Two w_knightingot, two flasks of ice and two netheritess, 6 items, under whiteknight.
        shop.entry(TradeEntryBuilder.create("research_flask_ice_hydaelyn_greataxe")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.hydaelyn_greataxe"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greataxe")).sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("midevo:w_knightingot"), 2)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:netheritess"), 2)
                .rewardItem(ArcQuestNativeSupport.item("midevo:hydaelyn_greataxe"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_whiteknight")));
        // Two storm essences, three neptunium ingots and a flask of sparks, under storm_essence.
        shop.entry(TradeEntryBuilder.create("research_flask_sparks_valkyrie_lance")
                .displayName(ArcQuestNativeSupport.tradeText("item.midevo.valkyrie_lance"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("spear")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("aquaculture:neptunium_ingot"), 3)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 1)
                .rewardItem(ArcQuestNativeSupport.item("midevo:valkyrie_lance"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_storm_essence")));
        // Same costs as astrape. The ceraunus entry next keeps the essence and lacrima and drops
        // only the flask.
        shop.entry(TradeEntryBuilder.create("research_flask_sparks_brontes")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.brontes"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greathammer")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:lacrima"), 3)
                .costItem(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:brontes"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_storm_essence")));
        // Five items: two storm essences and three lacrima, under storm_essence.
        shop.entry(TradeEntryBuilder.create("research_flask_sparks_ceraunus")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.ceraunus"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:lacrima"), 3)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:ceraunus"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_storm_essence")));
        // Uses weapon.desc where the neighbouring research entries use research_weapon.desc. Its
        // costs include three dragon bones, as the infernal dragon gloves do, plus two black steel
        // ingots and two midevo:diedscrap.
        shop.entry(TradeEntryBuilder.create("research_black_steel_efn_nf_claw")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.nf_claw"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.weapon.desc"))
                .category(categories.get("gauntlet")).sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("block_factorys_bosses:dragon_bone"), 3)
                .costItem(ArcQuestNativeSupport.item("midevo:diedscrap"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:nf_claw"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_black_steel")));
        // An efn:deepdark_heart, two neptunium ingots and a warden tendril. It is gated on
        // somber_stone though the prefix says steel.
        shop.entry(TradeEntryBuilder.create("research_steel_nf_dual_sword")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.nf_dual_sword"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("sword")).sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("efn:deepdark_heart"), 1)
                .costItem(ArcQuestNativeSupport.item("aquaculture:neptunium_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("apotheosis:warden_tendril"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:nf_dual_sword"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_somber_stone")));
        // Two void cores and an end golem eye, gated on divine_dragon.
        shop.entry(TradeEntryBuilder.create("research_flask_sparks_void_forge")
                .displayName(ArcQuestNativeSupport.tradeText("item.cataclysm.void_forge"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("greathammer")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("cataclysm:void_core"), 2)
                .costItem(ArcQuestNativeSupport.item("ba_bt:end_golem_eye"), 1)
                .rewardItem(ArcQuestNativeSupport.item("cataclysm:void_forge"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_divine_dragon")));
        // Three dead ingots and a lava power cell, under dead despite the flask_sparks prefix.
        shop.entry(TradeEntryBuilder.create("research_flask_sparks_thornwheel")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.thornwheel"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("special")).sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 3)
                .costItem(ArcQuestNativeSupport.item("cataclysm:lava_power_cell"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:thornwheel"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_dead")));
    }

    /**
     * Holds only enderite-gated entries, and each one includes two cataclysm:enderite_ingot among
     * its costs. Their sortOrder values start at 20 in katana and 22 in tachi.
     */
    private static void addEntries7(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // Four redstone blocks, a nether star and two enderite ingots, 7 items.
        shop.entry(TradeEntryBuilder.create("research_enderite_hf_murasama")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.hf_murasama"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(20)
                .costItem(ArcQuestNativeSupport.item("minecraft:redstone_block"), 4)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:hf_murasama"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // Two enderite ingots and two black steel ingots, at katana sortOrder 21.
        shop.entry(TradeEntryBuilder.create("research_enderite_hf_blade")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.hf_blade"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("katana")).sortOrder(21)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("cataclysm:black_steel_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:hf_blade"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // Each of the five yamato entries costs one dragon egg, one nether star and two enderite
        // ingots. The display key here is yamato_dmc_in_sheath, longer than the id's yamato_dmc.
        shop.entry(TradeEntryBuilder.create("research_enderite_yamato_dmc")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.yamato_dmc_in_sheath"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(22)
                .costItem(ArcQuestNativeSupport.item("minecraft:dragon_egg"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:yamato_dmc_in_sheath"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // Lists the nether star before the dragon egg, the only yamato entry to do so; the amounts
        // match the other yamato entries.
        shop.entry(TradeEntryBuilder.create("research_enderite_yamato_dmc4")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.yamato_dmc4_in_sheath"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(23)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:dragon_egg"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("efn:yamato_dmc4_in_sheath"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // The reward and display key come from invincible_dmc rather than efn, so the key is
        // item.invincible_dmc.yamato_dmc5.
        shop.entry(TradeEntryBuilder.create("research_enderite_yamato_dmc5")
                .displayName(ArcQuestNativeSupport.tradeText("item.invincible_dmc.yamato_dmc5"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(24)
                .costItem(ArcQuestNativeSupport.item("minecraft:dragon_egg"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("invincible_dmc:yamato_dmc5"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // Same costs as yamato_dmc5, at tachi sortOrder 25.
        shop.entry(TradeEntryBuilder.create("research_enderite_yamato_dmc5_bd")
                .displayName(ArcQuestNativeSupport.tradeText("item.invincible_dmc.yamato_dmc5_bd"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(25)
                .costItem(ArcQuestNativeSupport.item("minecraft:dragon_egg"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("invincible_dmc:yamato_dmc5_bd"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // Same costs again, at tachi sortOrder 26, one below the blood seeker's 27.
        shop.entry(TradeEntryBuilder.create("research_enderite_yamato_dmc5_mini")
                .displayName(ArcQuestNativeSupport.tradeText("item.invincible_dmc.yamato_dmc5_mini"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(26)
                .costItem(ArcQuestNativeSupport.item("minecraft:dragon_egg"), 1)
                .costItem(ArcQuestNativeSupport.item("minecraft:nether_star"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .rewardItem(ArcQuestNativeSupport.item("invincible_dmc:yamato_dmc5_mini"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // Four totems of undying, two enderite ingots, a redstone block and a midevo:time_shard, 8
        // items. The blood seeker entry also takes a time shard.
        shop.entry(TradeEntryBuilder.create("research_enderite_broadblade")
                .displayName(ArcQuestNativeSupport.tradeText("item.efn.broadblade"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("blade")).sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("minecraft:totem_of_undying"), 4)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("minecraft:redstone_block"), 1)
                .costItem(ArcQuestNativeSupport.item("midevo:time_shard"), 1)
                .rewardItem(ArcQuestNativeSupport.item("efn:broadblade"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
        // The reward namespace is bloodseeker, so the display key is
        // item.bloodseeker.blood_seeker. It costs a time shard, two enderite ingots and three dead
        // ingots, yet the gate is enderite, not dead.
        shop.entry(TradeEntryBuilder.create("research_enderite_blood_seeker")
                .displayName(ArcQuestNativeSupport.tradeText("item.bloodseeker.blood_seeker"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.andre_armory.entry.research_weapon.desc"))
                .category(categories.get("tachi")).sortOrder(27)
                .costItem(ArcQuestNativeSupport.item("midevo:time_shard"), 1)
                .costItem(ArcQuestNativeSupport.item("cataclysm:enderite_ingot"), 2)
                .costItem(ArcQuestNativeSupport.item("midevo:deadingot"), 3)
                .rewardItem(ArcQuestNativeSupport.item("bloodseeker:blood_seeker"), 1)
                .visibleCondition(ICondition.flagSet("midevo:andre_research_enderite")));
    }
}
