// Stand-in for Minecraft's Turtle: only what the modpack calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Turtle extends AgeableMob {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }
}
