// Stand-in for Indestructible's LivingEntityPatchEvent: only what the modpack calls.
package com.nameless.indestructible.api.animation.types;

public class LivingEntityPatchEvent {
    public static class BlockedEvent {
    }
    public static class LivingEntityPatchBiConsumer<T, U> {
    }
    public static class TimeStampedEvent {
    }
}
