/*
 * Tests midevo's skills on the host's shared player. One test counts the skills built in the
 * midevo namespace. The others put a skill in the player's weapon passive or innate slot, call
 * update once per simulated tick, and read the skill's data keys or the player's attributes. Each
 * finally block clears the slot, so later tests find it empty.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midevo.evvirex.gameassets.MideVoDaggerAnimations;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.midevo.littlesun.skill.weapon_passive.RetractIntoTheSheath;
import com.midevo.littlesun.skill.weapon_skills.BladeRushSkill;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

// Skills: DOTESkills builds its 50 skills (MideVoSkills the artifact passive) under midevo ids when the example posts
// Epic Fight's skill build event; a skill put in a player's slot registers the data keys it owns; the uchigatana passive
// sheathes the blade after 60 idle ticks and an attack draws it, marking the next sheathing; the dual dagger rush gives one
// free follow-up in its window.
class MidevoSkillsTest {
    private final ModHost host = ModHost.get();

    @Test
    void midevoBuildsItsSkills() {
        // 51 is the 50 DOTESkills skills plus the one artifact passive.
        assertEquals(51, SkillBuildEvent.SKILLS.keySet().stream().filter(id -> id.m_135827_().equals("midevo")).count());
        assertInstanceOf(RetractIntoTheSheath.class, SkillBuildEvent.SKILLS.get(new ResourceLocation("midevo", "retract_into_the_sheath")));
        assertSame(DOTESkills.BLADE_RUSH, SkillBuildEvent.SKILLS.get(new ResourceLocation("midevo", "blade_rush_skill")));
    }

    @Test
    void theSheathClosesWhenIdleAndAnAttackDrawsIt() {
        ServerPlayer player = host.player();
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        SkillContainer passive = patch.getSkill(SkillSlots.WEAPON_PASSIVE);
        try {
            passive.setSkill(DOTESkills.RETRACT_INTO_THE_SHEATH);
            SkillDataManager data = passive.getDataManager();
            // Setting the skill alone registers its keys, before any update has run.
            assertTrue(data.hasData(MideVoSkillDataKeys.SHEATH.get()));
            assertTrue(data.hasData(MideVoSkillDataKeys.SHEATH_COOLDOWN.get()));

            // 59 updates leave the blade drawn and the 60th sheathes it, so the idle threshold is
            // exactly 60 ticks.
            for (int tick = 0; tick < 59; tick++) {
                passive.update();
            }
            assertFalse(data.getDataValue(MideVoSkillDataKeys.SHEATH.get()));
            passive.update();
            assertTrue(data.getDataValue(MideVoSkillDataKeys.SHEATH.get()));

            // A draw made by the innate skill is marked; the next sheathing turns the mark into the cooldown flag.
            data.setDataSync(MideVoSkillDataKeys.SHEATH_SKILL.get(), true);
            // Playing an attack animation draws the blade at once, without waiting for an update.
            patch.playAnimationSynchronized(MideVoDaggerAnimations.EVISCERATE_FIRST, 0.0F);
            assertFalse(data.getDataValue(MideVoSkillDataKeys.SHEATH.get()));
            // Another full 60 updates are needed, so the idle count restarts after the draw.
            for (int tick = 0; tick < 60; tick++) {
                passive.update();
            }
            assertTrue(data.getDataValue(MideVoSkillDataKeys.SHEATH.get()));
            // The SHEATH_SKILL mark set before the draw is consumed: the cooldown flag is now
            // raised and the mark is cleared.
            assertTrue(data.getDataValue(MideVoSkillDataKeys.SHEATH_COOLDOWN.get()));
            assertFalse(data.getDataValue(MideVoSkillDataKeys.SHEATH_SKILL.get()));
        } finally {
            passive.setSkill(null);
        }
    }

    @Test
    void aBladeRushGivesOneFreeFollowUp() {
        ServerPlayer player = host.player();
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        SkillContainer innate = patch.getSkill(SkillSlots.WEAPON_INNATE);
        try {
            innate.setSkill(DOTESkills.BLADE_RUSH);
            BladeRushSkill rush = (BladeRushSkill) DOTESkills.BLADE_RUSH;
            rush.executeOnServer(innate, null);
            assertSame(MideVoDaggerAnimations.BLADE_RUSH_TRY, patch.getAnimator().getPlayerFor(null).getAnimation());
            // The follow-up window opens at 40 and drops by one on each update.
            assertEquals(40, innate.getDataManager().getDataValue(MideVoSkillDataKeys.BLADERUSH_TIMER.get()));
            innate.update();
            assertEquals(39, innate.getDataManager().getDataValue(MideVoSkillDataKeys.BLADERUSH_TIMER.get()));
            // The follow-up closes the window.
            rush.executeOnServer(innate, null);
            // Using the window drops the timer straight to 0, so it allows only one follow-up.
            assertEquals(0, innate.getDataManager().getDataValue(MideVoSkillDataKeys.BLADERUSH_TIMER.get()));
        } finally {
            innate.setSkill(null);
        }
    }

    @Test
    void theExcaliburUltimateEndsWithoutItsModifiers() {
        ServerPlayer player = host.player();
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        SkillContainer passive = patch.getSkill(SkillSlots.WEAPON_PASSIVE);
        // Armor negation is read before the skill is set, as the baseline for both later checks.
        double armorNegation = player.m_21133_(EpicFightAttributes.ARMOR_NEGATION.get());
        try {
            passive.setSkill(DOTESkills.EXCALIBUR_PASSIVE);
            SkillDataManager data = passive.getDataManager();
            // A charge at full mana adds the modifiers and plays the enhanced animation.
            MagicData.getPlayerMagicData(player).setMana((float) player.m_21133_(AttributeRegistry.MAX_MANA.get()));
            data.setDataSync(MideVoSkillDataKeys.EXCALIBUR_INITIAL.get(), true);
            passive.update();
            // The charge adds 5 to armor negation.
            assertEquals(armorNegation + 5.0D, player.m_21133_(EpicFightAttributes.ARMOR_NEGATION.get()), 1.0E-9);
            // The ultimate is over once another animation plays.
            data.setDataSync(MideVoSkillDataKeys.EXCALIBUR_STATUS.get(), 3);
            passive.update();
            assertEquals(0, data.getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()));
            assertEquals(armorNegation, player.m_21133_(EpicFightAttributes.ARMOR_NEGATION.get()), 1.0E-9);
        } finally {
            passive.setSkill(null);
        }
    }
}
