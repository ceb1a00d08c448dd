/*
 * Creates thirteen custom Apotheosis loot categories for main-hand weapons and keeps each returned
 * handle in a public static field for other code to use. All registration happens in the static
 * initializer, which Java runs once, when the class is first initialized, so the fields stay null
 * until something touches this class. Each register call passes LootCategory.SWORD, a name, one of
 * this class's predicates and the main-hand slot. Every predicate returns false, so none of these
 * categories claims a stack through its own check.
 */
package com.midevo.littlesun.compat.apotheosis;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ApotheosisCompatHandler {

    /**
     * Named logger, used only to mark the start and end of registration.
     */
    private static final Logger LOGGER = LogManager.getLogger("midevo/Apotheosis");

    // ==================== 自定义 LootCategory ====================
    public static LootCategory LONGSWORD;
    /**
     * These fields are not final: the static block below assigns each one exactly once, and each
     * is null before that block runs.
     */
    public static LootCategory UCHIGATANA;
    public static LootCategory TACHI;
    public static LootCategory GREATSWORD;
    public static LootCategory SPEAR;
    public static LootCategory DAGGER;
    public static LootCategory SCYTHE;
    public static LootCategory FALCHION;
    public static LootCategory MOONVEIL;
    public static LootCategory THE_INCINERATOR;
    public static LootCategory EXCALIBUR;
    public static LootCategory SYMMETRYSPEAR;
    public static LootCategory FROZEN_NARAKA;


    static {
        LOGGER.info("注册自定义 LootCategory...");

        // All thirteen calls share the same first argument and slot, and differ only in the name
        // and the predicate.
        LONGSWORD = LootCategory.register(LootCategory.SWORD, "longsword", ApotheosisCompatHandler::isLongswordItem, EquipmentSlot.MAINHAND);
        UCHIGATANA = LootCategory.register(LootCategory.SWORD, "uchigatana", ApotheosisCompatHandler::isUchigatanaItem, EquipmentSlot.MAINHAND);
        TACHI = LootCategory.register(LootCategory.SWORD, "tachi", ApotheosisCompatHandler::isTachiItem, EquipmentSlot.MAINHAND);
        GREATSWORD = LootCategory.register(LootCategory.SWORD, "greatsword", ApotheosisCompatHandler::isGreatswordItem, EquipmentSlot.MAINHAND);
        SPEAR = LootCategory.register(LootCategory.SWORD, "spear", ApotheosisCompatHandler::isSpearItem, EquipmentSlot.MAINHAND);
        DAGGER = LootCategory.register(LootCategory.SWORD, "dagger", ApotheosisCompatHandler::isDaggerItem, EquipmentSlot.MAINHAND);
        SCYTHE = LootCategory.register(LootCategory.SWORD, "scythe", ApotheosisCompatHandler::isScytheItem, EquipmentSlot.MAINHAND);
        FALCHION = LootCategory.register(LootCategory.SWORD, "falchion", ApotheosisCompatHandler::isFalchionItem, EquipmentSlot.MAINHAND);
        // Registration follows the order of these calls, not the field order above:
        // THE_INCINERATOR is registered before MOONVEIL, and FROZEN_NARAKA before EXCALIBUR.
        THE_INCINERATOR = LootCategory.register(LootCategory.SWORD, "the_incinerator", ApotheosisCompatHandler::isTheIncineratorItem, EquipmentSlot.MAINHAND);
        MOONVEIL = LootCategory.register(LootCategory.SWORD, "moonveil", ApotheosisCompatHandler::isMoonveilItem, EquipmentSlot.MAINHAND);
        FROZEN_NARAKA = LootCategory.register(LootCategory.SWORD, "frozen_naraka", ApotheosisCompatHandler::isFrozenNarakaItem, EquipmentSlot.MAINHAND);
        EXCALIBUR = LootCategory.register(LootCategory.SWORD, "excalibur", ApotheosisCompatHandler::isExcaliburItem, EquipmentSlot.MAINHAND);
        SYMMETRYSPEAR = LootCategory.register(LootCategory.SWORD, "symmetryspear", ApotheosisCompatHandler::isSymmetrySpearItem, EquipmentSlot.MAINHAND);
        // This is logged only after all thirteen calls return; an exception in any call aborts
        // class initialization before this line is reached.
        LOGGER.info("自定义 LootCategory 注册完成");
    }

    // ==================== 匹配方法（全部返回 false） ====================

    private static boolean isLongswordItem(ItemStack stack) {
        // Returns false for every stack whatever its contents, so LONGSWORD matches nothing
        // through this predicate; each predicate below has the same body.
        return false;
    }

    private static boolean isUchigatanaItem(ItemStack stack) {
        return false;
    }

    private static boolean isTachiItem(ItemStack stack) {
        return false;
    }

    private static boolean isGreatswordItem(ItemStack stack) {
        return false;
    }

    private static boolean isSpearItem(ItemStack stack) {
        return false;
    }

    private static boolean isDaggerItem(ItemStack stack) {
        return false;
    }

    private static boolean isScytheItem(ItemStack stack) {
        return false;
    }

    private static boolean isFalchionItem(ItemStack stack) {
        return false;
    }

    private static boolean isMoonveilItem(ItemStack stack) {
        return false;
    }

    private static boolean isTheIncineratorItem(ItemStack stack) {
        return false;
    }

    private static boolean isExcaliburItem(ItemStack stack) {
        return false;
    }

    private static boolean isSymmetrySpearItem(ItemStack stack) {
        return false;
    }

    private static boolean isFrozenNarakaItem(ItemStack stack) {
        return false;
    }
}
