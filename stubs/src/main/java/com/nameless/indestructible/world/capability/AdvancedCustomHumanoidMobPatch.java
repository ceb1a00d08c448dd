// Stand-in for Indestructible's AdvancedCustomHumanoidMobPatch: only what the modpack calls.
package com.nameless.indestructible.world.capability;

public class AdvancedCustomHumanoidMobPatch<T> {
}
