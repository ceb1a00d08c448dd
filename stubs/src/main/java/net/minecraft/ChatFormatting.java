// Stand-in for Minecraft's ChatFormatting: only what the modpack calls.
package net.minecraft;

public class ChatFormatting {
}
