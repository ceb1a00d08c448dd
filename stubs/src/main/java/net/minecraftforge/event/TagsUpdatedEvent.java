// Stand-in for Forge's TagsUpdatedEvent: only what the modpack calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus each time the tags are loaded and bound to the registries' entries. */
public class TagsUpdatedEvent extends Event {
}
