// Stand-in for ArcQuest's ItemReward: only what the modpack calls.
package org.arcadia.arc_quest.quest.reward;

public class ItemReward {
}
