// Stand-in for Minecraft's SkeletonModel: only what the modpack calls.
package net.minecraft.client.model;

public class SkeletonModel<T> {
}
