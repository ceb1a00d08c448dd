// Stand-in for Forge's ForgeEventFactory: only what the modpack calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** May the entity change blocks? The stand-in keeps no game rules, so the game's default holds: yes. */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        return true;
    }
}
