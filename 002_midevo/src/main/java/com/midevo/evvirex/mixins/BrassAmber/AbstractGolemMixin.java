/*
 * Changes how a Brass Amber golem takes damage and whom it treats as an ally. The isAlliedTo hook
 * runs first and can force "not allied" for arena threat targets. The overwritten damage method
 * rejects some damage types outright and scales others. Dormant golems let only one specific
 * source through. The two shadowed methods read and change the golem's dormant state.
 */
package com.midevo.evvirex.mixins.BrassAmber;

import com.evvirex.duel_dimension.events.DimensionArenaEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.brass_amber.ba_bt.entity.hostile.golem.AbstractGolem")
public abstract class AbstractGolemMixin extends PathfinderMob {
    @Shadow public abstract boolean isDormant();
    @Shadow public abstract void setGolemState(byte state);
    protected AbstractGolemMixin(final EntityType<? extends PathfinderMob> type, final Level level) {
        super(type, level);
    }

    /**
     * Runs only on the server. If DimensionArenaEvents.isSelectedArenaThreatTarget says the other
     * living entity is a selected arena threat, the result is forced to false so the golem never
     * treats it as an ally. Any other entity falls through to the original isAlliedTo logic.
     */
    @Inject(method = "isAlliedTo", at = @At("HEAD"), cancellable = true)
    private void midevo$allowSelectedArenaThreatAsEnemy(Entity otherEntity, CallbackInfoReturnable<Boolean> cir) {
        if (this.m_9236_().f_46443_) return;
        if (otherEntity instanceof LivingEntity target && DimensionArenaEvents.isSelectedArenaThreatTarget(this, target)) cir.setReturnValue(false);
    }

    /**
     * @reason Modify the damage taken by the AbstractGolem class based on its state
     */
    @Overwrite
    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        // Check for immune damage sources
        if (source.m_276093_(DamageTypes.f_268631_) || source.m_276093_(DamageTypes.f_268468_) || source.m_276093_(DamageTypes.f_268722_)) {
            return false;
        }

        // Default Damage Multiplier
        float multiplier = 1.0f;

        // Quarter damage for these sources
        if (source.m_276093_(DamageTypes.f_268565_) || source.m_276093_(DamageTypes.f_268448_)) {
            // This check comes before the dormancy test, so it applies whether the golem is awake
            // or dormant: 8 damage of either type becomes 2.
            return super.m_6469_(source, damage / 4.0f);
        }

        // Awake golems take scaled damage; dormant golems block almost everything.
        if (!isDormant()) {
            if (source.m_276093_(DamageTypes.f_268534_)) {
                // The multiplier stays 1.0, so this halves the damage (8 becomes 4), and the
                // general case below passes damage through unchanged.
                return super.m_6469_(source, damage * multiplier / 2.0f);
            }

            return super.m_6469_(source, damage / multiplier);
        } else {
            // The state byte is set to 1 before the final check, so a source that passes
            // m_19390_() changes the state even if the damage itself is then rejected.
            if (source.m_19390_() && isDormant()) {
                setGolemState((byte)1);
            }

            // While dormant, only this one damage source gets through
            return source.equals(m_269291_().m_269341_()) && super.m_6469_(source, damage);
        }
    }
}
