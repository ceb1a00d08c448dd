// Stand-in for Forge's EntityMountEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

public class EntityMountEvent {
}
