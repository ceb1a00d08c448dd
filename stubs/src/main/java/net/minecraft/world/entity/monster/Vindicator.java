// Stand-in for Minecraft's Vindicator: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class Vindicator extends Monster {
}
