// Stand-in for ArcQuest's commands: the forms the modpack runs.
package org.arcadia.arc_quest.command;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;

/**
 * /arcquest dialogue <player> <dialogue> opens a registered dialogue for the player; /arcquest give <player> <quest>
 * has the player accept a registered quest. Either fails when ArcQuest refuses.
 */
@Mod.EventBusSubscriber(modid = "arc_quest")
public class ArcQuestCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("arcquest").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("dialogue").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("dialogue", ResourceLocationArgument.id()).executes(context -> {
                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                            String dialogue = ResourceLocationArgument.getId(context, "dialogue").toString();
                            if (DialogueSessionManager.INSTANCE.startDialogue(player, null, dialogue, new DialogueContext()) == null) {
                                context.getSource().m_81352_(Component.m_237113_("Cannot open dialogue " + dialogue));
                                return 0;
                            }
                            return 1;
                        }))))
                .then(Commands.m_82127_("give").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("quest", ResourceLocationArgument.id()).executes(context -> {
                            String quest = ResourceLocationArgument.getId(context, "quest").toString();
                            QuestRejectCodeDictionary.Code code = QuestProgressHandler.acceptQuestWithCode(
                                    EntityArgument.m_91474_(context, "player"), quest);
                            if (code != QuestRejectCodeDictionary.Code.OK) {
                                context.getSource().m_81352_(Component.m_237113_("Cannot give quest " + quest + ": " + code));
                                return 0;
                            }
                            return 1;
                        })))));
    }
}
