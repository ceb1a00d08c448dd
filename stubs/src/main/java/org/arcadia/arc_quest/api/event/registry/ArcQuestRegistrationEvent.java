// Stand-in for ArcQuest's ArcQuestRegistrationEvent: only what the modpack calls.
package org.arcadia.arc_quest.api.event.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import org.arcadia.arc_quest.dialogue.api.DialogueTree;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.api.GuideGroupDefinition;
import org.arcadia.arc_quest.guide.registry.GuideRegistry;
import org.arcadia.arc_quest.npc.spec.NpcSpec;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestGroupDefinition;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;

/** Posted on each mod's bus while ArcQuest loads; mods add their quests, dialogues, guides, NPCs and shops. */
public class ArcQuestRegistrationEvent extends Event {
    public static class Quest extends ArcQuestRegistrationEvent {
        public void register(QuestDefinition quest) {
            QuestRegistry.register(quest);
        }

        public void registerGroup(QuestGroupDefinition group) {
            QuestRegistry.GROUPS.put(group.id(), group);
        }

        public void assignQuestToGroup(String questId, String groupId) {
            QuestRegistry.QUEST_GROUPS.put(questId, groupId);
        }
    }

    public static class Dialogue extends ArcQuestRegistrationEvent {
        public static final Map<String, DialogueTree> TREES = new LinkedHashMap<>();

        public void register(DialogueTree tree) {
            if (TREES.putIfAbsent(tree.dialogueId(), tree) != null) {
                throw new IllegalStateException("Duplicate dialogue " + tree.dialogueId());
            }
        }
    }

    public static class Guide extends ArcQuestRegistrationEvent {
        public void register(GuideDefinition guide) {
            GuideRegistry.GUIDES.put(guide.id(), guide);
        }

        public void registerGroup(GuideGroupDefinition group) {
            GuideRegistry.GROUPS.put(group.id(), group);
        }

        public void assignGuideToGroup(ResourceLocation guideId, ResourceLocation groupId) {
            GuideRegistry.GUIDE_GROUPS.put(guideId, groupId);
        }
    }

    public static class Npc extends ArcQuestRegistrationEvent {
        public static final Map<String, NpcSpec> SPECS = new LinkedHashMap<>();

        public void register(NpcSpec spec) {
            SPECS.put(spec.entityType, spec);
        }
    }

    public static class Trade extends ArcQuestRegistrationEvent {
        public static final Map<String, TradeShopDefinition> SHOPS = new LinkedHashMap<>();

        public void register(TradeShopDefinition shop) {
            SHOPS.put(shop.id(), shop);
        }
    }
}
