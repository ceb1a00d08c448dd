// Stand-in for Champions' ChampionCapability: only what the modpack calls.
package top.theillusivec4.champions.common.capability;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.champions.api.IChampion;

/** The champion data attached to living entities; the stand-in host makes no champions, so none is attached. */
public class ChampionCapability {
    private static final Map<LivingEntity, IChampion> CHAMPIONS = new WeakHashMap<>();

    public static LazyOptional<IChampion> getCapability(LivingEntity entity) {
        IChampion champion = CHAMPIONS.get(entity);
        return champion == null ? LazyOptional.empty() : LazyOptional.of(() -> champion);
    }
}
