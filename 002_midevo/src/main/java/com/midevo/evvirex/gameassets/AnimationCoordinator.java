/*
 * Hooks the mod's animation sets into Epic Fight's animation registration. Forge delivers the
 * registry event to the one static handler below, which opens a builder and passes its accessor to
 * each animation class's registerAllAnimations method in turn.
 */
package com.midevo.evvirex.gameassets;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.AnimationManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AnimationCoordinator {
    /**
     * The parameter type alone decides which event this method receives.
     */
    @SubscribeEvent
    public static void onAnimationRegistry(AnimationManager.AnimationRegistryEvent event) {
        // All sets are built under the "midevo" namespace, matching the modid above, and share
        // this one accessor. They run in the listed order, only when the builder invokes this
        // lambda.
        event.newBuilder("midevo", (accessor) -> {
            // An animation set is registered only if its call appears in this sequence, and an
            // exception thrown by one call skips every call after it.
            MideVoAnimations.registerAllAnimations(accessor);
            MoonveilAnimations.registerAllAnimations(accessor);
            SpireAnimations.registerAllAnimations(accessor);
            ExcaliburAnimations.registerAllAnimations(accessor);
            DuelGuardAnimation.registerAllAnimations(accessor);
            DuelSwordAnimations.registerAllAnimations(accessor);
            CounterattackAnimations.registerAllAnimations(accessor);
            BossAnimation.registerAllAnimations(accessor);
            GreatAxeAnimations.registerAllAnimations(accessor);
            CeraunusAnimations.registerAllAnimations(accessor);
            TheIncineratorAnimations.registerAllAnimations(accessor);
            MideVoDodgeAnimations.registerAllAnimations(accessor);
            FrozenNarakaAnimations.registerAllAnimations(accessor);
            SymmetryspearAnimations.registerAllAnimations(accessor);
            MideVoLongswordAnimations.registerAllAnimations(accessor);
            SkyGolemAnimations.registerAllAnimations(accessor);
            MideVoDaggerAnimations.registerAllAnimations(accessor);
            MideVoNPCAnimations.registerAllAnimations(accessor);
            MideVoYMDAnimations.registerAllAnimations(accessor);
            MideVoSpellAnimations.registerAllAnimations(accessor);
            GenjiDragonBadeAnimations.registerAllAnimations(accessor);
            EFNCoTachiAnimations.registerAllAnimations(accessor);
            SpearAnimations.registerAllAnimations(accessor);
            MideVoTachiAnimations.registerAllAnimations(accessor);
            MideVoDMCYMDAnimations.registerAllAnimations(accessor);
            AvatarOfTheEndAnimations.registerAllAnimations(accessor);
        });
    }
}
