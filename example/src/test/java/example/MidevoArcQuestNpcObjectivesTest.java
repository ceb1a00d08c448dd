package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;
import org.junit.jupiter.api.Test;

// midevo's NPCs and quests as the game reaches them: a right-click on an NPC opens its bound dialogue; kills, held
// items and places count for objectives; finished phases give their rewards.
class MidevoArcQuestNpcObjectivesTest {
    private final ModHost host = ModHost.get();
    private final DialogueSessionManager dialogues = DialogueSessionManager.INSTANCE;

    /** What the server posts when the player right-clicks an entity. */
    private static void rightClick(ServerPlayer player, InteractionHand hand, Entity target) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
    }

    /** Puts the player's quest at the given phase, as if the phases before it were done. */
    private static QuestRuntimeData atPhase(ServerPlayer player, String questId, String phaseId) {
        QuestRuntimeData runtime = new QuestRuntimeData(questId);
        runtime.activatePhase(phaseId, QuestRegistry.get(new ResourceLocation(questId)).getPhase(phaseId).getObjectives().size());
        ArcQuestPlayerManager.getOrCreate(player).addActiveQuest(runtime);
        return runtime;
    }

    // Aston opens his locked dialogue until the prologue reaches him, then his greeting, then his training. An off-hand
    // click, a click during a dialogue, a click on a mob with no NPC spec and a click cancelled by another handler open
    // nothing.
    @Test
    void npcClickOpensTheBindingThatHolds() {
        ServerPlayer player = MidevoArcQuestDialogueTest.join("AstonGuest");
        ServerLevel level = player.m_284548_();
        AstonEntity aston = DuelDimensionTest.spawn(DDEntities.ASTON.get(), level, player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        Zombie zombie = DuelDimensionTest.spawn(EntityType.f_20501_, level, player.m_20185_() - 2, player.m_20186_(), player.m_20189_());
        try {
            rightClick(player, InteractionHand.OFF_HAND, aston);
            assertFalse(dialogues.isInDialogue(player));
            rightClick(player, InteractionHand.MAIN_HAND, aston);
            assertTrue(dialogues.selectChoice(player, "midevo:aston_locked_close"));

            atPhase(player, "midevo:rode_initial_nightwatch", "midevo:p2_meet_allies");
            rightClick(player, InteractionHand.MAIN_HAND, zombie);
            assertFalse(dialogues.isInDialogue(player));
            rightClick(player, InteractionHand.MAIN_HAND, aston);
            rightClick(player, InteractionHand.MAIN_HAND, aston);
            assertTrue(dialogues.selectChoice(player, "midevo:aston_prologue_greeting_accept"));
            assertTrue(dialogues.selectChoice(player, "midevo:aston_prologue_greeting_finish"));
            assertFalse(dialogues.isInDialogue(player));

            // In the training phase: the start dialogue, whose choice starts the duel; during the duel duel_dimension
            // cancels the click, and a cancelled click opens nothing.
            rightClick(player, InteractionHand.MAIN_HAND, aston);
            assertTrue(dialogues.selectChoice(player, "midevo:aston_start_first_training"));
            rightClick(player, InteractionHand.MAIN_HAND, aston);
            assertFalse(dialogues.isInDialogue(player));
        } finally {
            aston.m_146870_();
            zombie.m_146870_();
            host.server().m_6846_().remove(player);
        }
    }

    // The Village Elder's undead phase counts the player's kills (a zombie that dies with no player's hit does not)
    // and goes on after the fifteenth; Xiao's breakfast phase finishes once an egg sandwich is held (it stays held) and
    // gives its sandwiches; the dragon castle arrival counts in the castle's dimension, not at the same spot elsewhere.
    @Test
    void killsHeldItemsAndPlacesCountAndPhasesGiveRewards() {
        ServerPlayer player = MidevoArcQuestDialogueTest.join("Quester");
        try {
            ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
            ServerLevel level = player.m_284548_();
            QuestRuntimeData elder = atPhase(player, "midevo:village_elder_overworld_mainline", "midevo:p1_clear_undead");
            Zombie stray = DuelDimensionTest.spawn(EntityType.f_20501_, level, player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
            stray.m_6469_(player.m_269291_().m_269425_(), 1000);
            assertFalse(stray.m_6084_());
            for (EntityType<? extends LivingEntity> type : List.of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_)) {
                for (int i = 0; i < 5; i++) {
                    assertEquals(type == EntityType.f_20501_ ? i : 5, elder.getObjectiveProgress("midevo:p1_clear_undead", 0));
                    LivingEntity mob = DuelDimensionTest.spawn(type, level, player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
                    mob.m_6469_(player.m_269291_().m_269075_(player), 1000);
                }
            }
            assertEquals(Set.of("midevo:p2_return_first"), elder.getActivePhaseIds());

            QuestRuntimeData xiao = atPhase(player, "midevo:xiao_farmer_delight_tutorial", "midevo:p4_breakfast");
            host.tick(20);
            assertTrue(xiao.isPhaseActive("midevo:p4_breakfast"));
            host.run("/give Quester farmersdelight:egg_sandwich 1");
            host.tick(20);
            assertTrue(xiao.isPhaseActive("midevo:p5_cooking_pot"));
            assertEquals(1, MidevoArcQuestDialogueTest.count(player, MidevoArcQuestDialogueTest.item("farmersdelight:egg_sandwich")));
            assertEquals(2, MidevoArcQuestDialogueTest.count(player, MidevoArcQuestDialogueTest.item("farmersdelight:chicken_sandwich")));

            atPhase(player, "midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle");
            player.m_8999_(host.server().m_129783_(), 848, 225, 815, 0.0F, 0.0F);
            host.tick(20);
            assertTrue(data.isQuestActive("midevo:nether_boss_mainline"));
            player.m_8999_(DuelDimensionTest.level("dragon_castle"), 848, 225, 815, 0.0F, 0.0F);
            host.tick(20);
            assertTrue(data.isQuestCompleted("midevo:nether_boss_mainline"));
        } finally {
            host.server().m_6846_().remove(player);
        }
    }
}
