// Stand-in for Mojang's brigadier's ArgumentCommandNode: only what the modpack calls.
package com.mojang.brigadier.tree;

import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
                               SuggestionProvider<S> customSuggestions) {
        super(command, requirement);
        this.name = name;
        this.type = type;
        // Stored but never read in this stub; Brigadier's node lists suggestions from it when set.
        this.customSuggestions = customSuggestions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        arguments.put(name, type.parse(reader));
    }
}
