// Stand-in for Minecraft's BlockPosArgument: only what the modpack calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Three coordinates, each a whole number or ~ (relative to the source, with an optional offset). */
public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    public record Coordinates(String x, String y, String z) {
        BlockPos resolve(Vec3 origin) throws CommandSyntaxException {
            return new BlockPos(axis(this.x, origin.f_82479_), axis(this.y, origin.f_82480_), axis(this.z, origin.f_82481_));
        }

        private static int axis(String text, double origin) throws CommandSyntaxException {
            try {
                // Only ~ offsets and plain whole numbers are read. Minecraft also accepts ^ local
                // coordinates, which fail here as an invalid position.
                if (text.startsWith("~")) {
                    return (int) Math.floor(origin + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0.0D));
                }
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid position: " + text);
            }
        }
    }

    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /** getLoadedBlockPos: every position is loaded here. */
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // Minecraft rejects positions that are unloaded or outside the world; this stub resolves
        // any position without those checks.
        return context.getArgument(name, Coordinates.class).resolve(context.getSource().m_81371_());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String[] parts = new String[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader.getString(), start);
                }
                reader.skip();
            }
            parts[i] = reader.readWord();
        }
        return new Coordinates(parts[0], parts[1], parts[2]);
    }
}
