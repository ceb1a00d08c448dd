// Stand-in for Minecraft's BlockEntityRendererProvider: only what the modpack calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    public static class Context {
    }
}
