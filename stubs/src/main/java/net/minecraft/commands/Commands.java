// Stand-in for Minecraft's Commands: only what the modpack calls.
package net.minecraft.commands;

public class Commands {
}
