// Stand-in for Minecraft's CommandSourceStack: only what the modpack calls.
package net.minecraft.commands;

public class CommandSourceStack {
}
