// Stand-in for Indestructible's Utils: only what the modpack calls.
package com.nameless.indestructible.world.capability;

public class Utils {
    public static class CapabilityState<T, U> {
    }
    public static class IAdvancedCapability {
    }
}
