package org.mivavik.awe.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import moe.plushie.armourers_workshop.core.data.DataDomain;
import moe.plushie.armourers_workshop.core.skin.SkinDescriptor;
import moe.plushie.armourers_workshop.init.command.FileArgumentType;
import moe.plushie.armourers_workshop.init.platform.EnvironmentManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.mivavik.awe.config.AweConfig;
import org.mivavik.awe.util.SkinApplier;

/**
 * Handles registration and logic for all AWE mod commands.
 */
public class AweCommands {

    /**
     * Registers all commands for the AWE mod with the command dispatcher.
     *
     * @param dispatcher The command dispatcher to register commands with.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Builds "/awe setskin <skin_identifier>" and "/awe removeskin"; the requires predicate
        // sits on the root node, so both subcommands are gated by it.
        dispatcher.register(Commands.m_82127_("awe")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("setskin")
                        .then(Commands.m_82129_("skin_identifier", new FileArgumentType(EnvironmentManager.getSkinLibraryDirectory()))
                                .executes(context -> setSkinConfig(context.getSource(), FileArgumentType.getString(context, "skin_identifier")))
                        )
                )
                .then(Commands.m_82127_("removeskin")
                        .executes(context -> removeSkinConfig(context.getSource()))
                )
        );
    }

    /**
     * Logic for the '/awe setskin' command.
     * @param source The source of the command.
     * @param rawIdentifier The raw skin identifier from the command argument.
     * @return 1 if successful, 0 otherwise.
     * @throws CommandSyntaxException if the source is not a player
     */
    private static int setSkinConfig(CommandSourceStack source, String rawIdentifier) throws CommandSyntaxException {
        Player player = source.m_81375_();
        ItemStack heldItem = player.m_21205_();

        // Rejects an empty main hand before any registry lookup or config change.
        if (heldItem.m_41619_()) {
            source.m_81352_(Component.m_237113_("You must be holding an item in your main hand."));
            return 0;
        }

        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
        if (registryName == null) {
            source.m_81352_(Component.m_237113_("The held item does not have a valid registry name."));
            return 0;
        }

        String finalIdentifier = rawIdentifier;
        // Only identifiers starting with "/" are normalized; anything else is checked and stored
        // exactly as typed. The stored string is the one that was checked, so the config holds a
        // path already known to load.
        if (rawIdentifier.startsWith("/")) {
            finalIdentifier = DataDomain.DEDICATED_SERVER.normalize(rawIdentifier);
        }

        // Checked before the config is touched, so a path that does not load is never written to
        // the file.
        SkinDescriptor descriptor = SkinApplier.loadSkinDescriptor(finalIdentifier);
        if (descriptor == null || descriptor.isEmpty()) {
            source.m_81352_(Component.m_237113_("Error: Skin not found for identifier."));
            source.m_81352_(Component.m_237113_("Path: '" + finalIdentifier + "'"));
            source.m_81352_(Component.m_237113_("Please check the path and ensure the skin exists."));
            return 0;
        }

        String itemId = registryName.toString();
        // Same "item=skin" form that getSkinMappings splits on the first "=", e.g. "awe:debug" and
        // "/debug.armour" give "awe:debug=/debug.armour".
        String newEntry = itemId + "=" + finalIdentifier;

        // Get current mappings, create a mutable copy, and add/update entry
        List<? extends String> currentMappings = AweConfig.COMMON.SKIN_MAPPINGS.get();
        // Copied into an ArrayList so set and add work whatever list type the config returns.
        List<String> newMappings = new ArrayList<>(currentMappings);
        boolean updated = false;

        for (int i = 0; i < newMappings.size(); i++) {
            // The prefix includes "=", so "awe:debug" does not match an entry for "awe:debug_two".
            // Only the first matching entry is replaced.
            if (newMappings.get(i).trim().startsWith(itemId + "=")) {
                newMappings.set(i, newEntry);
                updated = true;
                break;
            }
        }

        if (!updated) {
            newMappings.add(newEntry);
            source.m_288197_(() -> Component.m_237113_("Added new skin for '" + itemId + "'."), true);
        } else {
            source.m_288197_(() -> Component.m_237113_("Updated skin for '" + itemId + "'."), true);
        }

        // Save the new list to the config file and rebake
        AweConfig.COMMON.SKIN_MAPPINGS.set(newMappings);
        AweConfig.COMMON_SPEC.save();
        AweConfig.bakeConfig();

        source.m_288197_(() -> Component.m_237113_("Config saved successfully."), true);
        return 1;
    }

    /**
     * Logic for the '/awe removeskin' command.
     * Removes the skin mapping for the item currently held in the main hand.
     *
     * @param source The source of the command.
     * @return 1 if successful, 0 otherwise.
     * @throws CommandSyntaxException if the source is not a player
     */
    private static int removeSkinConfig(CommandSourceStack source) throws CommandSyntaxException {
        Player player = source.m_81375_();
        ItemStack heldItem = player.m_21205_();

        if (heldItem.m_41619_()) {
            source.m_81352_(Component.m_237113_("You must be holding an item in your main hand."));
            return 0;
        }

        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
        if (registryName == null) {
            source.m_81352_(Component.m_237113_("The held item does not have a valid registry name."));
            return 0;
        }

        String itemIdToRemove = registryName.toString();

        // Get current mappings and filter out the one to be removed
        List<? extends String> currentMappings = AweConfig.COMMON.SKIN_MAPPINGS.get();
        // Drops every entry for the item, including duplicates, using the same "id=" prefix rule
        // as setskin.
        List<String> newMappings = currentMappings.stream()
                .filter(mapping -> !mapping.trim().startsWith(itemIdToRemove + "="))
                .collect(Collectors.toList());

        // Check if a mapping was actually removed
        if (newMappings.size() == currentMappings.size()) {
            source.m_81352_(Component.m_237113_("No skin mapping found for '" + itemIdToRemove + "' in the config."));
            return 0;
        }

        // Save the new list to the config file and rebake
        AweConfig.COMMON.SKIN_MAPPINGS.set(newMappings);
        AweConfig.COMMON_SPEC.save();
        AweConfig.bakeConfig();

        source.m_288197_(() -> Component.m_237113_("Removed skin mapping for '" + itemIdToRemove + "'."), true);
        // Nothing here strips tags from stacks that already received the skin; removal only stops
        // future applications.
        source.m_288197_(() -> Component.m_237113_("Config saved successfully. Skin will no longer be applied to new items."), true);
        return 1;
    }
}
