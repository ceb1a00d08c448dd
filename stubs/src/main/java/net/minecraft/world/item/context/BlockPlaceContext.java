// Stand-in for Minecraft's BlockPlaceContext: only what the modpack calls.
package net.minecraft.world.item.context;

/** A use-on context that is about to place a block. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.hitResult());
    }

    /** getHorizontalDirection: the way the placing player faces. */
    public net.minecraft.core.Direction m_8125_() {
        if (m_43723_() == null) return net.minecraft.core.Direction.NORTH;
        float yaw = net.minecraft.util.Mth.m_14177_(m_43723_().m_146908_());
        if (yaw >= -45.0F && yaw < 45.0F) return net.minecraft.core.Direction.SOUTH;
        if (yaw >= 45.0F && yaw < 135.0F) return net.minecraft.core.Direction.WEST;
        if (yaw >= -135.0F && yaw < -45.0F) return net.minecraft.core.Direction.EAST;
        return net.minecraft.core.Direction.NORTH;
    }
}
