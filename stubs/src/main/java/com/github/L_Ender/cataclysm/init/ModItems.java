// Stand-in for Cataclysm's ModItems: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

public class ModItems {
}
