// Stand-in for Minecraft's BlockPlaceContext: only what the modpack calls.
package net.minecraft.world.item.context;

/** A use-on context that is about to place a block. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hitResult());
    }
}
