// Stand-in for Cataclysm's ModSounds: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

public class ModSounds {
}
