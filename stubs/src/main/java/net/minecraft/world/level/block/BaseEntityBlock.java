// Stand-in for Minecraft's BaseEntityBlock: only what the modpack calls.
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends Block {
}
