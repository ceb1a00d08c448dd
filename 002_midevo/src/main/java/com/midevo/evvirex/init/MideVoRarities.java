/*
 * Holds one custom Rarity, created via Rarity.create with white formatting when the class loads.
 */
package com.midevo.evvirex.init;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Rarity;

/**
 * 전체 레어리티 정의 모음.
 */
public class MideVoRarities {

    public static final Rarity NORMAL = Rarity.create("tcr.normal", ChatFormatting.WHITE);
}
