// Stand-in for Forge's LivingAttackEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent {
}
