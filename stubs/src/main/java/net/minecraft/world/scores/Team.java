// Stand-in for Minecraft's Team: only what the modpack calls.
package net.minecraft.world.scores;

public abstract class Team {
}
