// Stand-in for Armourer's Workshop's FileArgumentType: only what the modpack calls.
package moe.plushie.armourers_workshop.init.command;

import java.io.File;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A path of a file under a root folder, read up to the next space. */
public class FileArgumentType implements ArgumentType<String> {
    private final File rootFile;

    public FileArgumentType(File rootFile) {
        this.rootFile = rootFile;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String path = reader.readWord();
        if (path.isEmpty()) {
            throw new CommandSyntaxException("Expected a file path under " + rootFile, reader.getString(), start);
        }
        return path;
    }
}
