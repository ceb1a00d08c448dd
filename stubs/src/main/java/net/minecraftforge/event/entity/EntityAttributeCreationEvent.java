// Stand-in for Forge's EntityAttributeCreationEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
