// Stand-in for ArcQuest's ItemReward: only what the modpack calls.
package org.arcadia.arc_quest.quest.reward;

import net.minecraft.world.item.Item;

public record ItemReward(Item item, int count) {
}
