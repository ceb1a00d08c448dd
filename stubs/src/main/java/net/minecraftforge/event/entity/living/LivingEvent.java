// Stand-in for Forge's LivingEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent {
    public static class LivingTickEvent {
    }
}
