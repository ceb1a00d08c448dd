// Stand-in for Indestructible's AdvancedCustomMobPatch: only what the modpack calls.
package com.nameless.indestructible.world.capability;

public class AdvancedCustomMobPatch<T> {
}
