// Stand-in for Minecraft's DefaultPlayerSkin: only what the modpack calls.
package net.minecraft.client.resources;

public class DefaultPlayerSkin {
}
