// Stand-in for Minecraft's Turtle: only what the modpack calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Turtle extends AgeableMob {
    public Turtle(EntityType<? extends Turtle> type, Level level) {
        super(type, level);
    }

    /** BABY_ON_LAND_SELECTOR: young turtles out of the water. */
    public static final java.util.function.Predicate<net.minecraft.world.entity.LivingEntity> f_30122_ =
            entity -> entity instanceof Turtle && !entity.m_20072_();
}
