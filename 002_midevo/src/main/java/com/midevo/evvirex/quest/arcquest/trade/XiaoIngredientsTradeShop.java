/*
 * Builds a fixed ingredient shop as a trade shop definition in one pass through a builder. create
 * sets the shop's id, name, description and theme colour, creates three categories and stores each
 * in a local map under its id. It then passes the builder and the map to addEntries1 and
 * addEntries2, which look the categories up by the same string keys and add thirty entries that
 * each sell one item for emeralds. The map is the only state the helpers share, and it must be
 * filled before they run. The built definition is returned and nothing is kept in static fields.
 */
package com.midevo.evvirex.quest.arcquest.trade;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

import org.arcadia.arc_quest.trade.api.TradeCategory;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;
import org.arcadia.arc_quest.trade.builder.TradeShopBuilder;

/**
 * 食材杂货店。
 */
public final class XiaoIngredientsTradeShop {

    /**
     * Private and empty, so the class cannot be instantiated; the static create method is its only
     * entry point, and the class holds no state.
     */
    private XiaoIngredientsTradeShop() {
    }

    /**
     * Builds a new definition on every call, because the builder and the category map are both
     * local, so repeated calls never add to each other's entries. The steps run in a fixed order:
     * header fields, then categories, then entries from addEntries1 (sort orders 1 to 24), then
     * entries from addEntries2 (25 to 30), then build.
     */
    public static TradeShopDefinition create() {
        // All text goes through tradeText as translation keys, never as literal words. Every key
        // shares the midevo.trade.xiao_ingredients prefix, so renaming the shop means changing the
        // id and every key together.
        TradeShopBuilder shop = TradeShopBuilder.create("midevo:xiao_ingredients")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.desc"))
                .themeColor(0xD8B34A);

        // Maps each category id to its category object, and both addEntries methods read it
        // through categories.get. As a LinkedHashMap it keeps insertion order (vegetables,
        // raw_meat, mushrooms_and_staples), although the helpers only use it for lookups by key.
        Map<String, TradeCategory> categories = new LinkedHashMap<>();
        // Each category is built from an id, a translation key, an int and a chat colour. The int
        // here is 0, raw_meat gets 2 and mushrooms_and_staples gets 1, so these numbers do not
        // follow the order in which the categories are put into the map or registered with the
        // shop.
        TradeCategory vegetables = TradeCategory.ofTranslatedColor("vegetables",
                "midevo.trade.xiao_ingredients.category.vegetables", 0, ChatFormatting.GREEN);
        // This map key must equal the string the helpers pass to categories.get. If the two drift
        // apart, get returns null, and the entry receives that null as its category.
        categories.put("vegetables", vegetables);
        // The map entry above only serves lookups inside this class, while this call is what hands
        // the category to the shop builder. A new category therefore needs both steps.
        shop.category(vegetables);
        // Raw meat and fish category; its entries in addEntries1 are the only ones priced at 3
        // emeralds instead of 2.
        TradeCategory rawMeat = TradeCategory.ofTranslatedColor("raw_meat",
                "midevo.trade.xiao_ingredients.category.raw_meat", 2, ChatFormatting.RED);
        categories.put("raw_meat", rawMeat);
        shop.category(rawMeat);
        // Category for mushrooms and basic cooking materials; its entries use the shared
        // basic_material description key rather than a key named after the category.
        TradeCategory mushroomsAndStaples = TradeCategory.ofTranslatedColor(
                "mushrooms_and_staples", "midevo.trade.xiao_ingredients.category.mushrooms_and_staples",
                1, ChatFormatting.GOLD);
        categories.put("mushrooms_and_staples", mushroomsAndStaples);
        shop.category(mushroomsAndStaples);

        // Both helpers read categories, so they must run after all three put calls above.
        // addEntries1 ends at sort order 24 and addEntries2 continues at 25.
        addEntries1(shop, categories);
        addEntries2(shop, categories);
        // The builder now holds 30 entries: 9 vegetables and 8 mushrooms-and-staples entries at 2
        // emeralds each, and 13 raw meats at 3 emeralds each. Buying every entry once therefore
        // costs 9×2 + 13×3 + 8×2 = 73 emeralds for 30 items.
        return shop.build();
    }

    /**
     * Adds the vegetable entries, the raw meat entries and the first two mushrooms-and-staples
     * entries. Every entry follows one pattern: an id that is also the middle part of its name
     * key, a description key shared by its group, a category looked up by string, a sort order one
     * above the previous entry, a cost in emeralds and a reward of exactly one item.
     */
    private static void addEntries1(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // 植物材料
        shop.entry(TradeEntryBuilder.create("cabbage")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.cabbage.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(1)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:cabbage"), 1));
        shop.entry(TradeEntryBuilder.create("onion")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.onion.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(2)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:onion"), 1));
        shop.entry(TradeEntryBuilder.create("tomato")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.tomato.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(3)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:tomato"), 1));
        // Carrot, potato, beetroot, pumpkin and wheat reward minecraft items, while cabbage,
        // onion, tomato and rice reward items from another namespace. The item helper receives the
        // full id string, so the namespace prefix has to be kept.
        shop.entry(TradeEntryBuilder.create("carrot")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.carrot.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(4)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:carrot"), 1));
        shop.entry(TradeEntryBuilder.create("potato")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.potato.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(5)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:potato"), 1));
        shop.entry(TradeEntryBuilder.create("beetroot")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.beetroot.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(6)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:beetroot"), 1));
        shop.entry(TradeEntryBuilder.create("pumpkin")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.pumpkin.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(7)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:pumpkin"), 1));
        // Rice and wheat are filed under vegetables and share that group's description key and
        // 2-emerald price.
        shop.entry(TradeEntryBuilder.create("rice")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.rice.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(8)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:rice"), 1));
        shop.entry(TradeEntryBuilder.create("wheat")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.wheat.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.vegetable.desc"))
                .category(categories.get("vegetables"))
                .sortOrder(9)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:wheat"), 1));


        // 动物材料
        shop.entry(TradeEntryBuilder.create("beef")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.beef.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(10)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:beef"), 1));
        // The raw meat group runs from sort order 10 (beef, the entry above) to 22. Every entry in
        // it costs 3 emeralds for one item, one more than in the other two groups.
        shop.entry(TradeEntryBuilder.create("porkchop")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.porkchop.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(11)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:porkchop"), 1));
        shop.entry(TradeEntryBuilder.create("chicken")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.chicken.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(12)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:chicken"), 1));
        shop.entry(TradeEntryBuilder.create("mutton")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.mutton.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(13)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:mutton"), 1));
        shop.entry(TradeEntryBuilder.create("rabbit")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.rabbit.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(14)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:rabbit"), 1));
        // Cod and salmon are placed in raw_meat, so they share the raw_meat description and its
        // 3-emerald price.
        shop.entry(TradeEntryBuilder.create("cod")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.cod.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(15)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:cod"), 1));
        shop.entry(TradeEntryBuilder.create("salmon")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.salmon.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(16)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:salmon"), 1));
        // From bacon through mutton_chops, the raw meat rewards are cut or processed meats with
        // ids outside the minecraft namespace, still priced the same as the whole meats above.
        shop.entry(TradeEntryBuilder.create("bacon")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.bacon.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(17)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:bacon"), 1));
        shop.entry(TradeEntryBuilder.create("beef_patty")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.beef_patty.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(18)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:beef_patty"), 1));
        shop.entry(TradeEntryBuilder.create("chicken_cuts")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.chicken_cuts.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(19)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:chicken_cuts"), 1));
        shop.entry(TradeEntryBuilder.create("ham")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.ham.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(20)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:ham"), 1));
        shop.entry(TradeEntryBuilder.create("minced_beef")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.minced_beef.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(21)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:minced_beef"), 1));
        // Last raw meat entry, at sort order 22; the mushrooms_and_staples group starts at 23 just
        // below.
        shop.entry(TradeEntryBuilder.create("mutton_chops")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.mutton_chops.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.raw_meat.desc"))
                .category(categories.get("raw_meat"))
                .sortOrder(22)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 3)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:mutton_chops"), 1));

        // 料理材料
        shop.entry(TradeEntryBuilder.create("brown_mushroom")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.brown_mushroom.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(23)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:brown_mushroom"), 1));
        // Sort order 24 is the highest used in this method, and addEntries2 picks up at 25. An
        // entry inserted here therefore needs the later numbers shifted, or it will share a value
        // with an existing entry.
        shop.entry(TradeEntryBuilder.create("red_mushroom")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.red_mushroom.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(24)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:red_mushroom"), 1));
    }

    /**
     * Adds the remaining six mushrooms-and-staples entries, sort orders 25 to 30, all at 2
     * emeralds for one item. Like addEntries1, it depends on the categories map already holding
     * the mushrooms_and_staples key.
     */
    private static void addEntries2(TradeShopBuilder shop, Map<String, TradeCategory> categories) {
        // The reward id here is the only one in the shop outside the minecraft and farmersdelight
        // namespaces.
        shop.entry(TradeEntryBuilder.create("ice_cubes")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.ice_cubes.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(25)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("neapolitan:ice_cubes"), 1));
        shop.entry(TradeEntryBuilder.create("egg")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.egg.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(26)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:egg"), 1));
        shop.entry(TradeEntryBuilder.create("milk_bottle")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.milk_bottle.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(27)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("farmersdelight:milk_bottle"), 1));
        shop.entry(TradeEntryBuilder.create("sugar")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.sugar.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(28)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:sugar"), 1));
        shop.entry(TradeEntryBuilder.create("cocoa_beans")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.cocoa_beans.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(29)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:cocoa_beans"), 1));
        // Final entry, at sort order 30; an entry appended after it would take 31 to keep the
        // sequence unbroken across both helpers.
        shop.entry(TradeEntryBuilder.create("honey_bottle")
                .displayName(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.honey_bottle.name"))
                .description(ArcQuestNativeSupport.tradeText("midevo.trade.xiao_ingredients.entry.basic_material.desc"))
                .category(categories.get("mushrooms_and_staples"))
                .sortOrder(30)
                .costItem(ArcQuestNativeSupport.item("minecraft:emerald"), 2)
                .rewardItem(ArcQuestNativeSupport.item("minecraft:honey_bottle"), 1));

    }
}
