/*
 * Checks that midevo's animations are registered by the time ModHost is up. It also checks that
 * the manager's map holds the same accessor objects as midevo's fields, and that building every
 * midevo accessor yields the expected animation types.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.MideVoDMCYMDAnimations;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.gameassets.Animation.StunAnimation;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;

// gameassets: Epic Fight's animation registry event, which the host posts on midevo's bus, reaches AnimationCoordinator
// and fills every midevo registry; each accessor then builds the animation it names.
class MidevoAnimationsTest {
    @Test
    void registersAndBuildsTheMidevoAnimations() {
        // This call is made only for its effect of bringing the host up; nothing below would be
        // registered otherwise.
        ModHost.get();
        assertEquals("midevo:biped/boss/greatsword_auto1", BossAnimation.GREATSWORD_AUTO1.registryName().toString());
        // assertSame requires the registry to hold the very accessor object that the field holds,
        // not an equal copy.
        assertSame(DuelGuardAnimation.YAMATO_GUARD,
                AnimationManager.getAnimations().get(new ResourceLocation("midevo", "biped/guard/yamato_guard")));
        // Building every accessor in the midevo namespace makes any failing builder throw here.
        AnimationManager.getAnimations().forEach((id, accessor) -> {
            if (id.m_135827_().equals("midevo")) {
                accessor.get();
            }
        });
        // The type checks confirm that each builder produced the animation class its registry
        // expects.
        assertInstanceOf(BasicAttackAnimation.class, BossAnimation.GREATSWORD_AUTO1.get());
        assertInstanceOf(StunAnimation.class, MideVoDMCYMDAnimations.YAMATO_PROVOCATION_C.get());
        assertInstanceOf(AttackAnimation.class, SpireAnimations.GRASPING_SPIRAL_FIRST.get());
    }
}
