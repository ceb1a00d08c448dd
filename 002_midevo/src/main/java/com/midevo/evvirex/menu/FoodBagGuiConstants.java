/*
 * Pixel size of the food bag screen and the positions of its food, main inventory and hotbar
 * slots, shared as fixed layout values.
 */
package com.midevo.evvirex.menu;

/**
 * Shared GUI and slot layout constants for the food bag screen.
 */
public final class FoodBagGuiConstants {
    public static final int IMAGE_WIDTH = 176;
    public static final int IMAGE_HEIGHT = 166;

    public static final int FOOD_SLOT_X = 80;
    public static final int FOOD_SLOT_START_Y = 5;
    /**
     * Food slot i sits at y = 5 + 20×i, so the four slots land at 5, 25, 45 and 65.
     */
    public static final int FOOD_SLOT_SPACING_Y = 20;

    public static final int PLAYER_INV_X = 8;
    public static final int PLAYER_INV_Y = 84;
    public static final int HOTBAR_X = 8;
    /**
     * The three main rows end at 84 + 3×18 = 138, leaving a 4 px gap before the hotbar.
     */
    public static final int HOTBAR_Y = 142;

    private FoodBagGuiConstants() {}
}
