// Stand-in for Forge's LivingDamageEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent {
}
