/*
 * Limits how far the Netherite Monstrosity pushes entities sideways and turns off one of its
 * terrain effects. The launch method is replaced, the push call in aiStep is redirected, and the
 * Vec3.add call in spawnBlocks has its x and z rescaled. Each of these keeps the direction but
 * caps the horizontal length, while vertical values pass through. doAbsorptionEffects is cancelled
 * outright.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity.Netherite_Monstrosity_Entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(Netherite_Monstrosity_Entity.class)
public abstract class NetheriteMonstrosityCombatMixin {

    /**
     * Each cap is the largest x–z length allowed for its call; longer vectors are scaled down to
     * it, and shorter ones are untouched.
     */
    @Unique

    private static final double MIDEVO_LAUNCH_HORIZONTAL_CAP = 0.8D;

    @Unique
    private static final double MIDEVO_SHOULDER_HORIZONTAL_CAP = 1.0D;

    @Unique
    private static final double MIDEVO_STOMP_HORIZONTAL_CAP = 1.0D;

    @Inject(method = "launch(Lnet/minecraft/world/entity/Entity;DD)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$capLaunchHorizontalVelocity(Entity target, double xzPower, double yPower, CallbackInfo ci) {
        Netherite_Monstrosity_Entity boss = (Netherite_Monstrosity_Entity) (Object) this;

        double dx = target.m_20185_() - boss.m_20185_();
        double dz = target.m_20189_() - boss.m_20189_();
        // Dividing by the squared distance, floored at 0.001 to avoid dividing by zero, makes the
        // push xzPower over distance; for example, a target 2 blocks east with xzPower 2 gets
        // pushX 2 / 4 × 2 = 1.0, capped to 0.8.
        double distanceSquared = Math.max(dx * dx + dz * dz, 0.001D);

        double pushX = dx / distanceSquared * xzPower;
        double pushZ = dz / distanceSquared * xzPower;

        double horizontalLength = Math.sqrt(pushX * pushX + pushZ * pushZ);

        if (horizontalLength > MIDEVO_LAUNCH_HORIZONTAL_CAP) {
            double scale = MIDEVO_LAUNCH_HORIZONTAL_CAP / horizontalLength;
            pushX *= scale;
            pushZ *= scale;
        }
        target.m_5997_(pushX, yPower, pushZ);
        // Cancelling skips the original launch, so only the capped push is applied.
        ci.cancel();
    }

    /**
     * require = 1 makes the mixin fail to apply unless aiStep contains this push call.
     */
    @Redirect(
            method = "aiStep",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;push(DDD)V"
            ),
            require = 1
    )
    private void midevo$capShoulderCheckHorizontalVelocity(LivingEntity target, double pushX, double pushY, double pushZ) {
        // For example, a push of (3, 0.5, 4) has horizontal length 5 and becomes (0.6, 0.5, 0.8).
        double horizontalLength = Math.sqrt(pushX * pushX + pushZ * pushZ);

        if (horizontalLength > MIDEVO_SHOULDER_HORIZONTAL_CAP) {
            double scale = MIDEVO_SHOULDER_HORIZONTAL_CAP / horizontalLength;
            pushX *= scale;
            pushZ *= scale;
        }
        target.m_5997_(pushX, pushY, pushZ);
    }

    @ModifyArgs(
            method = "spawnBlocks(IIIILnet/minecraft/world/level/block/state/BlockState;DDFDDFIF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/Vec3;add(DDD)Lnet/minecraft/world/phys/Vec3;",
                    remap = true
            ),
            require = 1,
                remap = false
    )
    private void midevo$capStompHorizontalVelocity(Args args) {
        // Arguments 0 and 2 are the x and z of the add call; argument 1 is left as it is.
        double pushX = args.get(0);
        double pushZ = args.get(2);
        double horizontalLength = Math.sqrt(pushX * pushX + pushZ * pushZ);

        if (horizontalLength > MIDEVO_STOMP_HORIZONTAL_CAP) {
            double scale = MIDEVO_STOMP_HORIZONTAL_CAP / horizontalLength;
            args.set(0, pushX * scale);
            args.set(2, pushZ * scale);
        }
    }

    @Inject(method = "doAbsorptionEffects(III)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableLavaTerrainAbsorption(int x, int y, int z, CallbackInfo ci) {
        // Cancelling at the head skips the whole method on every call.
        ci.cancel();
    }
}
