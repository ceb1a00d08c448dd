// Stand-in for Minecraft's LevelAccessor: only what the modpack calls.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
