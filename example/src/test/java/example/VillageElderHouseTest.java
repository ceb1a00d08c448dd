package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.evvirex.duel_dimension.worldgen.VillageElderHouseSavedData;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/**
 * The village elder house, placed by command or found near a village as the player moves. The
 * house's structure files are content; 001 ships one-block placeholders under their ids.
 */
class VillageElderHouseTest {
    private final ModHost host = ModHost.get();

    // /duel_dimension elder_house place <pos> places both parts (the lower one 6 blocks down).
    @Test
    void placeCommand() {
        ServerLevel level = host.player().m_284548_();
        assertEquals(List.of("已强制放置村庄长老小屋：-200 70 40"), host.run("/duel_dimension elder_house place -200 70 40"));
        assertSame(Blocks.f_50069_, level.m_8055_(new BlockPos(-200, 70, 40)).m_60734_());
        assertSame(Blocks.f_50069_, level.m_8055_(new BlockPos(-200, 64, 40)).m_60734_());
    }

    // Every 100 ticks an overworld player's nearest village is located (vanilla /locate, answered here by a
    // stand-in of that command) and the house is placed near it, once, and recorded.
    @Test
    void placedNearTheLocatedVillage() {
        host.server().m_129892_().getDispatcher().register(Commands.m_82127_("locate")
                .then(Commands.m_82127_("structure").then(Commands.m_82127_("#minecraft:village").executes(context -> {
                    context.getSource().m_288197_(() -> Component.m_237113_("The nearest is at [600, ~, 620] (20 blocks away)"), false);
                    return 1;
                }))));
        ServerLevel overworld = host.server().m_129783_();
        host.player().m_8999_(overworld, 600.5, 64, 600.5, 0.0F, 0.0F);
        host.tick(101);
        VillageElderHouseSavedData data = VillageElderHouseSavedData.get(overworld);
        assertTrue(data.hasGenerated("village:600,620"));
        BlockPos house = data.getClaimedHouseOrigin("village:600,620");
        assertNotNull(house);
        assertSame(Blocks.f_50069_, overworld.m_8055_(house).m_60734_());
    }
}
