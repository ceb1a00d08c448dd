// Stand-in for Cataclysm's The_Immolator: only what the modpack calls.
package com.github.L_Ender.cataclysm.items;

public class The_Immolator {
}
