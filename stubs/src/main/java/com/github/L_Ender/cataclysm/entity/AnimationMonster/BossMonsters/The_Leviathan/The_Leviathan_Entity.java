// Stand-in for Cataclysm's The_Leviathan_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class The_Leviathan_Entity extends LLibrary_Monster {
    public static final Animation LEVIATHAN_ABYSS_BLAST = new Animation();
    public static final Animation LEVIATHAN_ABYSS_BLAST_FIRE = new Animation();
    public static final Animation LEVIATHAN_ABYSS_BLAST_PORTAL = new Animation();
    public static final Animation LEVIATHAN_BITE = new Animation();
    public static final Animation LEVIATHAN_BREAK_DIMENSION = new Animation();
    public static final Animation LEVIATHAN_GRAB = new Animation();
    public static final Animation LEVIATHAN_MINE = new Animation();
    public static final Animation LEVIATHAN_PHASE2 = new Animation();
    public static final Animation LEVIATHAN_RUSH = new Animation();
    public static final Animation LEVIATHAN_STUN = new Animation();
    public static final Animation LEVIATHAN_TAIL_WHIPS = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_HOLD = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_HOLD_BLAST = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_LOWER_L = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_LOWER_R = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_UPPER_L = new Animation();
    public static final Animation LEVIATHAN_TENTACLE_STRIKE_UPPER_R = new Animation();

    public The_Leviathan_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
