// Stand-in for Epic Fight's MobPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    protected Faction faction;

    protected MobPatch() {
        this(Factions.NEUTRAL);
    }

    protected MobPatch(Faction faction) {
        this.faction = faction;
    }

    /** A mob's target is the mob's own. */
    @Override
    public LivingEntity getTarget() {
        return this.original.m_5448_();
    }

    public void setTarget(LivingEntity target) {
        this.original.m_6710_(target);
    }
}
