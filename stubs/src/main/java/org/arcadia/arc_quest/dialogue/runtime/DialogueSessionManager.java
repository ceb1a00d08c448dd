// Stand-in for ArcQuest's DialogueSessionManager: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.runtime;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.condition.ConditionBridge;
import org.arcadia.arc_quest.dialogue.api.DialogueAction;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueCondition;
import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;
import org.arcadia.arc_quest.guide.runtime.GuideUnlockService;
import org.arcadia.arc_quest.npc.spec.NpcSpec;
import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;
import org.arcadia.arc_quest.trade.api.TradeShopDefinition;
import org.arcadia.arc_quest.trade.builder.TradeEntryBuilder;
import org.arcadia.arc_quest.trade.offer.ItemTradeOffer;
import org.arcadia.arc_quest.util.CommandExecutor;

/**
 * Runs registered dialogue trees for players: a player is in one dialogue at a time, at one node of it, until a
 * picked choice closes it or leads to no node, or the player logs out. A dialogue's OpenTrade opens a shop for the
 * player, which stays open until another opens or the player logs out.
 */
@Mod.EventBusSubscriber(modid = "arc_quest")
public class DialogueSessionManager {
    public static final DialogueSessionManager INSTANCE = new DialogueSessionManager();
    private static final GuideUnlockService GUIDES = new GuideUnlockService();

    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();
    private final Map<UUID, TradeShopDefinition> openShops = new ConcurrentHashMap<>();
    /** Per player, "shop id/entry id" of the limited entries bought (in memory only). */
    private final Map<UUID, Set<String>> bought = new ConcurrentHashMap<>();

    private record Session(DialogueTree tree, Entity npc, DialogueNode node) {
    }

    public boolean isInDialogue(ServerPlayer player) {
        return sessions.containsKey(player.m_20148_());
    }

    /** Returns the opened tree, or null when the id is unknown or the player is already talking; runs its onOpen actions. */
    public DialogueTree startDialogue(ServerPlayer player, Entity npc, String dialogueId, DialogueContext context) {
        DialogueTree tree = ArcQuestRegistrationEvent.Dialogue.TREES.get(dialogueId);
        Session session = tree == null ? null : new Session(tree, npc, tree.nodes().get(tree.startNodeId()));
        if (session == null || sessions.putIfAbsent(player.m_20148_(), session) != null) {
            return null;
        }
        if (run(player, tree.onOpen())) {
            sessions.remove(player.m_20148_(), session);
        }
        return tree;
    }

    /**
     * What the dialogue screen sends when the player clicks a choice: refused (false) unless the choice belongs to the
     * current node and its conditions hold; else its actions run in order and the dialogue goes to the choice's next
     * node, ending on Close or when there is none.
     */
    public boolean selectChoice(ServerPlayer player, String choiceId) {
        Session session = sessions.get(player.m_20148_());
        DialogueChoice choice = session == null ? null : session.node().choices().stream()
                .filter(c -> c.choiceId().equals(choiceId)).findFirst().orElse(null);
        if (choice == null || !choice.conditions().stream().allMatch(c -> holds(player, session.npc(), c))) {
            return false;
        }
        DialogueNode next = choice.nextNodeId() == null ? null : session.tree().nodes().get(choice.nextNodeId());
        if (run(player, choice.actions()) || next == null) {
            sessions.remove(player.m_20148_(), session);
        } else {
            sessions.replace(player.m_20148_(), session, new Session(session.tree(), session.npc(), next));
        }
        return true;
    }

    /**
     * What the trade screen sends when the player clicks an entry of the open shop: refused (false), changing nothing,
     * unless the entry is in it, visible, not yet bought (when limited) and every cost is held; else the costs are
     * taken and the rewards given.
     */
    public boolean buyTrade(ServerPlayer player, String entryId) {
        TradeShopDefinition shop = openShops.get(player.m_20148_());
        TradeEntryBuilder entry = shop == null ? null : shop.entries().stream()
                .filter(e -> e.id.equals(entryId)).findFirst().orElse(null);
        String key = shop == null ? null : shop.id() + "/" + entryId;
        Inventory inventory = player.m_150109_();
        if (entry == null || !holds(player, entry.visibleCondition)
                || !entry.unlimited && bought.getOrDefault(player.m_20148_(), Set.of()).contains(key)
                || !entry.costs.stream().allMatch(cost -> clear(inventory, cost, 0) >= cost.count())) {
            return false;
        }
        entry.costs.forEach(cost -> clear(inventory, cost, cost.count()));
        for (ItemTradeOffer reward : entry.rewards) {
            ItemStack stack = reward.stack().m_41777_();
            stack.m_41764_(reward.count());
            QuestProgressHandler.giveItem(player, stack);
        }
        if (!entry.unlimited) {
            bought.computeIfAbsent(player.m_20148_(), id -> ConcurrentHashMap.newKeySet()).add(key);
        }
        return true;
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        INSTANCE.sessions.remove(event.getEntity().m_20148_());
        INSTANCE.openShops.remove(event.getEntity().m_20148_());
    }

    /**
     * A right-click on an entity that nobody cancelled: with the main hand, on the server, an entity type with NPC
     * bindings opens the dialogue of the highest-priority binding whose condition holds.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        NpcSpec spec = ArcQuestRegistrationEvent.Npc.SPECS.get(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(event.getTarget().m_6095_())));
        if (spec != null && event.getHand() == InteractionHand.MAIN_HAND && event.getEntity() instanceof ServerPlayer player) {
            spec.bindings.stream().filter(b -> holds(player, event.getTarget(), ConditionBridge.fromSpec(b.condition)))
                    .max(Comparator.comparingInt(b -> b.priority))
                    .ifPresent(b -> INSTANCE.startDialogue(player, event.getTarget(), b.dialogueId, new DialogueContext()));
        }
    }

    /** Runs the actions in order; true when one of them closes the dialogue. */
    private boolean run(ServerPlayer player, List<DialogueAction> actions) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        boolean close = false;
        for (DialogueAction action : actions) {
            if (action instanceof DialogueAction.SetFlag a) {
                data.setFlag(a.flag());
            } else if (action instanceof DialogueAction.GiveItem a) {
                QuestProgressHandler.giveItem(player, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(a.itemId())), a.count()));
            } else if (action instanceof DialogueAction.NotifyInteract a) {
                QuestEventManager.notifyInteract(player, new ResourceLocation(a.targetId()));
            } else if (action instanceof DialogueAction.StartQuest a) {
                QuestProgressHandler.acceptQuestWithCode(player, a.questId());
            } else if (action instanceof DialogueAction.UnlockGuide a) {
                GUIDES.grant(player, new ResourceLocation(a.guideId()));
            } else if (action instanceof DialogueAction.RunCommand a) {
                CommandExecutor.runAsPlayer(player, a.command());
            } else if (action instanceof DialogueAction.OpenTrade a) {
                TradeShopDefinition shop = ArcQuestRegistrationEvent.Trade.SHOPS.get(a.shopId());
                if (shop != null && holds(player, shop.openCondition())) {
                    openShops.put(player.m_20148_(), shop);
                }
            } else {
                close |= action instanceof DialogueAction.Close;
            }
        }
        return close;
    }

    /** Counts (maxCount 0) or takes the cost's item in the inventory; by item, as midevo matches no offer by tag. */
    private static int clear(Inventory inventory, ItemTradeOffer cost, int maxCount) {
        return inventory.m_36022_(stack -> stack.m_150930_(cost.stack().m_41720_()), maxCount, null);
    }

    /** A shop's or entry's condition against the player's quest data; null always holds. */
    private static boolean holds(ServerPlayer player, ICondition condition) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        return condition == null || condition.test(player, data.getCompletedQuestLocations(), data.getAllFlags(), data.getAllVariables());
    }

    /** A condition against the player's quest data and inventory (and, for custom ones, the NPC talked to). */
    private static boolean holds(ServerPlayer player, Entity npc, DialogueCondition condition) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        if (condition instanceof DialogueCondition.HasFlag c) {
            return data.hasFlag(c.flag());
        } else if (condition instanceof DialogueCondition.HasQuest c) {
            return data.isQuestActive(c.questId());
        } else if (condition instanceof DialogueCondition.QuestCompleted c) {
            return data.isQuestCompleted(c.questId());
        } else if (condition instanceof DialogueCondition.QuestPhase c) {
            QuestRuntimeData quest = data.getActiveQuest(c.questId());
            return quest != null && quest.isPhaseActive(c.phaseId());
        } else if (condition instanceof DialogueCondition.HoldItem c) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(c.itemId()));
            return player.m_150109_().m_36022_(stack -> stack.m_150930_(item), 0, null) >= c.count();
        } else if (condition instanceof DialogueCondition.Not c) {
            return !holds(player, npc, c.condition());
        } else if (condition instanceof DialogueCondition.All c) {
            return c.conditions().stream().allMatch(each -> holds(player, npc, each));
        } else if (condition instanceof DialogueCondition.Any c) {
            return c.conditions().stream().anyMatch(each -> holds(player, npc, each));
        }
        return condition instanceof DialogueCondition.CustomCondition c && c.predicate().test(player, npc);
    }
}
