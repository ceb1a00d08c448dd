// Stand-in for Minecraft's LightningBolt: only what the modpack calls.
package net.minecraft.world.entity;

public class LightningBolt extends Entity {
}
