/*
 * A stationary, gravity-free monster plays one GeckoLib animation and removes itself on the server
 * after 100 ticks. It has no AI goals, ignores ordinary damage, and cannot be pushed or picked, so
 * it stands as a fixed visual piece for its short life.
 */
package com.midevo.littlesun.entity.EntityExcaliburUltimate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityExcaliburUltimate extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public EntityExcaliburUltimate(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true); // Sin gravedad
        // Physics stays on, so the entity still collides even though gravity never pulls it down.
        this.noPhysics = false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Zero movement speed and full knockback resistance back up the velocity clearing in tick.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 10.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.0D) // No se mueve
            .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D); // Sin retroceso
    }

    @Override
    public void tick() {
        // super.tick applies movement first; clearing velocity afterward drops any push received
        // this tick before the next tick can move it.
        super.tick();
        
        
        // Quieto
        this.setDeltaMovement(0, 0, 0);
        
        // Eliminar después de 5 segundos (100 ticks)
        if (!this.level().isClientSide && this.tickCount >= 100) {
            // Only the server discards; the client copy goes away when the removal reaches it.
            this.remove(RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void registerGoals() {
        // No necesita metas de IA
    }

    /**
     * Returning false skips all damage handling, so ordinary damage sources never lower its
     * health.
     */
    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
        // Será invencible
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * Not pickable, so crosshair rays and melee targeting pass through it.
     */
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks; thenPlay plays the clip once, and returning setAndContinue every
        // frame keeps the controller on that clip instead of restarting it.
        controllers.add(new AnimationController<>(this, "controller", 0, event -> {
            return event.setAndContinue(RawAnimation.begin()
                .thenPlay("animation.excalibur_ultimate.new"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
