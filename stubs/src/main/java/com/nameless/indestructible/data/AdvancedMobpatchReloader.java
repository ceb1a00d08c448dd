// Stand-in for Indestructible's AdvancedMobpatchReloader: only what the modpack calls.
package com.nameless.indestructible.data;

public class AdvancedMobpatchReloader {
    public static class AdvancedCustomHumanoidMobPatchProvider {
    }
}
