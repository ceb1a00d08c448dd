// Stand-in for Minecraft's UseOnContext: only what the modpack calls.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.Direction;

/**
 * Lacks several of Minecraft's accessors, such as getClickLocation, isInside and
 * isSecondaryUseActive, and keeps only the clicked position and face, player, hand, level, stack
 * and facing.
 */
public class UseOnContext {
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    protected UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    public BlockPos m_8083_() {
        return this.hitResult.m_82425_();
    }

    @Nullable
    public Player m_43723_() {
        return this.player;
    }

    public InteractionHand m_43724_() {
        return this.hand;
    }

    public Level m_43725_() {
        return this.level;
    }

    public ItemStack m_43722_() {
        return this.itemStack;
    }


    BlockHitResult hitResult() {
        return this.hitResult;
    }

    /** getClickedFace */
    public Direction m_43719_() {
        return this.hitResult.m_82434_();
    }

    /** getHorizontalDirection: the way the player faces, or north without a player. */
    public Direction m_8125_() {
        if (this.player == null) return Direction.NORTH;
        Direction[] byYaw = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byYaw[(int) Math.floor(this.player.m_146908_() / 90.0D + 0.5D) & 3];
    }
}
