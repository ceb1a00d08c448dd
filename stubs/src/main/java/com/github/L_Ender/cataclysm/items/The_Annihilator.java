// Stand-in for Cataclysm's The_Annihilator: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

public class The_Annihilator {
}
