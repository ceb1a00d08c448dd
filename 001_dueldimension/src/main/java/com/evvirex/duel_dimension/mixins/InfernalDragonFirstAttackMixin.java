/*
 * Retunes how the dragon picks attacks. Two redirects change what chooseAttack reads: each read of
 * WALL_FIRE_BREATHING_ATTACK there yields WALL_FIREBALLS_ATTACK, and each read of
 * FIRE_BREATHING_ATTACK yields BITE_ATTACK. A hook at the end of the static initializer then
 * replaces all eight attack pattern pools with new weighted lists built by the pattern and pool
 * helpers. The redirects act only on chooseAttack's own field reads, so breathing attacks placed
 * inside the new pools stay as listed.
 */
package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonFirstAttackMixin {

    /**
     * These shadowed attack constants are read only at the TAIL of the static initializer, after
     * the initializer's own assignments have run.
     */
    @Shadow @Final private static AbstractBossEntity.Attack CLAW_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack BITE_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack TAIL_SWIPE_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FIREBALLS_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FIRE_BREATHING_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack WALL_FIREBALLS_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack WALL_FIRE_BREATHING_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FLIGHT_FIREBALLS_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FLIGHT_FIRE_BREATHING_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FLIGHT_DASH_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FLIGHT_CIRCLE;
    @Shadow @Final private static AbstractBossEntity.Attack FLIGHT_CIRCLE_FIREBALLS_ATTACK;
    @Shadow @Final private static AbstractBossEntity.Attack FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool FIRST_PHASE_WALL_MODE;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool FIRST_PHASE_NORMAL_MODE;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool SECOND_PHASE;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool THIRD_PHASE_FLIGHT_MODE;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool THIRD_PHASE_GROUND_MODE;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool FOURTH_PHASE_FLIGHT;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool FOURTH_PHASE_FLIGHT_CIRCLE;

    @Shadow
    @Final
    @Mutable
    private static AbstractBossEntity.AttackPatternPool FOURTH_PHASE_GROUND;

    /**
     * No ordinal is given, so every GETSTATIC of WALL_FIRE_BREATHING_ATTACK inside chooseAttack
     * returns WALL_FIREBALLS_ATTACK instead. Reads of that field in other methods are untouched.
     */
    @Redirect(
            method = "chooseAttack",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/unusual/block_factorys_bosses/entity/boss/dragon/boss/InfernalDragonEntity;WALL_FIRE_BREATHING_ATTACK:Lnet/unusual/block_factorys_bosses/entity/boss/AbstractBossEntity$Attack;",
                    opcode = Opcodes.GETSTATIC
            )
    )
    private AbstractBossEntity.Attack duel_dimension$replaceFirstWallBreathWithFireballs() {
        return WALL_FIREBALLS_ATTACK;
    }

    /**
     * Likewise, each read of FIRE_BREATHING_ATTACK in chooseAttack returns BITE_ATTACK. The match
     * is by field and not by phase, so the swap reaches every branch of chooseAttack that reads
     * it.
     */
    @Redirect(
            method = "chooseAttack",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/unusual/block_factorys_bosses/entity/boss/dragon/boss/InfernalDragonEntity;FIRE_BREATHING_ATTACK:Lnet/unusual/block_factorys_bosses/entity/boss/AbstractBossEntity$Attack;",
                    opcode = Opcodes.GETSTATIC
            )
    )
    private AbstractBossEntity.Attack duel_dimension$replaceFirstGroundBreathWithBite() {
        return BITE_ATTACK;
    }

    /**
     * TAIL runs after the original static initializer, so these assignments replace the pools it
     * built and can use the attack constants it already set.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void duel_dimension$retuneAttackPools(CallbackInfo ci) {
        // The weights total 100 (35+30+20+15). WALL_FIRE_BREATHING_ATTACK sits in two of the four
        // patterns, and these pool entries are not affected by the redirect above.
        FIRST_PHASE_WALL_MODE = pool(
                pattern(35, WALL_FIREBALLS_ATTACK, WALL_FIREBALLS_ATTACK),
                pattern(30, WALL_FIREBALLS_ATTACK, WALL_FIRE_BREATHING_ATTACK),
                pattern(20, WALL_FIRE_BREATHING_ATTACK, WALL_FIREBALLS_ATTACK),
                pattern(15, WALL_FIREBALLS_ATTACK)
        );

        // This mirrors the wall pool with the non-wall attacks in the same order and with the same
        // weights, 100 in total.
        FIRST_PHASE_NORMAL_MODE = pool(
                pattern(35, FIREBALLS_ATTACK, FIREBALLS_ATTACK),
                pattern(30, FIREBALLS_ATTACK, FIRE_BREATHING_ATTACK),
                pattern(20, FIRE_BREATHING_ATTACK, FIREBALLS_ATTACK),
                pattern(15, FIREBALLS_ATTACK)
        );

        // The weights total 20+15+15+15+10+10+8+7 = 100, and the two patterns that open with a
        // ranged attack carry 18 of that.
        SECOND_PHASE = pool(
                pattern(20, CLAW_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(15, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(15, BITE_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(15, CLAW_ATTACK, BITE_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(10, CLAW_ATTACK, CLAW_ATTACK),
                pattern(10, FIREBALLS_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(8, FIRE_BREATHING_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(7, TAIL_SWIPE_ATTACK, BITE_ATTACK)
        );

        // Every pattern opens with FLIGHT_CIRCLE and the weights total 100. The pattern of weight
        // 8 circles without attacking.
        THIRD_PHASE_FLIGHT_MODE = pool(
                pattern(20, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(15, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(15, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(12, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK),
                pattern(10, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK),
                pattern(10, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(8, FLIGHT_CIRCLE),
                pattern(10, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK)
        );

        // The weights total 100, and the patterns that include FIREBALLS_ATTACK or
        // FIRE_BREATHING_ATTACK carry 8+5+5 = 18 of it.
        THIRD_PHASE_GROUND_MODE = pool(
                pattern(15, CLAW_ATTACK, CLAW_ATTACK),
                pattern(15, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(15, CLAW_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(12, BITE_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(10, CLAW_ATTACK, BITE_ATTACK),
                pattern(10, CLAW_ATTACK, BITE_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(8, FIREBALLS_ATTACK, CLAW_ATTACK),
                pattern(5, FIREBALLS_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(5, FIRE_BREATHING_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(5, CLAW_ATTACK, CLAW_ATTACK, BITE_ATTACK)
        );

        // The weights total 22+18+18+15+10+10+7 = 100, and FLIGHT_DASH_ATTACK appears in four
        // patterns worth 22+18+15+10 = 65.
        FOURTH_PHASE_FLIGHT = pool(
                pattern(22, FLIGHT_DASH_ATTACK, FLIGHT_FIREBALLS_ATTACK),
                pattern(18, FLIGHT_DASH_ATTACK),
                pattern(18, FLIGHT_FIREBALLS_ATTACK),
                pattern(15, FLIGHT_DASH_ATTACK, FLIGHT_DASH_ATTACK, FLIGHT_FIREBALLS_ATTACK),
                pattern(10, FLIGHT_FIRE_BREATHING_ATTACK, FLIGHT_FIREBALLS_ATTACK),
                pattern(10, FLIGHT_DASH_ATTACK, FLIGHT_FIRE_BREATHING_ATTACK),
                pattern(7, FLIGHT_FIREBALLS_ATTACK, FLIGHT_FIRE_BREATHING_ATTACK)
        );

        // This uses the same eight sequences as THIRD_PHASE_FLIGHT_MODE, with the first three
        // weights at 20, 18 and 16 instead of 20, 15 and 15, and still 100 in total.
        FOURTH_PHASE_FLIGHT_CIRCLE = pool(
                pattern(20, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(18, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(16, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(12, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK),
                pattern(10, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK),
                pattern(8, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK, FLIGHT_CIRCLE_FIREBALLS_ATTACK),
                pattern(8, FLIGHT_CIRCLE),
                pattern(8, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE_FIREBALLS_ATTACK, FLIGHT_CIRCLE, FLIGHT_CIRCLE_FIRE_BREATHING_ATTACK)
        );

        // Eleven patterns total 100. The lone FIRE_BREATHING_ATTACK pattern has weight 2, the
        // smallest weight in any pool here.
        FOURTH_PHASE_GROUND = pool(
                pattern(15, CLAW_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(15, CLAW_ATTACK, BITE_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(12, CLAW_ATTACK, CLAW_ATTACK, BITE_ATTACK),
                pattern(10, TAIL_SWIPE_ATTACK, BITE_ATTACK),
                pattern(10, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(10, BITE_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(8, CLAW_ATTACK, CLAW_ATTACK),
                pattern(8, FIREBALLS_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(5, FIREBALLS_ATTACK, CLAW_ATTACK),
                pattern(5, FIRE_BREATHING_ATTACK, CLAW_ATTACK, TAIL_SWIPE_ATTACK),
                pattern(2, FIRE_BREATHING_ATTACK)
        );
    }

    /**
     * This passes the weight and the varargs array of attacks to the AttackPattern constructor, in
     * the order written in each pattern(...) call above.
     */
    private static AbstractBossEntity.AttackPattern pattern(int weight, AbstractBossEntity.Attack... attacks) {
        return new AbstractBossEntity.AttackPattern(weight, attacks);
    }

    /**
     * This builds a pool from the given patterns, and the static hook calls it once for each of
     * the eight pools.
     */
    private static AbstractBossEntity.AttackPatternPool pool(AbstractBossEntity.AttackPattern... patterns) {
        return new AbstractBossEntity.AttackPatternPool(patterns);
    }
}
