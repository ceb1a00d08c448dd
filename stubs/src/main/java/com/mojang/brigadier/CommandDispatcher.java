// Stand-in for Mojang's brigadier's CommandDispatcher: only what the modpack calls.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Holds the command tree; parses a line against it, word by word, and runs the command it reaches. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();
    private ResultConsumer<S> consumer = (context, success, result) -> {
    };

    /** Adds the literal's tree under the root; a literal registered twice is merged into one. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName()) instanceof LiteralCommandNode<S> merged ? merged : node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Parses and runs one line (no leading slash) for the source; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Parsed<S> parsed = parse(root, reader, new LinkedHashMap<>(), source);
        CommandContext<S> context = new CommandContext<>(source, input, parsed.arguments());
        try {
            int result = parsed.command().run(context);
            consumer.onCommandComplete(context, true, result);
            return result;
        } catch (CommandSyntaxException e) {
            consumer.onCommandComplete(context, false, 0);
            throw e;
        }
    }

    /** Told the outcome of every command that ran. */
    public void setConsumer(ResultConsumer<S> consumer) {
        this.consumer = consumer;
    }

    private record Parsed<S>(Command<S> command, Map<String, Object> arguments) {
    }

    /**
     * Tries the children the source may use, in order; the first whose part reads and whose subtree reaches a
     * command at the end of the line wins. With none, the error of the one that read furthest is thrown.
     */
    private Parsed<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        int errorCursor = -1;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), reader.getCursor());
                }
                if (!reader.canRead()) {
                    if (child.getCommand() == null) {
                        throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(),
                                reader.getCursor());
                    }
                    return new Parsed<>(child.getCommand(), childArguments);
                }
                reader.skip();
                return parse(child, reader, childArguments, source);
            } catch (CommandSyntaxException e) {
                if (reader.getCursor() > errorCursor) {
                    error = e;
                    errorCursor = reader.getCursor();
                }
                reader.setCursor(start);
            }
        }
        throw error != null ? error
                : new CommandSyntaxException("Unknown or incomplete command", reader.getString(), start);
    }
}
