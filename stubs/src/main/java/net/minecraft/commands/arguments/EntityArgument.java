// Stand-in for Minecraft's EntityArgument: only what the modpack calls.
package net.minecraft.commands.arguments;

import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A player or entities: a name, a UUID, or @s or @p, optionally with [nbt={...}]. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static EntityArgument entities() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    public static List<Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) {
            reader.skip();
        }
        String word = reader.readUnquotedString();
        String token = reader.getString().substring(start, reader.getCursor());
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected a player", reader.getString(), start);
        }
        CompoundTag nbt = null;
        if (selector && reader.canRead() && reader.peek() == '[') {
            reader.skip();
            // Only the nbt option is read. Minecraft's selectors take many others, such as type,
            // distance and limit, which fail here as an unknown option.
            if (!reader.readUnquotedString().equals("nbt")) {
                throw new CommandSyntaxException("Unknown option", reader.getString(), reader.getCursor());
            }
            reader.expect('=');
            nbt = TagParser.readStruct(reader);
            reader.expect(']');
        }
        return new EntitySelector(token, nbt);
    }
}
