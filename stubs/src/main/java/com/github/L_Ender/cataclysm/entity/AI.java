// Stand-in for Cataclysm's AI: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity;

public class AI {
    public static class AnimalAIRandomSwimming {
    }
    public static class MobAIFindWater {
    }
}
