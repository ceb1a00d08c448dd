// Stand-in for ArcQuest's ArcQuestPlayer: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.quest.api.QuestState;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;

/** One player's quest data: active, completed and failed quests, flags, variables and guides. */
public class ArcQuestPlayer {
    private final Map<String, QuestRuntimeData> activeQuests = new LinkedHashMap<>();
    private final Set<String> completedQuests = new LinkedHashSet<>();
    private final Set<String> failedQuests = new LinkedHashSet<>();
    private final Set<String> flags = new LinkedHashSet<>();
    private final Map<String, Integer> variables = new HashMap<>();
    private final Set<ResourceLocation> unlockedGuides = new LinkedHashSet<>();
    private final Set<ResourceLocation> seenGuides = new LinkedHashSet<>();
    private String trackedQuestId;

    public void addActiveQuest(QuestRuntimeData quest) {
        activeQuests.put(quest.questId, quest);
    }

    public QuestRuntimeData getActiveQuest(String questId) {
        return activeQuests.get(questId);
    }

    public Map<String, QuestRuntimeData> getAllActiveQuests() {
        return activeQuests;
    }

    public boolean isQuestActive(String questId) {
        return activeQuests.containsKey(questId);
    }

    public boolean isQuestCompleted(String questId) {
        return completedQuests.contains(questId);
    }

    public boolean isQuestFailed(String questId) {
        return failedQuests.contains(questId);
    }

    public Set<String> getCompletedQuests() {
        return completedQuests;
    }

    public Set<String> getCompletedQuestLocations() {
        return completedQuests;
    }

    public Set<String> getFailedQuests() {
        return failedQuests;
    }

    public void markCompleted(String questId) {
        QuestRuntimeData quest = activeQuests.remove(questId);
        if (quest != null) {
            quest.setState(QuestState.COMPLETED);
        }
        failedQuests.remove(questId);
        completedQuests.add(questId);
    }

    public void resetQuest(String questId) {
        activeQuests.remove(questId);
        completedQuests.remove(questId);
        failedQuests.remove(questId);
        if (questId.equals(trackedQuestId)) {
            trackedQuestId = null;
        }
    }

    public boolean hasFlag(String flag) {
        return flags.contains(flag);
    }

    public void setFlag(String flag) {
        flags.add(flag);
    }

    public void removeFlag(String flag) {
        flags.remove(flag);
    }

    public Set<String> getAllFlags() {
        return flags;
    }

    public Map<String, Integer> getAllVariables() {
        return variables;
    }

    public boolean isGuideUnlocked(ResourceLocation guideId) {
        return unlockedGuides.contains(guideId);
    }

    public void unlockGuide(ResourceLocation guideId) {
        unlockedGuides.add(guideId);
    }

    public void revokeGuideUnlock(ResourceLocation guideId) {
        unlockedGuides.remove(guideId);
        seenGuides.remove(guideId);
    }

    public Set<ResourceLocation> getUnlockedGuides() {
        return unlockedGuides;
    }

    public Set<ResourceLocation> getSeenGuides() {
        return seenGuides;
    }

    public String getTrackedQuestId() {
        return trackedQuestId;
    }

    public void setTrackedQuestId(String questId) {
        this.trackedQuestId = questId;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("flags", strings(flags));
        tag.m_128365_("completed", strings(completedQuests));
        tag.m_128365_("failed", strings(failedQuests));
        ListTag guides = new ListTag();
        unlockedGuides.forEach(id -> guides.add(StringTag.m_129297_(id.toString())));
        tag.m_128365_("guides", guides);
        CompoundTag vars = new CompoundTag();
        variables.forEach(vars::m_128405_);
        tag.m_128365_("variables", vars);
        CompoundTag active = new CompoundTag();
        for (QuestRuntimeData quest : activeQuests.values()) {
            CompoundTag questTag = new CompoundTag();
            questTag.m_128365_("active", strings(quest.getActivePhaseIds()));
            questTag.m_128365_("done", strings(quest.getCompletedPhaseIds()));
            CompoundTag progress = new CompoundTag();
            quest.getProgress().forEach((phase, values) -> {
                CompoundTag counts = new CompoundTag();
                for (int i = 0; i < values.length; i++) {
                    counts.m_128405_(String.valueOf(i), values[i]);
                }
                progress.m_128365_(phase, counts);
            });
            questTag.m_128365_("progress", progress);
            active.m_128365_(quest.questId, questTag);
        }
        tag.m_128365_("active", active);
        if (trackedQuestId != null) {
            tag.m_128359_("tracked", trackedQuestId);
        }
        return tag;
    }

    public static ArcQuestPlayer load(CompoundTag tag) {
        ArcQuestPlayer data = new ArcQuestPlayer();
        readStrings(tag, "flags", data.flags);
        readStrings(tag, "completed", data.completedQuests);
        readStrings(tag, "failed", data.failedQuests);
        Set<String> guides = new LinkedHashSet<>();
        readStrings(tag, "guides", guides);
        guides.forEach(id -> data.unlockedGuides.add(new ResourceLocation(id)));
        CompoundTag vars = tag.m_128469_("variables");
        for (String key : vars.m_128431_()) {
            data.variables.put(key, vars.m_128451_(key));
        }
        CompoundTag active = tag.m_128469_("active");
        for (String questId : active.m_128431_()) {
            CompoundTag questTag = active.m_128469_(questId);
            QuestRuntimeData quest = new QuestRuntimeData(questId);
            CompoundTag progress = questTag.m_128469_("progress");
            Set<String> phases = new LinkedHashSet<>();
            readStrings(questTag, "active", phases);
            for (String phase : phases) {
                CompoundTag counts = progress.m_128469_(phase);
                quest.activatePhase(phase, counts.m_128431_().size());
                for (String index : counts.m_128431_()) {
                    quest.setObjectiveProgress(phase, Integer.parseInt(index), counts.m_128451_(index));
                }
            }
            Set<String> done = new LinkedHashSet<>();
            readStrings(questTag, "done", done);
            done.forEach(quest::completePhase);
            data.activeQuests.put(questId, quest);
        }
        if (tag.m_128441_("tracked")) {
            data.trackedQuestId = tag.m_128461_("tracked");
        }
        return data;
    }

    private static ListTag strings(Set<String> values) {
        ListTag list = new ListTag();
        values.forEach(value -> list.add(StringTag.m_129297_(value)));
        return list;
    }

    private static void readStrings(CompoundTag tag, String key, Set<String> into) {
        ListTag list = tag.m_128437_(key, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            into.add(list.m_128778_(i));
        }
    }
}
