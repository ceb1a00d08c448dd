// Stand-in for Cataclysm's ModEntities: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

public class ModEntities {
}
