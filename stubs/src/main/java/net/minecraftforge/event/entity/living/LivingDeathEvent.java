// Stand-in for Forge's LivingDeathEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent {
}
