// Stand-in for Cataclysm's Ignitium_Armor: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

public class Ignitium_Armor {
}
