// Stand-in for Forge's LivingEquipmentChangeEvent: only what the modpack calls.
package net.minecraftforge.event.entity.living;

public class LivingEquipmentChangeEvent {
}
