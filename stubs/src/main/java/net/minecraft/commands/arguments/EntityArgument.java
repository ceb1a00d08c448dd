// Stand-in for Minecraft's EntityArgument: only what the modpack calls.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
