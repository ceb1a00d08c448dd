// Stand-in for Forge's LivingDropsEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent {
}
