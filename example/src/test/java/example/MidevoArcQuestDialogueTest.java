package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.UUID;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.guide.AdviceGuide;
import com.midevo.evvirex.quest.arcquest.quest.AndreMaterialResearchQuest;
import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;
import org.junit.jupiter.api.Test;

// midevo's dialogues run in ArcQuest: the player's picks run the choices' actions (quests, flags, guides, item
// costs, shops), and the prologue goes on once the opening monologue ends.
class MidevoArcQuestDialogueTest {
    private final ModHost host = ModHost.get();
    private final DialogueSessionManager dialogues = DialogueSessionManager.INSTANCE;

    /** A fresh player joined to the server, as a player logs in. */
    static ServerPlayer join(String name) {
        MinecraftServer server = ModHost.get().server();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), name));
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    static int count(ServerPlayer player, Item item) {
        return player.m_150109_().m_36022_(stack -> stack.m_150930_(item), 0, null);
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    // 100 ticks after login the opening monologue opens; picked through to its end it closes, and once the prologue
    // reaches Rode's phase the Rode approach monologue opens. Logging out ends it.
    @Test
    void prologueGoesOnAfterTheOpeningMonologue() {
        ServerPlayer player = join("Prologue");
        try {
            ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
            host.tick(101);
            assertTrue(dialogues.isInDialogue(player));
            assertTrue(dialogues.selectChoice(player, "midevo:opening_monologue_continue_1"));
            assertTrue(dialogues.selectChoice(player, "midevo:opening_monologue_continue_2"));
            assertTrue(dialogues.selectChoice(player, "midevo:opening_monologue_finish"));
            assertFalse(dialogues.isInDialogue(player));
            assertTrue(data.hasFlag("midevo:opening_monologue_completed"));
            assertTrue(data.isGuideUnlocked(AdviceGuide.ID));

            // What midevo reports when the advice and the two waystones are clicked (those blocks are not in this host).
            for (String step : new String[] {"prologue_read_advice_exact", "prologue_activate_waystone_exact",
                    "prologue_activate_waystone_near_rode_exact"}) {
                QuestEventManager.notifyCustom(player, new ResourceLocation("midevo", step));
            }
            host.tick(1);
            assertTrue(dialogues.isInDialogue(player));
            assertTrue(data.hasFlag("midevo:rode_approach_monologue_seen"));
        } finally {
            host.server().m_6846_().remove(player);
        }
        assertFalse(dialogues.isInDialogue(player));
    }

    // The Village Elder's offer is refused (and the dialogue stays put) until the prologue is done; then its accept
    // choice starts the overworld mainline and closes the dialogue.
    @Test
    void villageElderChoiceStartsTheMainline() {
        ServerPlayer player = join("ElderGuest");
        try {
            ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
            host.run("/arcquest dialogue ElderGuest midevo:village_elder_overworld_dialogue");
            assertFalse(dialogues.selectChoice(player, "midevo:village_elder.root.choice_offer_first"));
            assertTrue(dialogues.isInDialogue(player));

            data.markCompleted("midevo:rode_initial_nightwatch");
            assertTrue(dialogues.selectChoice(player, "midevo:village_elder.root.choice_offer_first"));
            assertTrue(dialogues.selectChoice(player, "midevo:offer_first_1.continue"));
            assertTrue(dialogues.selectChoice(player, "midevo:offer_first_2.continue"));
            assertFalse(data.isQuestActive("midevo:village_elder_overworld_mainline"));
            assertTrue(dialogues.selectChoice(player, "midevo:village_elder.offer_first.accept"));
            assertTrue(data.isQuestActive("midevo:village_elder_overworld_mainline"));
            assertFalse(dialogues.isInDialogue(player));
        } finally {
            host.server().m_6846_().remove(player);
        }
    }

    // Andre's steel hand-in takes one steel ingot (vanilla /clear), sets its flag and counts the quest's interaction; the
    // rules that follow fork the research into its branches.
    @Test
    void andreSteelHandInTakesTheIngotAndTheRulesForkTheResearch() {
        ServerPlayer player = join("AndreGuest");
        try {
            ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
            host.run("/arcquest give AndreGuest midevo:andre_material_research");
            host.run("/give AndreGuest midevo:steelingot 3");
            host.run("/arcquest dialogue AndreGuest midevo:andre_material_steel_dialogue");
            assertTrue(dialogues.selectChoice(player, "midevo:andre_submit_steel_ready"));
            assertTrue(dialogues.selectChoice(player, "midevo:andre_submit_steel_confirm"));

            assertEquals(2, count(player, MideVoModItems.STEELINGOT.get()));
            assertTrue(data.hasFlag("midevo:andre_research_steel"));
            assertTrue(data.getActiveQuest("midevo:andre_material_research").isPhaseActive("midevo:p1_learn_rules"));
            assertFalse(dialogues.isInDialogue(player));

            // Learning the rules forks the research: every overworld material and the nether unlock open at once.
            host.run("/arcquest dialogue AndreGuest midevo:andre_material_rules_dialogue");
            assertTrue(dialogues.selectChoice(player, "midevo:andre_material_rules_next"));
            assertTrue(dialogues.selectChoice(player, "midevo:andre_material_rules_finish"));
            assertEquals(Set.of("midevo:p2_overworld_smithing_stone", "midevo:p2_overworld_somber_stone", "midevo:p2_overworld_flask_venom",
                    "midevo:p2_overworld_flask_ice", "midevo:p2_overworld_netherite", AndreMaterialResearchQuest.PHASE_UNLOCK_NETHER),
                    Set.copyOf(data.getActiveQuest("midevo:andre_material_research").getActivePhaseIds()));
        } finally {
            host.server().m_6846_().remove(player);
        }
    }

    // Freya's bottle choice opens her shop: the venom flask trade is refused without all its costs, then takes them and
    // gives four flasks, and is sold once. An entry of another shop is refused; the Elder's hourglass trade is unlimited.
    @Test
    void shopsOpenedByDialoguesSellTheirEntries() {
        ServerPlayer player = join("Trader");
        try {
            ArcQuestPlayerManager.getOrCreate(player).setFlag("midevo:venom_flask_unlocked");
            host.run("/give Trader minecraft:spider_eye 2");
            host.run("/give Trader minecraft:glass_bottle 2");
            host.run("/arcquest dialogue Trader midevo:freya_hub_dialogue");
            assertTrue(dialogues.selectChoice(player, "midevo:freya_bottle_trade"));
            assertFalse(dialogues.buyTrade(player, "venom_flask"));
            assertEquals(2, count(player, item("minecraft:spider_eye")));
            host.run("/give Trader mowziesmobs:naga_fang 1");
            assertTrue(dialogues.buyTrade(player, "venom_flask"));
            assertEquals(4, count(player, item("tactical_imbuements:flask_of_venom")));
            assertEquals(0, count(player, item("mowziesmobs:naga_fang")));
            assertEquals(1, count(player, item("minecraft:spider_eye")));
            host.run("/give Trader mowziesmobs:naga_fang 1");
            assertFalse(dialogues.buyTrade(player, "venom_flask"));
            assertEquals(1, count(player, item("mowziesmobs:naga_fang")));
            assertEquals(4, count(player, item("tactical_imbuements:flask_of_venom")));

            ArcQuestPlayerManager.getOrCreate(player).setFlag("midevo:dusk_hourglass_completed");
            host.run("/give Trader duel_dimension:dusk_hourglass_shard 2");
            host.run("/give Trader minecraft:glass 2");
            assertFalse(dialogues.buyTrade(player, "dusk_hourglass"));
            host.run("/arcquest dialogue Trader midevo:village_elder_overworld_dialogue");
            assertTrue(dialogues.selectChoice(player, "midevo:village_elder.root.choice_hourglass_shop"));
            assertTrue(dialogues.buyTrade(player, "dusk_hourglass"));
            assertTrue(dialogues.buyTrade(player, "dusk_hourglass"));
            assertEquals(2, count(player, item("duel_dimension:dusk_hourglass")));
        } finally {
            host.server().m_6846_().remove(player);
        }
    }
}
