// Stand-in for Minecraft's Abilities: only what the modpack calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_;
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
    public boolean f_146793_ = true;

    /** instabuild, under its readable name */
    public boolean instabuild;
}
