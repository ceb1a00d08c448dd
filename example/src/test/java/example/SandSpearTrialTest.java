package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.evvirex.duel_dimension.entity.SandSpearEntity;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

// M4: /dcsand_spear: debug reports the nearest Sand Spear's trial, start puts an idle one into the fight, reset puts it
// back to idle.
class SandSpearTrialTest {
    private final ModHost host = ModHost.get();

    @Test
    void startFightsTheNearestSandSpearAndResetIdlesIt() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        ServerLevel before = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        player.m_8999_(overworld, -300.5, 64, -300.5, 0.0F, 0.0F);
        assertEquals(List.of("附近没有找到 duel_dimension:sand_spear。"), host.run("/dcsand_spear debug"));
        SandSpearEntity boss = DuelDimensionTest.spawn(DDEntities.SAND_SPEAR.get(), overworld, -296.5, 64, -300.5);
        try {
            // A Sand Spear joining a level waits idle: no AI, invulnerable.
            assertTrue(host.run("/dcsand_spear debug").get(0).startsWith(
                    "SandSpear Debug | State=IDLE, Health=800.0/800.0, NoAI=true, Invulnerable=true, Starter=null"));

            assertEquals(List.of("§6狂沙之枪：§f那就用兵刃回答我。", "狂沙之枪试炼已开始。"), host.run("/dcsand_spear start"));
            String fighting = host.run("/dcsand_spear debug").get(0);
            assertTrue(fighting.contains("State=FIGHTING, Health=800.0/800.0, NoAI=false, Invulnerable=false, Starter="
                    + player.m_20148_() + ", ActiveTracked=true, Tags=[dc_sand_spear_combat], Target=Player"), fighting);
            assertEquals(List.of("§e狂沙之枪试炼已经开始，你可以直接加入战斗。"), host.run("/dcsand_spear start"));
            assertEquals(List.of("狂沙之枪尚未承认你的胜利。"), host.run("/dcsand_spear claim"));

            assertEquals(List.of("已重置最近的狂沙之枪。"), host.run("/dcsand_spear reset"));
            assertTrue(boss.m_20147_());
            assertFalse(host.run("/dcsand_spear debug").get(0).contains("FIGHTING"));
        } finally {
            boss.m_146870_();
            player.m_8999_(before, x, y, z, 0.0F, 0.0F);
        }
    }
}
