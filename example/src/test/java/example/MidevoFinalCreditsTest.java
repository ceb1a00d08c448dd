/*
 * Checks that the server's handling of the credits-closed packet moves the player into the Night
 * Watch Fort level at one fixed spot. The test first teleports the player into the level from
 * m_129783_, sends the packet, then asserts the new level and position. The finally block puts the
 * player back where they started.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.evvirex.duel_dimension.events.NightWatchFortEvents;
import com.midevo.evvirex.network.MideVoNetwork;
import com.midevo.evvirex.network.ServerboundFinalCreditsClosedPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

// The credits screen: when the player closes it, they return to the Night Watch Fort.
class MidevoFinalCreditsTest {
    private final ModHost host = ModHost.get();

    @Test
    void closingTheCreditsReturnsThePlayerToTheFort() {
        ServerPlayer player = host.player();
        // Level and position are saved first so the finally block can restore them; without that,
        // later tests sharing this player would start inside the fort.
        ServerLevel before = player.m_284548_();
        Vec3 position = player.m_20182_();
        player.m_8999_(host.server().m_129783_(), 0.5, 64, 0.5, 0.0F, 0.0F);
        try {
            // The assertions follow at once, so the test expects the packet to be handled within
            // this send call.
            MideVoNetwork.CHANNEL.sendToServer(new ServerboundFinalCreditsClosedPacket());
            assertSame(host.server().m_129880_(NightWatchFortEvents.NIGHT_WATCH_FORT), player.m_284548_());
            assertEquals(new Vec3(577.5, 217, 59.5), player.m_20182_());
        } finally {
            player.m_8999_(before, position.f_82479_, position.f_82480_, position.f_82481_, 0.0F, 0.0F);
        }
    }
}
