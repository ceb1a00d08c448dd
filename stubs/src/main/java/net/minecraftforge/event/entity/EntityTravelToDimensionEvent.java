// Stand-in for Forge's EntityTravelToDimensionEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

public class EntityTravelToDimensionEvent {
}
