// Stand-in for Minecraft's EntityDataAccessor: only what the modpack calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
