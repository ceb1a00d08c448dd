// Stand-in for ArcQuest's QuestRuntimeData: only what the modpack calls.
package org.arcadia.arc_quest.quest.data;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.arcadia.arc_quest.quest.api.QuestState;

/** A player's progress in one quest: its state, its active and completed phases and objective counts. */
public class QuestRuntimeData {
    public final String questId;
    private QuestState state = QuestState.ACTIVE;
    private final Set<String> activePhases = new LinkedHashSet<>();
    private final Set<String> completedPhases = new LinkedHashSet<>();
    private final Map<String, int[]> progress = new HashMap<>();

    public QuestRuntimeData(String questId) {
        this.questId = questId;
    }

    public QuestState getState() {
        return state;
    }

    public void setState(QuestState state) {
        this.state = state;
    }

    public void activatePhase(String phaseId, int objectiveCount) {
        activePhases.add(phaseId);
        completedPhases.remove(phaseId);
        progress.put(phaseId, new int[objectiveCount]);
    }

    public void completePhase(String phaseId) {
        activePhases.remove(phaseId);
        completedPhases.add(phaseId);
    }

    public Set<String> getActivePhaseIds() {
        return activePhases;
    }

    public Set<String> getCompletedPhaseIds() {
        return completedPhases;
    }

    public boolean isPhaseActive(String phaseId) {
        return activePhases.contains(phaseId);
    }

    public boolean isPhaseCompleted(String phaseId) {
        return completedPhases.contains(phaseId);
    }

    public int getObjectiveProgress(String phaseId, int index) {
        int[] values = progress.get(phaseId);
        return values == null || index < 0 || index >= values.length ? 0 : values[index];
    }

    public void setObjectiveProgress(String phaseId, int index, int value) {
        int[] values = progress.get(phaseId);
        if (values != null && index >= 0 && index < values.length) {
            values[index] = value;
        }
    }

    public Map<String, int[]> getProgress() {
        return progress;
    }
}
