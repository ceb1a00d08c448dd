// Stand-in for Forge's LivingEntityUseItemEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingEntityUseItemEvent {
}
