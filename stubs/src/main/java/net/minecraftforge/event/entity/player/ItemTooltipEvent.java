// Stand-in for Forge's ItemTooltipEvent: only what the modpack calls.
package net.minecraftforge.event.entity.player;

public class ItemTooltipEvent {
}
