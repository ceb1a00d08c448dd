/*
 * Scans the item registry for edible items, records each one's food values and effects, sorts it
 * into one of five food-bag categories, and writes the results as pretty-printed JSON. dumpFoods
 * drives one run. collectAllFoods builds one FoodInfo per edible item through collectFoodInfo,
 * which sets the effect flags first, then the derived flags, then the category and last the review
 * reasons, because each step reads the ones before it. The JSON builders only read the finished
 * FoodInfo list, so their calling order does not matter. Across runs the only shared state is the
 * constant effect-id sets and the Gson instance.
 */
package com.midevo.evvirex.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers "/midevo dump_foods" on the Forge event bus. The command scans every registered
 * edible item and writes ten JSON files under midevo_dump in the game directory.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FoodDumpCommand {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Compared with the derived saturation value, not the raw modifier. Nutrition 20 with modifier
     * 0.75 gives 20 * 0.75 * 2 = 30.0, which meets the threshold because the test is >=.
     */
    private static final float HIGH_SATURATION_THRESHOLD = 30.0F;
    /**
     * Matched exactly against each effect's registry id string. A hit sets hasMealEffect, which
     * steers classification toward OVER_TIME_HEAL unless an earlier rule has already decided the
     * category.
     */
    private static final Set<String> MEAL_EFFECTS = Set.of("farmersdelight:nourishment", "farmersdelight:comfort");
    /**
     * Any one of these ids sets hasCombatPositiveEffect. In classification this check runs before
     * the meal check, so a meal-like item with one of these effects becomes POSITIVE_BUFF.
     */
    private static final Set<String> COMBAT_POSITIVE_EFFECTS = Set.of(
            "minecraft:regeneration",
            "minecraft:resistance",
            "minecraft:strength",
            "minecraft:fire_resistance",
            "minecraft:absorption",
            "minecraft:speed",
            "minecraft:haste",
            "minecraft:health_boost",
            "minecraft:conduit_power",
            "minecraft:dolphins_grace",
            "minecraft:slow_falling",
            "minecraft:luck",
            "minecraft:jump_boost",
            "minecraft:water_breathing",
            "minecraft:night_vision"
    );
    /**
     * Ids on this list set hasDangerousNegativeEffect even if the registry marks the effect
     * beneficial. Non-beneficial effects not on the list also set the flag, so the list only adds
     * to the beneficial-flag test.
     */
    private static final Set<String> DANGEROUS_NEGATIVE_EFFECTS = Set.of(
            "minecraft:hunger",
            "minecraft:poison",
            "minecraft:wither",
            "minecraft:weakness",
            "minecraft:slowness",
            "minecraft:mining_fatigue",
            "minecraft:blindness",
            "minecraft:nausea",
            "minecraft:levitation",
            "minecraft:unluck",
            "minecraft:darkness",
            "minecraft:instant_damage"
    );

    /**
     * Holds only static members and is never instantiated.
     */
    private FoodDumpCommand() {
    }

    /**
     * Registers the dump_foods literal under "midevo"; the requires check gates only
     * dump_foods.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Whatever dumpFoods returns becomes the command's integer result: the number of foods on
        // success, 0 on failure.
        event.getDispatcher().register(Commands.m_82127_("midevo")
                .then(Commands.m_82127_("dump_foods")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> dumpFoods(context.getSource()))));
    }

    /**
     * All ten JSON trees are built in memory before any file is written, so an exception while
     * collecting or building leaves the files on disk untouched. An exception while writing can
     * leave the earlier files already replaced. Either way, the catch reports the message to the
     * command source and returns 0.
     */
    private static int dumpFoods(CommandSourceStack source) {
        try {
            // Resolved against the game directory on each run. createDirectories does nothing when
            // the folder already exists, so repeated runs reuse it.
            Path outputDir = FMLPaths.GAMEDIR.get().resolve("midevo_dump");
            Files.createDirectories(outputDir);
            // The list is sorted by item id, and every builder below walks it in that order. This
            // keeps entries and example lists in the same order from run to run as long as the
            // registry is unchanged.
            List<FoodInfo> foods = collectAllFoods();
            JsonObject rawRoot = createRawDumpJson(foods);
            JsonObject cleanedRoot = createCleanedMappingJson(foods);
            ReviewBuckets buckets = createReviewBuckets(foods);
            JsonObject effectSummary = createEffectSummary(foods);
            JsonObject namespaceSummary = createNamespaceSummary(foods);

            // Each write replaces any file of the same name from an earlier run. The bucket files
            // come from the six roots filled together in createReviewBuckets.
            writeJson(outputDir.resolve("foods_dump.json"), rawRoot);
            writeJson(outputDir.resolve("food_bag_foods_cleaned.json"), cleanedRoot);
            writeJson(outputDir.resolve("manual_review_foods.json"), buckets.manualReviewRoot);
            writeJson(outputDir.resolve("mixed_effect_foods.json"), buckets.mixedEffectRoot);
            writeJson(outputDir.resolve("high_saturation_foods.json"), buckets.highSaturationRoot);
            writeJson(outputDir.resolve("meal_effect_foods.json"), buckets.mealEffectRoot);
            writeJson(outputDir.resolve("combat_buff_foods.json"), buckets.combatBuffRoot);
            writeJson(outputDir.resolve("negative_foods.json"), buckets.negativeRoot);
            writeJson(outputDir.resolve("food_effect_summary.json"), effectSummary);
            writeJson(outputDir.resolve("food_namespace_summary.json"), namespaceSummary);

            // The messages are passed as suppliers, and the false flag goes with each call. The
            // first message includes the same count that the command returns.
            source.m_288197_(() -> Component.m_237113_("已导出并清洗食物清单，食物数量：" + foods.size()), false);
            source.m_288197_(() -> Component.m_237113_("主文件：midevo_dump/food_bag_foods_cleaned.json"), false);
            source.m_288197_(() -> Component.m_237113_("复核文件：manual_review_foods.json / mixed_effect_foods.json / high_saturation_foods.json"), false);
            // A successful run with no edible items also returns 0, so the result alone cannot
            // tell an empty scan from a failure.
            return foods.size();
        } catch (Exception e) {
            // The stack trace goes to standard error as well, because the chat message carries
            // only the exception message.
            source.m_81352_(Component.m_237113_("导出/清洗食物清单失败：" + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns one FoodInfo per registered item that has a registry key, passes both checks on its
     * default stack, and has non-null food properties. Every other item is skipped without a
     * trace.
     */
    private static List<FoodInfo> collectAllFoods() {
        List<FoodInfo> result = new ArrayList<>();

        // Sorting by the id string orders items by namespace and then path, for example
        // "minecraft:apple" before "minecraft:bread". A missing key sorts as "" first, and the
        // item is then dropped below.
        ForgeRegistries.ITEMS.getValues().stream()
                .sorted(Comparator.comparing(item -> {
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                    return id == null ? "" : id.toString();
                }))
                .forEach(item -> {
                    // The key is looked up a second time here because the comparator's lookup
                    // result is not kept.
                    ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
                    if (itemId == null) {
                        return;
                    }

                    ItemStack stack = item.m_7968_();
                    // Both calls act on the item's default stack. An item that fails either one is
                    // never asked for food properties.
                    if (stack.m_41619_() || !stack.m_41614_()) {
                        return;
                    }

                    // No entity is passed, so the properties read here are the ones the stack
                    // reports without a consumer. A null result means the item is not treated as
                    // food.
                    FoodProperties food = stack.getFoodProperties(null);
                    if (food == null) {
                        return;
                    }

                    result.add(collectFoodInfo(item, itemId, stack, food));
                });

        return result;
    }

    /**
     * Fills the basic fields and then walks the effect list to set the effect flags. The derived
     * flags, the category and the reasons are computed last, because classifyCleanedCategory reads
     * mealLikeByPath, highSaturation and mixedEffects, and createReviewReasons reads
     * cleanedCategory.
     */
    private static FoodInfo collectFoodInfo(Item item, ResourceLocation itemId, ItemStack stack, FoodProperties food) {
        FoodInfo info = new FoodInfo();
        info.id = itemId.toString();
        info.namespace = itemId.m_135827_();
        info.path = itemId.m_135815_();
        info.descriptionId = item.m_5524_();
        info.hoverName = stack.m_41786_().getString();
        info.nutrition = food.m_38744_();
        info.saturationModifier = food.m_38745_();
        // Example: nutrition 6 with modifier 0.6 gives 6 * 0.6 * 2 = 7.2. The same formula is
        // written as text into the raw and cleaned files, so they must change together.
        info.saturationValue = food.m_38744_() * food.m_38745_() * 2.0F;
        info.meat = food.m_38746_();
        info.fastFood = food.m_38748_();
        info.canAlwaysEat = food.m_38747_();

        // Each pair holds an effect source and a chance, with wildcard types. Pairs whose first
        // element cannot be turned into a MobEffectInstance are skipped, so they add no EffectInfo
        // and set no flags.
        for (Pair<?, ?> pair : food.m_38749_()) {
            MobEffectInstance instance = resolveEffectInstance(pair.getFirst());
            if (instance == null) {
                continue;
            }

            // When the second element is not a Number, the chance falls back to 1.0. It is stored
            // for output only and never affects the flags or the category.
            float chance = 1.0F;
            Object rawChance = pair.getSecond();
            if (rawChance instanceof Number number) {
                chance = number.floatValue();
            }

            MobEffect effect = instance.m_19544_();
            ResourceLocation effectId = ForgeRegistries.MOB_EFFECTS.getKey(effect);
            EffectInfo effectInfo = new EffectInfo();
            // An effect with no registry key is recorded as "unknown". All such effects then share
            // a single entry in the effect summary, and none of them can match the three id sets.
            effectInfo.id = effectId == null ? "unknown" : effectId.toString();
            effectInfo.amplifier = instance.m_19564_();
            // level is the amplifier plus one, so amplifier 1 is written as level 2.
            // createEffectSummary takes the maximum of level, not of amplifier.
            effectInfo.level = instance.m_19564_() + 1;
            effectInfo.durationTicks = instance.m_19557_();
            // Ticks are divided by 20.0F in floating point, so 600 ticks gives 30.0 seconds and 30
            // ticks gives 1.5 seconds.
            effectInfo.durationSeconds = instance.m_19557_() / 20.0F;
            effectInfo.chance = chance;
            effectInfo.beneficial = effect.m_19486_();
            info.effects.add(effectInfo);

            // Each effect sets exactly one of the two flags. A food with both kinds ends up with
            // mixedEffects true after the loop.
            if (effect.m_19486_()) {
                info.hasPositiveEffect = true;
            } else {
                info.hasNegativeEffect = true;
            }

            if (MEAL_EFFECTS.contains(effectInfo.id)) {
                info.hasMealEffect = true;
            }

            if (COMBAT_POSITIVE_EFFECTS.contains(effectInfo.id)) {
                info.hasCombatPositiveEffect = true;
            }

            // Any non-beneficial effect also counts as dangerous
            if (DANGEROUS_NEGATIVE_EFFECTS.contains(effectInfo.id) || !effect.m_19486_()) {
                info.hasDangerousNegativeEffect = true;
            }
        }

        // These three flags must be set before classifyCleanedCategory runs, because it reads all
        // of them.
        info.mealLikeByPath = isMealLikeByPath(info.path);
        info.highSaturation = info.saturationValue >= HIGH_SATURATION_THRESHOLD;
        info.mixedEffects = info.hasPositiveEffect && info.hasNegativeEffect;
        // The category must exist before createReviewReasons runs, because that method adds
        // NON_DIRECT_HEAL_CATEGORY based on it.
        info.cleanedCategory = classifyCleanedCategory(info);
        info.reviewReasons = createReviewReasons(info);
        return info;
    }

    /**
     * Accepts either a MobEffectInstance or a Supplier that yields one, and returns a new
     * MobEffectInstance built from it. A supplier is called exactly once. Any other input,
     * including null or a supplier of something else, returns null, and the caller then skips the
     * pair.
     */
    @Nullable
    private static MobEffectInstance resolveEffectInstance(Object rawEffect) {
        if (rawEffect instanceof MobEffectInstance instance) {
            return new MobEffectInstance(instance);
        }

        if (rawEffect instanceof Supplier<?> supplier) {
            Object supplied = supplier.get();
            if (supplied instanceof MobEffectInstance suppliedInstance) {
                return new MobEffectInstance(suppliedInstance);
            }
        }

        return null;
    }

    /**
     * Rules are checked in a fixed order and the first match wins. Example: a food with one combat
     * effect and one non-beneficial effect is mixed, so it becomes SPECIAL before the
     * POSITIVE_BUFF rule is ever reached. Reordering the checks changes the category of existing
     * foods.
     */
    private static String classifyCleanedCategory(FoodInfo info) {
        if (isGoldenApple(info.id) || isEnchantedGoldenApple(info.id)) {
            return "SPECIAL";
        }

        if (info.mixedEffects) {
            return "SPECIAL";
        }

        if (info.highSaturation) {
            return "SPECIAL";
        }

        // Because every non-beneficial effect sets the dangerous flag, and mixed foods have
        // already returned, this catches foods whose effects are all non-beneficial.
        if (info.hasDangerousNegativeEffect && !info.hasPositiveEffect) {
            return "NEGATIVE_BUFF";
        }

        if (info.hasCombatPositiveEffect) {
            return "POSITIVE_BUFF";
        }

        // Reached only by foods with no combat effect, so a meal-like food with, for example,
        // night vision is already POSITIVE_BUFF.
        if (info.hasMealEffect || info.mealLikeByPath) {
            return "OVER_TIME_HEAL";
        }

        if (info.hasPositiveEffect) {
            return "POSITIVE_BUFF";
        }

        // Reached only when the food has no beneficial effect, no dangerous effect, no meal
        // signal, no high saturation and is neither golden apple.
        return "DIRECT_HEAL";
    }

    /**
     * Reasons are added in a fixed order, and one food can collect several. Working through the
     * classify rules, a DIRECT_HEAL food has every flag tested here false, so its list is empty.
     * Every other category adds at least NON_DIRECT_HEAL_CATEGORY. That makes the manual review
     * bucket exactly the non-DIRECT_HEAL foods.
     */
    private static List<String> createReviewReasons(FoodInfo info) {
        List<String> reasons = new ArrayList<>();

        if (isGoldenApple(info.id)) {
            reasons.add("GOLDEN_APPLE_SPECIAL");
        }

        if (isEnchantedGoldenApple(info.id)) {
            reasons.add("ENCHANTED_GOLDEN_APPLE_SPECIAL");
        }

        if (info.mixedEffects) {
            reasons.add("HAS_BOTH_POSITIVE_AND_NEGATIVE_EFFECTS");
        }

        if (info.highSaturation) {
            reasons.add("HIGH_SATURATION_VALUE");
        }

        if (info.hasCombatPositiveEffect) {
            reasons.add("HAS_COMBAT_POSITIVE_EFFECT");
        }

        if (info.hasDangerousNegativeEffect) {
            reasons.add("HAS_NEGATIVE_OR_DANGEROUS_EFFECT");
        }

        if (info.hasMealEffect) {
            reasons.add("HAS_FARMERS_DELIGHT_MEAL_EFFECT");
        }

        if (info.mealLikeByPath) {
            reasons.add("MEAL_LIKE_ITEM_PATH");
        }

        // This reason depends on cleanedCategory, which is why collectFoodInfo sets the category
        // before calling this method.
        if (!Objects.equals(info.cleanedCategory, "DIRECT_HEAL")) {
            reasons.add("NON_DIRECT_HEAL_CATEGORY");
        }

        return reasons;
    }

    private static boolean isGoldenApple(String id) {
        return Objects.equals(id, "minecraft:golden_apple");
    }

    private static boolean isEnchantedGoldenApple(String id) {
        return Objects.equals(id, "minecraft:enchanted_golden_apple");
    }

    /**
     * Lower-cases the path with Locale.ROOT so the result does not depend on the JVM locale, then
     * tests for plain substrings anywhere in the path. For example, "beef_stew" matches "stew" and
     * "cookie_roll" matches "roll". Only the path is tested, never the namespace.
     */
    private static boolean isMealLikeByPath(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.contains("soup")
                || lower.contains("stew")
                || lower.contains("broth")
                || lower.contains("bowl")
                || lower.contains("porridge")
                || lower.contains("noodle")
                || lower.contains("curry")
                || lower.contains("platter")
                || lower.contains("meal")
                || lower.contains("feast")
                || lower.contains("salad")
                || lower.contains("pasta")
                || lower.contains("rice")
                || lower.contains("pie")
                || lower.contains("sandwich")
                || lower.contains("burger")
                || lower.contains("roll")
                || lower.contains("wrap");
    }

    /**
     * Writes every collected field of each food in list order, under a header that also records
     * the count.
     */
    private static JsonObject createRawDumpJson(List<FoodInfo> foods) {
        JsonObject root = new JsonObject();
        JsonArray array = new JsonArray();

        root.addProperty("generated_by", "/midevo dump_foods");
        root.addProperty("note", "All edible items scanned from Forge item registry.");
        root.addProperty("saturation_formula", "nutrition * saturation_modifier * 2");
        root.addProperty("count", foods.size());

        for (FoodInfo info : foods) {
            array.add(createRawFoodJson(info));
        }

        root.add("foods", array);
        return root;
    }

    /**
     * Keyed by item id. Registry ids are unique, so each food gets exactly one entry and "count"
     * equals the number of keys.
     */
    private static JsonObject createCleanedMappingJson(List<FoodInfo> foods) {
        JsonObject root = new JsonObject();
        JsonObject foodMap = new JsonObject();

        root.addProperty("_comment", "Cleaned food bag mapping generated from edible item registry.");
        root.addProperty("_warning", "This is still a draft. Review SPECIAL, POSITIVE_BUFF, MIXED, and HIGH_SATURATION foods manually.");
        root.addProperty("_category_values", "DIRECT_HEAL, OVER_TIME_HEAL, POSITIVE_BUFF, NEGATIVE_BUFF, SPECIAL");
        root.addProperty("_bag_tier", "1=BASIC food bag, 2=EXPANDED food bag, 3=GLUTTON food bag");
        root.addProperty("_saturation_formula", "nutrition * saturation_modifier * 2");
        root.addProperty("count", foods.size());

        for (FoodInfo info : foods) {
            // Each entry is built from the already classified FoodInfo. The guess methods below
            // only read it.
            foodMap.add(info.id, createCleanFoodBagEntryJson(info));
        }

        root.add("foods", foodMap);
        return root;
    }

    /**
     * Each guess method checks the golden apple ids and flags before falling back to a
     * per-category value, so an apple's numbers never come from its category switch.
     */
    private static JsonObject createCleanFoodBagEntryJson(FoodInfo info) {
        JsonObject json = new JsonObject();

        json.addProperty("category", info.cleanedCategory);
        json.addProperty("priority", guessPriority(info));
        json.addProperty("required_bag_tier", guessRequiredBagTier(info));

        json.addProperty("instant_heal", guessInstantHeal(info));
        json.addProperty("saturation_heal_multiplier", guessSaturationHealMultiplier(info));

        json.addProperty("over_time_heal", guessOverTimeHeal(info));
        json.addProperty("over_time_duration_seconds", guessOverTimeDurationSeconds(info));

        json.addProperty("cooldown_bonus_seconds", guessCooldownBonusSeconds(info));

        json.addProperty("allow_positive_effects", guessAllowPositiveEffects(info));
        // Written as false for every entry, just as effect_level_bonus is always 0 below.
        json.addProperty("allow_negative_effects", false);
        json.addProperty("effect_time_multiplier", guessEffectTimeMultiplier(info));
        json.addProperty("effect_level_bonus", 0);

        // True exactly when reviewReasons is non-empty, which by the reason rules means the
        // category is not DIRECT_HEAL.
        json.addProperty("requires_manual_review", !info.reviewReasons.isEmpty());

        JsonArray reasons = new JsonArray();
        for (String reason : info.reviewReasons) {
            reasons.add(reason);
        }
        json.add("review_reasons", reasons);

        json.add("_source_food_data", createSourceFoodDataJson(info));
        return json;
    }

    /**
     * Specific items are checked first, then high saturation, then the category. This gives the
     * golden apple 80, below the 90 of high-saturation foods and the 85 of other SPECIAL foods.
     */
    private static int guessPriority(FoodInfo info) {
        if (isEnchantedGoldenApple(info.id)) {
            return 100;
        }

        if (isGoldenApple(info.id)) {
            return 80;
        }

        if (info.highSaturation) {
            return 90;
        }

        return switch (info.cleanedCategory) {
            case "SPECIAL" -> 85;
            case "POSITIVE_BUFF" -> 70;
            case "OVER_TIME_HEAL" -> 40;
            case "NEGATIVE_BUFF" -> 20;
            case "DIRECT_HEAL" -> 30;
            default -> 30;
        };
    }

    /**
     * Tiers follow the _bag_tier note: 1 basic, 2 expanded, 3 glutton. Example: a food classed
     * POSITIVE_BUFF because of a speed effect gets 2, while a mixed-effect food gets 3 even if it
     * also has combat effects.
     */
    private static int guessRequiredBagTier(FoodInfo info) {
        if (isEnchantedGoldenApple(info.id)) {
            return 3;
        }

        if (isGoldenApple(info.id)) {
            return 2;
        }

        if (info.highSaturation || info.mixedEffects) {
            return 3;
        }

        if (Objects.equals(info.cleanedCategory, "POSITIVE_BUFF")) {
            return 2;
        }

        if (Objects.equals(info.cleanedCategory, "SPECIAL")) {
            return 3;
        }

        return 1;
    }

    /**
     * Only the two golden apples get a non-zero instant heal, 8.0 and 4.0. Every other food gets
     * 0.0.
     */
    private static float guessInstantHeal(FoodInfo info) {
        if (isEnchantedGoldenApple(info.id)) {
            return 8.0F;
        }

        if (isGoldenApple(info.id)) {
            return 4.0F;
        }

        return 0.0F;
    }

    /**
     * The high-saturation check runs before the category switch, so high-saturation foods get 0.20
     * whatever their category. OVER_TIME_HEAL foods get 0.00 here and heal through over_time_heal
     * instead.
     */
    private static float guessSaturationHealMultiplier(FoodInfo info) {
        if (isEnchantedGoldenApple(info.id)) {
            return 0.15F;
        }

        if (isGoldenApple(info.id)) {
            return 0.25F;
        }

        if (info.highSaturation) {
            return 0.20F;
        }

        return switch (info.cleanedCategory) {
            case "DIRECT_HEAL" -> 0.50F;
            case "OVER_TIME_HEAL" -> 0.00F;
            case "POSITIVE_BUFF" -> 0.25F;
            case "NEGATIVE_BUFF" -> 0.20F;
            case "SPECIAL" -> 0.20F;
            default -> 0.50F;
        };
    }

    /**
     * Non-zero only for OVER_TIME_HEAL foods. The heal is 45% of the saturation value, capped at
     * 8.0.
     */
    private static float guessOverTimeHeal(FoodInfo info) {
        if (!Objects.equals(info.cleanedCategory, "OVER_TIME_HEAL")) {
            return 0.0F;
        }

        // Example: saturation value 10.0 gives 4.5. A value of 20.0 would give 9.0, which the cap
        // lowers to 8.0.
        return Math.min(info.saturationValue * 0.45F, 8.0F);
    }

    /**
     * Durations step down by saturation value: 18.0 or more gives 12 seconds, 10.0 to under 18.0
     * gives 10, and anything lower gives 8. Example: 12.0 gives 10 seconds.
     */
    private static int guessOverTimeDurationSeconds(FoodInfo info) {
        if (!Objects.equals(info.cleanedCategory, "OVER_TIME_HEAL")) {
            return 0;
        }

        if (info.saturationValue >= 18.0F) {
            return 12;
        }

        if (info.saturationValue >= 10.0F) {
            return 10;
        }

        return 8;
    }

    /**
     * Checked in order: enchanted golden apple 180, golden apple 60, high saturation 60, mixed
     * effects 45, then a per-category value. A mixed food with high saturation therefore gets 60,
     * not 45.
     */
    private static int guessCooldownBonusSeconds(FoodInfo info) {
        if (isEnchantedGoldenApple(info.id)) {
            return 180;
        }

        if (isGoldenApple(info.id)) {
            return 60;
        }

        if (info.highSaturation) {
            return 60;
        }

        if (info.mixedEffects) {
            return 45;
        }

        return switch (info.cleanedCategory) {
            case "DIRECT_HEAL" -> 0;
            case "OVER_TIME_HEAL" -> 15;
            case "POSITIVE_BUFF" -> 35;
            case "NEGATIVE_BUFF" -> 5;
            case "SPECIAL" -> 60;
            default -> 0;
        };
    }

    /**
     * POSITIVE_BUFF foods and both apples allow positive effects. A SPECIAL food allows them only
     * when all its effects are beneficial, for example a high-saturation food with only a
     * regeneration effect.
     */
    private static boolean guessAllowPositiveEffects(FoodInfo info) {
        if (Objects.equals(info.cleanedCategory, "POSITIVE_BUFF")) {
            return true;
        }

        if (isGoldenApple(info.id) || isEnchantedGoldenApple(info.id)) {
            return true;
        }

        if (Objects.equals(info.cleanedCategory, "SPECIAL")) {
            return info.hasPositiveEffect && !info.hasNegativeEffect;
        }

        return false;
    }

    /**
     * Apples get 0.50. POSITIVE_BUFF foods get 0.75 with a combat effect and 0.50 without one. A
     * SPECIAL food with only beneficial effects gets 0.50, and everything else gets 0.0.
     */
    private static float guessEffectTimeMultiplier(FoodInfo info) {
        if (isGoldenApple(info.id) || isEnchantedGoldenApple(info.id)) {
            return 0.50F;
        }

        if (Objects.equals(info.cleanedCategory, "POSITIVE_BUFF")) {
            return info.hasCombatPositiveEffect ? 0.75F : 0.50F;
        }

        if (Objects.equals(info.cleanedCategory, "SPECIAL")) {
            if (info.hasPositiveEffect && !info.hasNegativeEffect) {
                return 0.50F;
            }
        }

        return 0.0F;
    }

    /**
     * Fills six bucket files in one pass over the foods. Membership is not exclusive, so one food
     * can appear in several files, each time as its own JSON object.
     */
    private static ReviewBuckets createReviewBuckets(List<FoodInfo> foods) {
        ReviewBuckets buckets = new ReviewBuckets();

        buckets.manualReviewRoot = createBucketRoot("Foods that need manual review before becoming final food bag config.");
        buckets.mixedEffectRoot = createBucketRoot("Foods with both positive and negative effects.");
        buckets.highSaturationRoot = createBucketRoot("Foods with saturation value >= 30.0.");
        buckets.mealEffectRoot = createBucketRoot("Foods with Farmer's Delight meal effects or meal-like item path.");
        buckets.combatBuffRoot = createBucketRoot("Foods with combat-relevant positive effects.");
        buckets.negativeRoot = createBucketRoot("Foods with negative or dangerous effects.");

        JsonArray manualArray = new JsonArray();
        JsonArray mixedArray = new JsonArray();
        JsonArray highArray = new JsonArray();
        JsonArray mealArray = new JsonArray();
        JsonArray combatArray = new JsonArray();
        JsonArray negativeArray = new JsonArray();

        // The bucket tests reuse the same flags as classification. For example, the meal bucket
        // uses the same meal test as the OVER_TIME_HEAL rule, yet it can also hold foods classed
        // under other categories.
        for (FoodInfo info : foods) {
            if (!info.reviewReasons.isEmpty()) {
                manualArray.add(createReviewFoodJson(info));
            }

            if (info.mixedEffects) {
                mixedArray.add(createReviewFoodJson(info));
            }

            if (info.highSaturation) {
                highArray.add(createReviewFoodJson(info));
            }

            if (info.hasMealEffect || info.mealLikeByPath) {
                mealArray.add(createReviewFoodJson(info));
            }

            if (info.hasCombatPositiveEffect) {
                combatArray.add(createReviewFoodJson(info));
            }

            if (info.hasDangerousNegativeEffect) {
                negativeArray.add(createReviewFoodJson(info));
            }
        }

        // Gson keeps insertion order, so each file lists _comment, then count, then foods. The
        // counts are added after the loop because the arrays are only complete at that point.
        buckets.manualReviewRoot.addProperty("count", manualArray.size());
        buckets.mixedEffectRoot.addProperty("count", mixedArray.size());
        buckets.highSaturationRoot.addProperty("count", highArray.size());
        buckets.mealEffectRoot.addProperty("count", mealArray.size());
        buckets.combatBuffRoot.addProperty("count", combatArray.size());
        buckets.negativeRoot.addProperty("count", negativeArray.size());

        buckets.manualReviewRoot.add("foods", manualArray);
        buckets.mixedEffectRoot.add("foods", mixedArray);
        buckets.highSaturationRoot.add("foods", highArray);
        buckets.mealEffectRoot.add("foods", mealArray);
        buckets.combatBuffRoot.add("foods", combatArray);
        buckets.negativeRoot.add("foods", negativeArray);

        return buckets;
    }

    private static JsonObject createBucketRoot(String note) {
        JsonObject root = new JsonObject();
        root.addProperty("_comment", note);
        return root;
    }

    /**
     * A shorter record than the raw dump. It leaves out the modifier, the booleans and the
     * description id, but keeps the reasons and effects needed for review.
     */
    private static JsonObject createReviewFoodJson(FoodInfo info) {
        JsonObject json = new JsonObject();

        json.addProperty("id", info.id);
        json.addProperty("hover_name", info.hoverName);
        json.addProperty("namespace", info.namespace);
        json.addProperty("path", info.path);
        json.addProperty("category", info.cleanedCategory);
        json.addProperty("nutrition", info.nutrition);
        json.addProperty("saturation_value", info.saturationValue);

        JsonArray reasons = new JsonArray();
        for (String reason : info.reviewReasons) {
            reasons.add(reason);
        }
        json.add("review_reasons", reasons);

        json.add("effects", createEffectsJsonArray(info));
        return json;
    }

    /**
     * Groups every effect occurrence by effect id. The TreeMap sorts the output by id string.
     */
    private static JsonObject createEffectSummary(List<FoodInfo> foods) {
        Map<String, EffectSummaryEntry> effectMap = new TreeMap<>();

        for (FoodInfo food : foods) {
            for (EffectInfo effect : food.effects) {
                // beneficial is taken from the first occurrence and never updated afterwards.
                EffectSummaryEntry entry = effectMap.computeIfAbsent(effect.id, id -> {
                    EffectSummaryEntry created = new EffectSummaryEntry();
                    created.id = id;
                    created.beneficial = effect.beneficial;
                    return created;
                });

                // count rises once per occurrence, so a food listing the same effect twice adds 2.
                // foodIds is a set, so that food appears only once among the examples.
                entry.count++;
                entry.maxLevel = Math.max(entry.maxLevel, effect.level);
                entry.maxDurationSeconds = Math.max(entry.maxDurationSeconds, effect.durationSeconds);
                entry.foodIds.add(food.id);
            }
        }

        JsonObject root = new JsonObject();
        JsonArray array = new JsonArray();

        root.addProperty("_comment", "Effect occurrence summary across all edible items.");
        root.addProperty("effect_count", effectMap.size());

        for (EffectSummaryEntry entry : effectMap.values()) {
            JsonObject json = new JsonObject();

            json.addProperty("id", entry.id);
            json.addProperty("beneficial", entry.beneficial);
            json.addProperty("count", entry.count);
            json.addProperty("max_level", entry.maxLevel);
            json.addProperty("max_duration_seconds", entry.maxDurationSeconds);

            // At most 20 example ids are written, in the order the foods were first seen. Since
            // the food list is sorted by id, these are the first 20 ids in that order.
            JsonArray examples = new JsonArray();
            int added = 0;
            for (String foodId : entry.foodIds) {
                examples.add(foodId);
                added++;
                if (added >= 20) {
                    break;
                }
            }
            json.add("example_foods", examples);

            array.add(json);
        }

        root.add("effects", array);
        return root;
    }

    /**
     * Counts foods per namespace and, within each namespace, per category. Both maps are TreeMaps,
     * so namespaces and category names come out in sorted order.
     */
    private static JsonObject createNamespaceSummary(List<FoodInfo> foods) {
        Map<String, Integer> namespaceCounts = new TreeMap<>();
        Map<String, Map<String, Integer>> namespaceCategoryCounts = new TreeMap<>();

        for (FoodInfo food : foods) {
            namespaceCounts.merge(food.namespace, 1, Integer::sum);

            Map<String, Integer> categoryCounts = namespaceCategoryCounts.computeIfAbsent(food.namespace, key -> new TreeMap<>());
            categoryCounts.merge(food.cleanedCategory, 1, Integer::sum);
        }

        JsonObject root = new JsonObject();
        JsonArray namespaces = new JsonArray();

        root.addProperty("_comment", "Food count summary by namespace and cleaned category.");
        root.addProperty("namespace_count", namespaceCounts.size());
        root.addProperty("total_food_count", foods.size());

        for (String namespace : namespaceCounts.keySet()) {
            JsonObject json = new JsonObject();

            json.addProperty("namespace", namespace);
            json.addProperty("count", namespaceCounts.get(namespace));

            JsonObject categoryJson = new JsonObject();
            // Both maps are filled in the same loop, so every namespace has a category map here.
            // The empty default keeps the lookup from returning null.
            Map<String, Integer> categoryCounts = namespaceCategoryCounts.getOrDefault(namespace, Collections.emptyMap());
            for (Map.Entry<String, Integer> entry : categoryCounts.entrySet()) {
                categoryJson.addProperty(entry.getKey(), entry.getValue());
            }

            json.add("categories", categoryJson);
            namespaces.add(json);
        }

        root.add("namespaces", namespaces);
        return root;
    }

    /**
     * Writes every FoodInfo field except the review reasons, so the flags behind each category can
     * be traced from this file alone.
     */
    private static JsonObject createRawFoodJson(FoodInfo info) {
        JsonObject json = new JsonObject();

        json.addProperty("id", info.id);
        json.addProperty("namespace", info.namespace);
        json.addProperty("path", info.path);
        json.addProperty("description_id", info.descriptionId);
        json.addProperty("hover_name", info.hoverName);
        json.addProperty("nutrition", info.nutrition);
        json.addProperty("saturation_modifier", info.saturationModifier);
        json.addProperty("saturation_value", info.saturationValue);
        json.addProperty("meat", info.meat);
        json.addProperty("fast_food", info.fastFood);
        json.addProperty("can_always_eat", info.canAlwaysEat);
        json.addProperty("has_positive_effect", info.hasPositiveEffect);
        json.addProperty("has_negative_effect", info.hasNegativeEffect);
        json.addProperty("has_meal_effect", info.hasMealEffect);
        json.addProperty("has_combat_positive_effect", info.hasCombatPositiveEffect);
        json.addProperty("has_dangerous_negative_effect", info.hasDangerousNegativeEffect);
        json.addProperty("meal_like_by_path", info.mealLikeByPath);
        json.addProperty("high_saturation", info.highSaturation);
        json.addProperty("mixed_effects", info.mixedEffects);
        json.addProperty("cleaned_category", info.cleanedCategory);
        json.add("effects", createEffectsJsonArray(info));

        return json;
    }

    /**
     * Repeats the food values and flags inside each cleaned entry, so the entry can be checked
     * against its source data without opening the raw dump.
     */
    private static JsonObject createSourceFoodDataJson(FoodInfo info) {
        JsonObject source = new JsonObject();

        source.addProperty("nutrition", info.nutrition);
        source.addProperty("saturation_modifier", info.saturationModifier);
        source.addProperty("saturation_value", info.saturationValue);
        source.addProperty("meat", info.meat);
        source.addProperty("fast_food", info.fastFood);
        source.addProperty("can_always_eat", info.canAlwaysEat);
        source.addProperty("has_positive_effect", info.hasPositiveEffect);
        source.addProperty("has_negative_effect", info.hasNegativeEffect);
        source.addProperty("has_meal_effect", info.hasMealEffect);
        source.addProperty("has_combat_positive_effect", info.hasCombatPositiveEffect);
        source.addProperty("has_dangerous_negative_effect", info.hasDangerousNegativeEffect);
        source.addProperty("meal_like_by_path", info.mealLikeByPath);
        source.addProperty("high_saturation", info.highSaturation);
        source.addProperty("mixed_effects", info.mixedEffects);
        source.add("effects", createEffectsJsonArray(info));

        return source;
    }

    /**
     * Builds a new array on each call. Foods written to several files therefore never share a JSON
     * element.
     */
    private static JsonArray createEffectsJsonArray(FoodInfo info) {
        JsonArray effects = new JsonArray();

        for (EffectInfo effect : info.effects) {
            JsonObject effectJson = new JsonObject();
            effectJson.addProperty("id", effect.id);
            effectJson.addProperty("amplifier", effect.amplifier);
            effectJson.addProperty("level", effect.level);
            effectJson.addProperty("duration_ticks", effect.durationTicks);
            effectJson.addProperty("duration_seconds", effect.durationSeconds);
            effectJson.addProperty("chance", effect.chance);
            effectJson.addProperty("beneficial", effect.beneficial);
            effects.add(effectJson);
        }

        return effects;
    }

    /**
     * Writes UTF-8 so that non-ASCII hover names survive. With the default open options the file
     * is created or truncated first, and try-with-resources closes the writer even when
     * serialization throws.
     */
    private static void writeJson(Path path, JsonObject json) throws Exception {
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        }
    }

    /**
     * Mutable record for one food, filled step by step in collectFoodInfo and only read
     * afterwards. The category string takes one of the five values that classifyCleanedCategory
     * returns.
     */
    private static final class FoodInfo {
        private String id;
        private String namespace;
        private String path;
        private String descriptionId;
        private String hoverName;
        private int nutrition;
        private float saturationModifier;
        private float saturationValue;
        private boolean meat;
        private boolean fastFood;
        private boolean canAlwaysEat;
        private boolean hasPositiveEffect;
        private boolean hasNegativeEffect;
        private boolean hasMealEffect;
        private boolean hasCombatPositiveEffect;
        private boolean hasDangerousNegativeEffect;
        private boolean mealLikeByPath;
        private boolean highSaturation;
        private boolean mixedEffects;
        private String cleanedCategory;
        /**
         * The initial empty list is replaced by createReviewReasons, so it only stands in until
         * classification finishes.
         */
        private List<String> reviewReasons = new ArrayList<>();
        private final List<EffectInfo> effects = new ArrayList<>();
    }

    /**
     * One food effect. amplifier is zero-based, level is amplifier + 1, and durationSeconds is
     * durationTicks / 20.
     */
    private static final class EffectInfo {
        private String id;
        private int amplifier;
        private int level;
        private int durationTicks;
        private float durationSeconds;
        private float chance;
        private boolean beneficial;
    }

    /**
     * Holds the six bucket roots together so that createReviewBuckets can return them all in one
     * value to dumpFoods.
     */
    private static final class ReviewBuckets {
        private JsonObject manualReviewRoot;
        private JsonObject mixedEffectRoot;
        private JsonObject highSaturationRoot;
        private JsonObject mealEffectRoot;
        private JsonObject combatBuffRoot;
        private JsonObject negativeRoot;
    }

    /**
     * Running totals for one effect id while the food list is scanned. maxLevel and
     * maxDurationSeconds start at 0, so they keep the largest values seen.
     */
    private static final class EffectSummaryEntry {
        private String id;
        private boolean beneficial;
        private int count;
        private int maxLevel;
        private float maxDurationSeconds;
        /**
         * Insertion-ordered and free of duplicates, which makes the example list follow the sorted
         * food order without repeats.
         */
        private final Set<String> foodIds = new LinkedHashSet<>();
    }
}
