// Stand-in for Forge's IEventBus: only what the modpack calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** The event type is taken from the listener's parameter. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    /** Runs the listeners of the event's class and its supertypes; true when the event ends canceled. */
    boolean post(Event event);
}
