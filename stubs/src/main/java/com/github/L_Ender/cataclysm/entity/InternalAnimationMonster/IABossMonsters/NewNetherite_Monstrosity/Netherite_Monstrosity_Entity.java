// Stand-in for Cataclysm's Netherite_Monstrosity_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

public class Netherite_Monstrosity_Entity extends Internal_Animation_Monster {

    public Netherite_Monstrosity_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /** Pushes the target away from the monstrosity. */
    private void launch(Entity target, double xzPower, double yPower) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        double distanceSquared = Math.max(dx * dx + dz * dz, 0.001D);
        target.m_5997_(dx / distanceSquared * xzPower, yPower, dz / distanceSquared * xzPower);
    }

    /** Throws up the ground blocks of a stomp; the stand-in world keeps no falling blocks. */
    private void spawnBlocks(int x, int y, int z, int lowestY, BlockState state, double px, double pz, float yRot,
                             double vx, double vz, float speed, int delay, float scale) {
    }

    /** Soaks up the lava around a block; the stand-in world changes nothing. */
    private void doAbsorptionEffects(int x, int y, int z) {
    }

    /** The main boss bar (Cataclysm render type 0). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.netherite_monstrosity"), 0);

    private boolean berserk;

    /** Berserk after its health falls low enough. */
    public boolean getIsBerserk() {
        return berserk;
    }
}
