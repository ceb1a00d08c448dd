// Stand-in for Cataclysm's Wadjet_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Wadjet_Entity extends Internal_Animation_Monster {

    public Wadjet_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
