/*
 * Places the puduan block, calls its use method directly, and checks the result, the seat position
 * and the first meditation animation. It then sends the exit packet twice. The first send switches
 * the animation to MOONVEIL3. The second comes once that third stage is playing, so it must leave
 * it running; the elapsed time growing by exactly the ticked 0.5 shows this. The finally block
 * replaces the block and moves the player back.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoModBlocks;
import com.midevo.evvirex.network.MideVoNetwork;
import com.midevo.evvirex.network.ServerboundExitMeditationPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

// The puduan meditation block: using it seats the player on it in the first Moonveil stage; the exit key's
// packet plays the exit stage only from the first two stages.
class MidevoPuduanMeditationTest {
    private final ModHost host = ModHost.get();

    @Test
    void usingThePuduanSeatsThePlayerAndTheExitPacketEndsIt() {
        ServerPlayer player = host.player();
        ServerLevel level = player.m_284548_();
        // Position is saved because seating moves the player; the finally block teleports them
        // back here.
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        BlockPos pos = new BlockPos(40, 70, 40);
        BlockState puduan = MideVoModBlocks.PUDUAN.get().m_49966_();
        level.m_46597_(pos, puduan);
        try {
            InteractionResult result = puduan.m_60734_().m_6227_(puduan, level, pos, player, InteractionHand.MAIN_HAND,
                    BlockHitResult.m_82426_(Vec3.m_82539_(pos), Direction.UP, pos));
            assertEquals(InteractionResult.CONSUME, result);
            // x and z are the block's centre (40 + 0.5). y is 0.1875 above the block's base at 70.
            assertEquals(new Vec3(40.5, 70.1875, 40.5), player.m_20182_());
            AnimationPlayer playing = EpicFightCapabilities.getPlayerPatch(player).getAnimator().getPlayerFor(null);
            assertSame(DuelGuardAnimation.MOONVEIL1, playing.getAnimation());

            MideVoNetwork.CHANNEL.sendToServer(new ServerboundExitMeditationPacket());
            // The animation player fetched before the packet is read again, so the stage change is
            // seen on the same object.
            assertSame(DuelGuardAnimation.MOONVEIL3, playing.getAnimation());
            float elapsed = playing.getElapsedTime();
            playing.tick(0.5F);
            MideVoNetwork.CHANNEL.sendToServer(new ServerboundExitMeditationPacket());
            // If the second packet had restarted or replaced the animation, the elapsed time would
            // not equal the earlier value plus 0.5.
            assertEquals(elapsed + 0.5F, playing.getElapsedTime(), 0.001F);
        } finally {
            level.m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
            player.m_8999_(level, x, y, z, 0.0F, 0.0F);
        }
    }
}
