// Stand-in for Cataclysm's Netherite_Monstrosity_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Netherite_Monstrosity_Entity extends Internal_Animation_Monster {

    public Netherite_Monstrosity_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
