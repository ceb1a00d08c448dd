// Stand-in for Minecraft's Component: only what the modpack calls.
package net.minecraft.network.chat;

public interface Component {
}
