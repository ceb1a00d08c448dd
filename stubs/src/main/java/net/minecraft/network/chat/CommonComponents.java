// Stand-in for Minecraft's CommonComponents: only what the modpack calls.
package net.minecraft.network.chat;

public class CommonComponents {
}
