// Stand-in for Cataclysm's Ancient_Spear: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

public class Ancient_Spear {
}
