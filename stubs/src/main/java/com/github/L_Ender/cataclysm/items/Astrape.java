// Stand-in for Cataclysm's Astrape: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

public class Astrape {
}
