// Stand-in for Champions's ChampionCapability: only what the modpack calls.
package top.theillusivec4.champions.common.capability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.champions.api.IChampion;

public class ChampionCapability {
    /** The entity's champion data; no entity is made a champion here, so there is none. */
    public static LazyOptional<IChampion> getCapability(LivingEntity entity) {
        return LazyOptional.empty();
    }
}
