/*
 * Spawns mobs with DuelDimensionTest.spawn, each test at its own coordinates in the level from
 * m_129783_, and inspects the Epic Fight patches attached to them. The tests check the patch class
 * for each vanilla type, the weapon category and behaviour table of armed mobs, and an attribute
 * value. They also run the first step of a zombified piglin's sword table, check a husk's starting
 * stamina and check when a husk may attack. Every spawned mob gets m_146870_ in a finally block,
 * and the piglin test also moves the player back.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvirex.duel_dimension.init.DDEntities;
import com.midevo.monster_ai.husk.HuskAI;
import com.midevo.monster_ai.husk.HuskPatch;
import com.midevo.monster_ai.piglin.PiglinPatch;
import com.midevo.monster_ai.skeleton.SkeletonPatch;
import com.midevo.monster_ai.vindicator.VindicatorPatch;
import com.midevo.monster_ai.wither_skeleton.WitherSkeletonPatch;
import com.midevo.monster_ai.zombie.ZombiePatch;
import com.midevo.monster_ai.zombified_piglin.ZombifiedPiglinPatch;

import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

// monster_ai: vanilla mobs get their midevo patch, which arms them, builds their weapon's table and sets their attributes; a zombified piglin joining a level takes its golden sword and the
// sword's behaviour table, whose steps (written as raw builder chains) run on the patch.
class MonsterAiTest {
    private final ModHost host = ModHost.get();

    @Test
    void vanillaMobTypesGetTheirPatches() {
        // Map.of gives no iteration order. That does not matter here because each mob is removed
        // before the next one spawns.
        Map<EntityType<?>, Class<?>> patches = Map.of(EntityType.f_20501_, ZombiePatch.class, EntityType.f_20458_, HuskPatch.class,
                EntityType.f_20524_, SkeletonPatch.class, EntityType.f_20497_, WitherSkeletonPatch.class,
                EntityType.f_20493_, VindicatorPatch.class, EntityType.f_20511_, PiglinPatch.class,
                EntityType.f_20531_, ZombifiedPiglinPatch.class);
        ServerLevel level = host.server().m_129783_();
        patches.forEach((type, patchClass) -> {
            // All seven mobs spawn at the same point, which works only because each is removed at
            // the end of its own iteration.
            var mob = DuelDimensionTest.spawn(type, level, 700.5, 64, 700.5);
            try {
                assertInstanceOf(patchClass, EpicFightCapabilities.getEntityPatch(mob), type.toString());
            } finally {
                mob.m_146870_();
            }
        });
    }

    @Test
    void armedMobsBuildTheirWeaponsTablesAndASkeletonsPatchSetsItsAttributes() {
        ServerLevel level = host.server().m_129783_();
        // The five mobs stand two blocks apart along x so they do not overlap while their patches
        // are inspected.
        Husk husk = DuelDimensionTest.spawn(EntityType.f_20458_, level, 710.5, 64, 710.5);
        Skeleton skeleton = DuelDimensionTest.spawn(EntityType.f_20524_, level, 712.5, 64, 710.5);
        Entity witherSkeleton = DuelDimensionTest.spawn(EntityType.f_20497_, level, 714.5, 64, 710.5);
        Entity vindicator = DuelDimensionTest.spawn(EntityType.f_20493_, level, 716.5, 64, 710.5);
        Entity drowned = DuelDimensionTest.spawn(DDEntities.DROWNED.get(), level, 718.5, 64, 710.5);
        try {
            // Joining the level armed each with its weapon and built the table of the weapon's category: the held style's, else
            // the category's COMMON one (the greatsword and longswords are held two-handed, the axe and trident one-handed).
            Map.of(husk, WeaponCategories.DAGGER, skeleton, WeaponCategories.GREATSWORD, witherSkeleton, WeaponCategories.LONGSWORD,
                    vindicator, WeaponCategories.AXE, drowned, WeaponCategories.TRIDENT).forEach((mob, category) -> {
                AdvancedCustomHumanoidMobPatch<?> patch = EpicFightCapabilities.getEntityPatch(mob, AdvancedCustomHumanoidMobPatch.class);
                // The mob's own string is the message, so a failure shows which of the five it
                // was.
                assertEquals(category, patch.getHoldingItemCapability(InteractionHand.MAIN_HAND).getWeaponCategory(), mob.toString());
                assertNotNull(patch.getCombatBehaviors(), mob.toString());
            });
            // The husk's values went onto the game's set; the skeleton's patch wrote its values as it was set up.
            assertEquals(4.0D, husk.m_21133_(Attributes.f_22284_), 1.0E-9);
            assertEquals(4.0D, skeleton.m_21133_(Attributes.f_22284_), 1.0E-9);
        } finally {
            List.of(husk, skeleton, witherSkeleton, vindicator, drowned).forEach(Entity::m_146870_);
        }
    }

    @Test
    void aZombifiedPiglinFightsWithItsSwordTable() {
        ServerPlayer player = host.player();
        ServerLevel level = host.server().m_129783_();
        ServerLevel before = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        // The player is placed 2 blocks from the piglin (722.5 − 720.5), inside the 9-block range
        // the first series requires.
        player.m_8999_(level, 720.5, 64, 720.5, 0.0F, 0.0F);
        ZombifiedPiglin piglin = DuelDimensionTest.spawn(EntityType.f_20531_, level, 722.5, 64, 720.5);
        try {
            // The piglin is given the player as its target before its table is read.
            piglin.m_6710_(player);
            ZombifiedPiglinPatch patch = EpicFightCapabilities.getEntityPatch(piglin, ZombifiedPiglinPatch.class);
            assertEquals(Items.f_42430_, piglin.m_21205_().m_41720_());
            CombatBehaviors<?> table = patch.getCombatBehaviors();
            assertNotNull(table);
            assertEquals(4, table.getBehaviorSeriesList().size());

            // The first series opens with a strafe at hurt-resist level 1 while the target is within 9 blocks.
            var opener = table.selectRandomBehaviorSeries(0.0);
            assertNotNull(opener);
            // attack is raised first so the assertion below proves that executing the step lowers
            // it.
            patch.attack = true;
            ((CombatBehaviors.Behavior) opener).execute(patch);
            assertEquals(1, patch.getHurtResistLevel());
            // A strafing time above zero shows the opening strafe was started on the patch.
            assertTrue(patch.getStrafingTime() > 0);
            assertEquals(false, patch.attack);
        } finally {
            piglin.m_146870_();
            player.m_8999_(before, x, y, z, 0.0F, 0.0F);
        }
    }

    @Test
    void aHuskStartsWithinItsMaxStamina() {
        Husk husk = DuelDimensionTest.spawn(EntityType.f_20458_, host.server().m_129783_(), 730.5, 64, 730.5);
        try {
            HuskPatch patch = EpicFightCapabilities.getEntityPatch(husk, HuskPatch.class);
            // Right after spawning, stamina equals its maximum.
            assertEquals(patch.getMaxStamina(), patch.getStamina());
        } finally {
            husk.m_146870_();
        }
    }

    @Test
    void aHuskWhoseCommittedNeighbourLostItsTargetMayAttack() {
        ServerLevel level = host.server().m_129783_();
        Husk idle = DuelDimensionTest.spawn(EntityType.f_20458_, level, 740.5, 64, 740.5);
        Husk husk = DuelDimensionTest.spawn(EntityType.f_20458_, level, 742.5, 64, 740.5);
        try {
            HuskPatch idlePatch = EpicFightCapabilities.getEntityPatch(idle, HuskPatch.class);
            HuskPatch patch = EpicFightCapabilities.getEntityPatch(husk, HuskPatch.class);
            // The neighbour finished its combo with its flag raised, then lost its target.
            idlePatch.attack = true;
            assertTrue(HuskAI.attack(patch));
        } finally {
            idle.m_146870_();
            husk.m_146870_();
        }
    }
}
