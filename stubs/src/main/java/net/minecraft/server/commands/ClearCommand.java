// Stand-in for Minecraft's ClearCommand: the form the modpack runs.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** /clear <targets> <item> <maxCount>: takes up to maxCount of the item out of each targeted player's inventory. */
public class ClearCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("clear").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.entities())
                        .then(Commands.m_82129_("item", ResourceLocationArgument.id())
                                .then(Commands.m_82129_("maxCount", IntegerArgumentType.integer()).executes(context -> {
                                    ResourceLocation id = ResourceLocationArgument.getId(context, "item");
                                    Item item = ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null;
                                    if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'");
                                    int maxCount = IntegerArgumentType.getInteger(context, "maxCount");
                                    int removed = 0;
                                    for (Entity target : EntityArgument.getEntities(context, "targets")) {
                                        // Targets that are not players are skipped here, while the
                                        // game's /clear accepts only players as targets.
                                        if (target instanceof Player player) {
                                            removed += player.m_150109_().m_36022_(stack -> stack.m_150930_(item), maxCount, null);
                                        }
                                    }
                                    int total = removed;
                                    context.getSource().m_288197_(() -> Component.m_237110_("commands.clear.success", total), true);
                                    // When nothing was removed, this still reports success and
                                    // returns 0, where the game's /clear fails with an error.
                                    return removed;
                                })))));
    }
}
