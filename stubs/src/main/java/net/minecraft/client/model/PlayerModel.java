// Stand-in for Minecraft's PlayerModel: only what the modpack calls.
package net.minecraft.client.model;

public class PlayerModel<T> {
}
