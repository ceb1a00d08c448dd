// Stand-in for Forge's LivingHurtEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent {
}
