// Stand-in for Cataclysm's ModEffect: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

public class ModEffect {
}
