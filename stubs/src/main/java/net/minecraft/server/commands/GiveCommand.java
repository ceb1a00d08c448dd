// Stand-in for Minecraft's GiveCommand: the form the modpack runs.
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
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** /give <targets> <item> <count>: each targeted player gets the items; what does not fit drops at their feet. */
public class GiveCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("give").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.entities())
                        .then(Commands.m_82129_("item", ResourceLocationArgument.id())
                                .then(Commands.m_82129_("count", IntegerArgumentType.integer()).executes(context -> {
                                    ResourceLocation id = ResourceLocationArgument.getId(context, "item");
                                    Item item = ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null;
                                    if (item == null) throw new CommandSyntaxException("Unknown item '" + id + "'");
                                    int count = IntegerArgumentType.getInteger(context, "count");
                                    int given = 0;
                                    for (Entity target : EntityArgument.getEntities(context, "targets")) {
                                        // Targets that are not players are skipped, while the
                                        // game's /give accepts only players.
                                        if (target instanceof Player player) {
                                            // The whole count goes into one stack, even above the
                                            // item's stack size, where the game's /give splits it
                                            // into stacks of at most that size.
                                            ItemStack stack = new ItemStack(item, count);
                                            if (!player.m_36356_(stack)) player.m_36176_(stack, false);
                                            given++;
                                        }
                                    }
                                    int players = given;
                                    context.getSource().m_288197_(() -> Component.m_237110_("commands.give.success",
                                            count, id.toString(), players), true);
                                    return given;
                                })))));
    }
}
