/*
 * Drives /dcsand_spear in the Dusk Sanctuary against one spawned boss. It first runs debug with no
 * boss nearby, then spawns one and runs debug, start, a second start, claim and reset in turn,
 * checking the boss's state line, position, phase and the player's quest after each step. The
 * finally block clears the quest, sets the placed floor back to air, removes the boss and returns
 * the player to where they stood.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.evvirex.duel_dimension.entity.SandSpearEntity;
import com.evvirex.duel_dimension.init.DDEntities;
import com.nameless.indestructible.command.IndestructibleCommand;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

import org.junit.jupiter.api.Test;

// /dcsand_spear: debug reports the nearest Sand Spear's trial; start puts an idle one into the fight (both staged
// at their Dusk Sanctuary spots, its Indestructible phase 3, the trial quest given to the player); reset puts it back
// to idle (phase 0).
class SandSpearTrialTest {
    private final ModHost host = ModHost.get();

    @Test
    void startFightsTheNearestSandSpearAndResetIdlesIt() {
        ServerPlayer player = host.player();
        ServerLevel sanctuary = DuelDimensionTest.level("dusk_sanctuary");
        // The player's level and coordinates are saved here so finally can return them after the
        // sanctuary teleports.
        ServerLevel before = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        // The first arrival in the sanctuary puts the player at its entrance; from there to the arena.
        player.m_8999_(sanctuary, 300.5, 126, -295.5, 0.0F, 0.0F);
        player.m_8999_(sanctuary, 300.5, 126, -295.5, 0.0F, 0.0F);
        // Runs before the spawn, so debug finds no Sand Spear and answers with its not-found line.
        assertEquals(List.of("附近没有找到 duel_dimension:sand_spear。"), host.run("/dcsand_spear debug"));
        // Spawned at 303.5, 126, -300.5 rather than at its fighting spot, so the later position
        // check shows that start moved it to 297.5, 126, -300.5.
        SandSpearEntity boss = DuelDimensionTest.spawn(DDEntities.SAND_SPEAR.get(), sanctuary, 303.5, 126, -300.5);
        // These are the blocks just below the two spots start stages things on: (297, 125, -301)
        // under the boss at 297.5, 126, -300.5, and (297, 125, -291) under the player at 297.5,
        // 126, -290.5.
        List<BlockPos> floor = List.of(new BlockPos(297, 125, -301), new BlockPos(297, 125, -291));
        // Solid blocks are placed at both spots; finally sets them back to air.
        floor.forEach(pos -> sanctuary.m_46597_(pos, Blocks.f_50069_.m_49966_()));
        try {
            // A Sand Spear joining a level waits idle: no AI, invulnerable.
            assertTrue(host.run("/dcsand_spear debug").get(0).startsWith(
                    "SandSpear Debug | State=IDLE, Health=800.0/800.0, NoAI=true, Invulnerable=true, Starter=null"));

            // A start gives two lines: the boss's spoken line and the message that the trial has
            // begun.
            assertEquals(List.of("§6狂沙之枪：§f那就用兵刃回答我。", "狂沙之枪试炼已开始。"), host.run("/dcsand_spear start"));
            String fighting = host.run("/dcsand_spear debug").get(0);
            // Starter must equal the running player's UUID, which ties the fight to whoever ran
            // start.
            assertTrue(fighting.contains("State=FIGHTING, Health=800.0/800.0, NoAI=false, Invulnerable=false, Starter="
                    + player.m_20148_() + ", ActiveTracked=true, Tags=[dc_sand_spear_combat], Target=Player"), fighting);
            assertEquals(new Vec3(297.5, 126, -300.5), boss.m_20182_());
            assertEquals(new Vec3(297.5, 126, -290.5), player.m_20182_());
            assertEquals(3, IndestructibleCommand.getPhase(boss));
            assertTrue(ArcQuestPlayerManager.getOrCreate(player).isQuestActive("midevo:sand_spear_trial"));
            // A second start while the fight runs does not restart it; it only answers with the
            // join message.
            assertEquals(List.of("§e狂沙之枪试炼已经开始，你可以直接加入战斗。"), host.run("/dcsand_spear start"));
            // Claim is refused because the fight was never won.
            assertEquals(List.of("狂沙之枪尚未承认你的胜利。"), host.run("/dcsand_spear claim"));

            assertEquals(List.of("已重置最近的狂沙之枪。"), host.run("/dcsand_spear reset"));
            // Reset puts the boss back to its idle, invulnerable state and to phase 0.
            assertTrue(boss.m_20147_());
            assertEquals(0, IndestructibleCommand.getPhase(boss));
            assertFalse(host.run("/dcsand_spear debug").get(0).contains("FIGHTING"));
        } finally {
            // The quest is reset even if an assertion failed, so it does not stay active for the
            // shared player.
            ArcQuestPlayerManager.getOrCreate(player).resetQuest("midevo:sand_spear_trial");
            floor.forEach(pos -> sanctuary.m_46597_(pos, Blocks.f_50016_.m_49966_()));
            // Discards the boss so that it cannot become the nearest Sand Spear for other tests.
            boss.m_146870_();
            player.m_8999_(before, x, y, z, 0.0F, 0.0F);
        }
    }
}
