// Stand-in for Minecraft's Style: only what the modpack calls.
package net.minecraft.network.chat;

public class Style {
}
