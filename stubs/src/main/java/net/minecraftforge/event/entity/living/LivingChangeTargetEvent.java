// Stand-in for Forge's LivingChangeTargetEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent {
}
