/*
 * Spawns bosses in the host's server level through DuelDimensionTest.spawn and drives their Epic
 * Fight patches directly, checking patch classes, behaviour tables, hurt-handler phase changes,
 * single behaviours, held weapons and a caster-less rune. Each test uses its own coordinates, and
 * its finally block discards every entity it spawned. The one test that moves the player puts it
 * back in its former level and position, so the shared ModHost stays usable for later tests.
 * Damage comes from the source helper at the end: an Epic Fight source caused by the player,
 * carrying the stun type each test picks.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import com.brass_amber.ba_bt.init.BTEntityType;
import dev.shadowsoffire.attributeslib.api.ALObjects;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.init.DDEntities;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.entity.ai.aaa_npc.aston.AstonPatch;
import com.midevo.littlesun.entity.ai.abyss_watcher.AbyssWatcherAI;
import com.midevo.littlesun.entity.ai.abyss_watcher.AbyssWatcherAI_P2;
import com.midevo.littlesun.entity.ai.abyss_watcher.AbyssWatcherPatch;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndAI_P2;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.midevo.littlesun.entity.ai.core_golem.CoreGolemPatch;
import com.midevo.littlesun.entity.ai.elite_skeleton.EliteSkeletonPatch;
import com.midevo.littlesun.entity.ai.ember_knight.EmberKnightPatch;
import com.midevo.littlesun.entity.ai.end_golem.EndGolemPatch;
import com.midevo.littlesun.entity.ai.golden_flame.GoldenFlamePatch;
import com.midevo.littlesun.entity.ai.infernal_vanguard.InfernalVanguardPatch;
import com.midevo.littlesun.entity.ai.king_arthur.KingArthurPatch;
import com.brass_amber.ba_bt.entity.hostile.golem.LandGolem;
import com.midevo.littlesun.entity.ai.land_golem.LandGolemPatch;
import com.midevo.littlesun.entity.ai.nether_golem.NetherGolemPatch;
import com.midevo.littlesun.entity.ai.ocean_golem.OceanGolemPatch;
import com.midevo.littlesun.entity.ai.sky_golem.SkyGolemPatch;
import com.midevo.littlesun.entity.ai.valkyrie_queen.ValkyrieQueenPatch;
import com.midevo.littlesun.entity.ai.white_shadow.WhiteShadowPatch;
import com.midevo.littlesun.entity.cataclysm.VoidRune.VoidRune;

import com.welrelio.invincible_dmc.item.DMCItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

// Boss AIs: MideVoEntities.setPatch, run when the example posts Epic Fight's patch registry event, gives each boss
// type its patch; each patch carries the behaviour table of its weapon, and the hurt handlers steer the boss's phase;
// a table's behaviours run on the boss (Ember Knight's phase two), a hit before the boss has animated included; the
// Abyss Watcher's phase-two Yamato picks its DMC5_YAMATO table.
class BossAiTest {
    private final ModHost host = ModHost.get();

    @Test
    void eachBossTypeGetsItsPatchAndItsBehaviourTable() {
        // LinkedHashMap keeps the listed order, so bosses are spawned and checked in that order
        // and the first failing type is the one reported.
        Map<EntityType<?>, Class<?>> bosses = new LinkedHashMap<>();
        bosses.put(BTEntityType.LAND_GOLEM.get(), LandGolemPatch.class);
        bosses.put(BTEntityType.CORE_GOLEM.get(), CoreGolemPatch.class);
        bosses.put(BTEntityType.NETHER_GOLEM.get(), NetherGolemPatch.class);
        bosses.put(BTEntityType.OCEAN_GOLEM.get(), OceanGolemPatch.class);
        bosses.put(BTEntityType.END_GOLEM.get(), EndGolemPatch.class);
        bosses.put(DDEntities.SKY_GOLEM.get(), SkyGolemPatch.class);
        bosses.put(DDEntities.WHITE_SHADOW.get(), WhiteShadowPatch.class);
        bosses.put(DDEntities.ELITE_SKELETON.get(), EliteSkeletonPatch.class);
        bosses.put(DDEntities.GOLDEN_FLAME.get(), GoldenFlamePatch.class);
        bosses.put(DDEntities.VALKYRIE_QUEEN.get(), ValkyrieQueenPatch.class);
        bosses.put(DDEntities.EMBER_KNIGHT.get(), EmberKnightPatch.class);
        bosses.put(DDEntities.ABYSS_WATCHER.get(), AbyssWatcherPatch.class);
        bosses.put(DDEntities.KING_ARTHUR_SHADOW.get(), KingArthurPatch.class);
        bosses.put(DDEntities.INFERNAL_VANGUARD.get(), InfernalVanguardPatch.class);
        bosses.put(DDEntities.AVATAR_OF_THE_END.get(), AvatarOfTheEndPatch.class);
        bosses.put(DDEntities.ASTON.get(), AstonPatch.class);
        // Every boss spawns at the same spot, one at a time; each is discarded before the next
        // spawns, so no two meet.
        ServerLevel level = host.server().m_129783_();
        bosses.forEach((type, patchClass) -> {
            Entity boss = DuelDimensionTest.spawn(type, level, 900.5, 64, 900.5);
            try {
                // The patch is fetched as HumanoidMobPatch and then checked against the exact
                // class, so a wrong or missing registration fails here with the entity type in the
                // message.
                HumanoidMobPatch<?> patch = EpicFightCapabilities.getEntityPatch(boss, HumanoidMobPatch.class);
                assertInstanceOf(patchClass, patch, type.toString());
                // Every table the patch holds builds, with at least one behaviour series.
                assertFalse(patch.getWeaponAttackMotions().isEmpty(), type.toString());
                // The map runs from weapon category to style to table; each table is built against
                // this patch, so a table whose build throws or has no series fails with the boss
                // named.
                patch.getWeaponAttackMotions().values().forEach(byStyle -> byStyle.values().forEach(table ->
                        assertFalse(table.build(patch).getBehaviorSeriesList().isEmpty(), type.toString())));
            } finally {
                // Discarding in finally keeps a failed assertion from leaving the boss in the
                // world for the next iteration.
                boss.m_146870_();
            }
        });
    }

    @Test
    void aHoldHitBreaksThroughALandGolemsStunImmunityIntoItsGuardPhase() {
        ServerLevel level = host.server().m_129783_();
        LandGolem golem = DuelDimensionTest.spawn(BTEntityType.LAND_GOLEM.get(), level, 910.5, 64, 910.5);
        try {
            LandGolemPatch patch = EpicFightCapabilities.getEntityPatch(golem, LandGolemPatch.class);
            // Phase and animation are set first, so the hurt handler sees a golem mid-attack; the
            // stun immunity lasts 100 ticks at amplifier 0.
            patch.setPhase(LandGolemPatch.PHASE_ATTACK);
            patch.playAnimationSynchronized(BossAnimation.GREATSWORD_AUTO1, 0.0F);
            golem.m_7292_(new MobEffectInstance(EpicFightMobEffects.STUN_IMMUNITY.get(), 100, 0));

            // A hit without stun changes nothing.
            golem.m_6469_(source(StunType.NONE), 1.0F);
            assertEquals(LandGolemPatch.PHASE_ATTACK, patch.getPhase());
            assertTrue(golem.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()));

            // The source is kept because the handler changes it in place: a HOLD hit becomes LONG,
            // the stun immunity is removed and the golem enters its guard phase.
            EpicFightDamageSource hold = source(StunType.HOLD);
            golem.m_6469_(hold, 1.0F);
            assertEquals(StunType.LONG, hold.getStunType());
            assertFalse(golem.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()));
            assertEquals(LandGolemPatch.PHASE_GUARD, patch.getPhase());
        } finally {
            golem.m_146870_();
        }
    }

    @Test
    void aHitOnAWhiteShadowThatHasNotAnimatedLandsAndTurnsItToPhaseTwo() {
        ServerPlayer player = host.player();
        ServerLevel level = host.server().m_129783_();
        // Level and position are saved so the finally block can return the player where other
        // tests expect it.
        ServerLevel before = player.m_284548_();
        Vec3 at = player.m_20182_();
        // The player is placed 3 blocks from the shadow along x, in the same level, before the
        // duel starts.
        player.m_8999_(level, 912.5, 64, 915.5, 0.0F, 0.0F);
        WhiteShadowEntity shadow = DuelDimensionTest.spawn(DDEntities.WHITE_SHADOW.get(), level, 915.5, 64, 915.5);
        try {
            shadow.startDialogueDuel(player);
            float health = shadow.m_21223_();
            // The 1.0 hit must cost exactly 1.0 health although the shadow has played no animation
            // yet, and it moves the patch to phase 2.
            shadow.m_6469_(source(StunType.SHORT), 1.0F);
            assertEquals(health - 1.0F, shadow.m_21223_());
            assertEquals(2, EpicFightCapabilities.getEntityPatch(shadow, WhiteShadowPatch.class).getPhase());
        } finally {
            shadow.m_146870_();
            player.m_8999_(before, at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        }
    }

    @Test
    void anAbyssWatcherHoldingTheDmc5YamatoFightsWithItsYamatoTable() {
        ServerLevel level = host.server().m_129783_();
        PathfinderMob watcher = DuelDimensionTest.spawn(DDEntities.ABYSS_WATCHER.get(), level, 930.5, 64, 930.5);
        try {
            AbyssWatcherPatch patch = EpicFightCapabilities.getEntityPatch(watcher, AbyssWatcherPatch.class);
            // In phase two it holds the DMC5 Yamato, a two-handed DMC5_YAMATO weapon, whose table it takes.
            patch.p2 = true;
            watcher.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(DMCItems.YAMATO_DMC5.get()));
            patch.setAIAsInfantry(false);
            // The tables are compared by their number of behaviour series, not by identity.
            assertEquals(AbyssWatcherAI_P2.DMC_YAMATO.build(patch).getBehaviorSeriesList().size(),
                    patch.getCombatBehaviors().getBehaviorSeriesList().size());
        } finally {
            watcher.m_146870_();
        }
    }

    // A first-phase flare cut the player doesn't block leaves the killer-bee flag set; the flare cut still runs the
    // next time its series comes round.
    @Test
    void anUnblockedFlareCutDoesNotKeepTheAbyssWatchersNextFlareCutFromRunning() {
        ServerLevel level = host.server().m_129783_();
        PathfinderMob watcher = DuelDimensionTest.spawn(DDEntities.ABYSS_WATCHER.get(), level, 935.5, 64, 935.5);
        try {
            AbyssWatcherPatch patch = EpicFightCapabilities.getEntityPatch(watcher, AbyssWatcherPatch.class);
            // The sixth step of the sixth series is the first-phase flare cut.
            CombatBehaviors.Behavior<HumanoidMobPatch<?>> flareCut = AbyssWatcherAI.EFN_YAMATO.build(patch)
                    .getBehaviorSeriesList().get(5).getBehaviors().get(5);
            // The flare cut runs with no player blocking, so YAMATO_KILLERBEE stays set; its
            // predicates are then checked with the flag still raised and must still pass.
            flareCut.execute(patch);
            assertTrue(patch.YAMATO_KILLERBEE);
            assertTrue(flareCut.checkPredicates(patch));
        } finally {
            watcher.m_146870_();
        }
    }

    // The guard roll sets the left or the right guard point; the Avatar's phase-two dodge steps to that side.
    @Test
    void theAvatarOfTheEndStepsToTheSideOfItsGuardPoint() {
        ServerLevel level = host.server().m_129783_();
        PathfinderMob avatar = DuelDimensionTest.spawn(DDEntities.AVATAR_OF_THE_END.get(), level, 950.5, 64, 950.5);
        try {
            AvatarOfTheEndPatch patch = EpicFightCapabilities.getEntityPatch(avatar, AvatarOfTheEndPatch.class);
            // Index 6, step 0 is the phase-two dodge: the first step of the seventh series in the
            // uchigatana table.
            CombatBehaviors.Behavior<HumanoidMobPatch<?>> dodge = AvatarOfTheEndAI_P2.AVATAR_OF_THE_END_P2_UCHIGATANA.build(patch)
                    .getBehaviorSeriesList().get(6).getBehaviors().get(0);
            // Only GP_L is set at first, so the step must go left.
            patch.GP_L = true;
            dodge.execute(patch);
            assertSame(MideVoAnimations.STEP_L, patch.getAnimator().getPlayerFor(null).getAnimation());
            // The test sets GP_R without clearing GP_L, and the second run must still pick STEP_R.
            patch.GP_R = true;
            dodge.execute(patch);
            assertSame(MideVoAnimations.STEP_R, patch.getAnimator().getPlayerFor(null).getAnimation());
        } finally {
            avatar.m_146870_();
        }
    }

    @Test
    void emberKnightsPhaseTwoImbuesItsBladeWithFlameAndSetsItsFireDamage() {
        ServerLevel level = host.server().m_129783_();
        PathfinderMob knight = DuelDimensionTest.spawn(DDEntities.EMBER_KNIGHT.get(), level, 920.5, 64, 920.5);
        // The zombie stands 3 blocks from the knight along x and is handed to the knight before
        // the behaviours run.
        Zombie target = DuelDimensionTest.spawn(EntityType.f_20501_, level, 923.5, 64, 920.5);
        try {
            EmberKnightPatch patch = EpicFightCapabilities.getEntityPatch(knight, EmberKnightPatch.class);
            knight.m_6710_(target);
            // The transition roll has raised next_p2: the follow-up series wins the pick, and its second step enters phase two.
            patch.next_p2 = true;
            // The LONGSWORD table for the COMMON style is built fresh from the patch's map, so it
            // starts at no series and no step.
            CombatBehaviors<HumanoidMobPatch<?>> table = patch.getWeaponAttackMotions().get(CapabilityItem.WeaponCategories.LONGSWORD)
                    .get(CapabilityItem.Styles.COMMON).build(patch);
            // The selected series' first step runs, then tryProceed moves to its second step,
            // which is the one that enters phase two.
            table.selectRandomBehaviorSeries(0.5D).execute(patch);
            table.tryProceed().execute(patch);
            assertTrue(patch.p2);
            // The flame imbue is recorded as the imbueType string in the held stack's tag.
            assertEquals("flame", knight.m_21205_().m_41784_().m_128461_("imbueType"));
            // The attribute is a double, so it is compared to 3.0 within a 1e-9 tolerance.
            assertEquals(3.0D, knight.m_21133_(ALObjects.Attributes.FIRE_DAMAGE.get()), 1.0E-9);
        } finally {
            knight.m_146870_();
            target.m_146870_();
        }
    }

    @Test
    void twoValkyrieQueensEachHoldTheirOwnWeaponStack() {
        ServerLevel level = host.server().m_129783_();
        PathfinderMob first = DuelDimensionTest.spawn(DDEntities.VALKYRIE_QUEEN.get(), level, 940.5, 64, 940.5);
        PathfinderMob second = DuelDimensionTest.spawn(DDEntities.VALKYRIE_QUEEN.get(), level, 944.5, 64, 940.5);
        try {
            // The first queen's weapon stack must not be empty, and the two queens must not share
            // one stack object, or a change to one queen's weapon would show on the other.
            assertFalse(first.m_21205_().m_41619_());
            assertNotSame(first.m_21205_(), second.m_21205_());
        } finally {
            first.m_146870_();
            second.m_146870_();
        }
    }

    @Test
    void anEndGolemsVoidRuneWhoseCasterIsGoneHarmsNoOneAndTheServerTicksOn() {
        ServerLevel level = host.server().m_129783_();
        Zombie zombie = DuelDimensionTest.spawn(EntityType.f_20501_, level, 950.5, 64, 950.5);
        // The rune is spawned without a caster, on the same spot as the zombie, so the zombie is
        // inside anything it would strike.
        VoidRune rune = DuelDimensionTest.spawn(MideVoEntities.VOID_RUNE.get(), level, 950.5, 64, 950.5);
        try {
            float health = zombie.m_21223_();
            // The rune's window opens 11 ticks in.
            host.tick(15);
            assertEquals(health, zombie.m_21223_());
        } finally {
            rune.m_146870_();
            zombie.m_146870_();
        }
    }

    /**
     * Wraps a vanilla source attributed to the player in an Epic Fight source; setStunType returns
     * the source, so the stun type is set in the same expression.
     */
    private EpicFightDamageSource source(StunType stunType) {
        LivingEntity player = host.player();
        return new EpicFightDamageSource(player.m_269291_().m_269075_(host.player())).setStunType(stunType);
    }
}
