// Stand-in for Forge's EntityAttributeModificationEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

public class EntityAttributeModificationEvent {
}
