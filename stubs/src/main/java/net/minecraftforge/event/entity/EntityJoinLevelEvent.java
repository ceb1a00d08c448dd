// Stand-in for Forge's EntityJoinLevelEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
