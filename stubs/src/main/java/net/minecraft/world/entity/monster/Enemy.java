// Stand-in for Minecraft's Enemy: only what the modpack calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
