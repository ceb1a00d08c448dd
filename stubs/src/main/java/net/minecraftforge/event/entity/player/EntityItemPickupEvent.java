// Stand-in for Forge's EntityItemPickupEvent: only what the modpack calls.
package net.minecraftforge.event.entity.player;

public class EntityItemPickupEvent {
}
