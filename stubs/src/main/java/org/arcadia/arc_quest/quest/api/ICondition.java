// Stand-in for ArcQuest's ICondition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** A condition on a player's quest state: completed quests, flags and variables. */
@FunctionalInterface
public interface ICondition {
    boolean test(ServerPlayer player, Set<String> completedQuests, Set<String> flags, Map<String, Integer> variables);

    static ICondition always() {
        return (player, completed, flags, variables) -> true;
    }

    static ICondition flagSet(String flag) {
        return (player, completed, flags, variables) -> flags.contains(flag);
    }

    static ICondition questCompleted(ResourceLocation questId) {
        return (player, completed, flags, variables) -> completed.contains(questId.toString());
    }

    default ICondition or(ICondition other) {
        return (player, completed, flags, variables) -> test(player, completed, flags, variables)
                || other.test(player, completed, flags, variables);
    }
}
