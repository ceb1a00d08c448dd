// Stand-in for Minecraft's WorldBorder: only what the modpack calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;
    private int warningBlocks = 5;

    /**
     * Unlike Minecraft's setters, these tell no border listeners of the change.
     */
    public void m_61949_(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void m_61917_(double size) {
        this.size = size;
    }

    public void m_61952_(int blocks) {
        this.warningBlocks = blocks;
    }

    public boolean m_61937_(BlockPos pos) {
        double half = this.size / 2.0D;
        return pos.m_123341_() + 1 > this.centerX - half && pos.m_123341_() < this.centerX + half
                && pos.m_123343_() + 1 > this.centerZ - half && pos.m_123343_() < this.centerZ + half;
    }
}
