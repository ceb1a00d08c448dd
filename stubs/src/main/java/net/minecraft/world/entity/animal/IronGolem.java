// Stand-in for Minecraft's IronGolem: only what the modpack calls.
package net.minecraft.world.entity.animal;

public class IronGolem {
}
