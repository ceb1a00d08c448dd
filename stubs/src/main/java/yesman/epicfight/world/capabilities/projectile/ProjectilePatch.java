// Stand-in for Epic Fight's ProjectilePatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.projectile;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

/** Epic Fight's data on a projectile: impact and armour negation of its hits, where it was fired from, how many it may strike. */
public abstract class ProjectilePatch<T extends Projectile> extends EntityPatch<T> {
    protected float impact;
    protected float armorNegation;
    protected Vec3 initialFirePosition;

    /** When the projectile enters a level: it remembers where it was fired from. */
    public void onAddedToWorld() {
        if (this.original != null) {
            this.initialFirePosition = this.original.m_20182_();
        }
    }

    protected abstract void setMaxStrikes(T projectileEntity, int maxStrikes);
}
