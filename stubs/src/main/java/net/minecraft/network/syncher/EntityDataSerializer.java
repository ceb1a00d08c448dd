// Stand-in for Minecraft's EntityDataSerializer: only what the modpack calls.
package net.minecraft.network.syncher;

/** Names the type of a watched value. */
public interface EntityDataSerializer<T> {
    static <T> EntityDataSerializer<T> simple() {
        return new EntityDataSerializer<>() {
        };
    }
}
