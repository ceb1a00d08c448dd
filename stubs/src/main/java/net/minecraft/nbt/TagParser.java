// Stand-in for Minecraft's TagParser: reads the text form of NBT in commands.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads {key:value,...} compounds whose values are compounds, [lists], "quoted" strings, numbers with an optional
 * type letter (1b byte, 2s short, 3L long, 4f float, 5d double, 6 int, 7.5 double) and other words as strings.
 */
public class TagParser {
    private TagParser() {
    }

    /**
     * Spaces between tokens are not skipped here, unlike Minecraft's parser, which accepts them.
     */
    public static CompoundTag readStruct(StringReader reader) throws CommandSyntaxException {
        reader.expect('{');
        CompoundTag compound = new CompoundTag();
        while (reader.canRead() && reader.peek() != '}') {
            String key = reader.readString();
            reader.expect(':');
            compound.m_128365_(key, readValue(reader));
            if (!reader.canRead() || reader.peek() != ',') {
                break;
            }
            reader.skip();
        }
        reader.expect('}');
        return compound;
    }

    private static Tag readValue(StringReader reader) throws CommandSyntaxException {
        char next = reader.canRead() ? reader.peek() : ' ';
        if (next == '{') {
            return readStruct(reader);
        }
        // Typed arrays such as [I;1,2] fail to parse here, while Minecraft reads them as byte, int
        // or long arrays.
        if (next == '[') {
            reader.skip();
            ListTag list = new ListTag();
            while (reader.canRead() && reader.peek() != ']') {
                list.add(readValue(reader));
                if (!reader.canRead() || reader.peek() != ',') {
                    break;
                }
                reader.skip();
            }
            reader.expect(']');
            return list;
        }
        if (next == '"' || next == '\'') {
            return StringTag.m_129297_(reader.readString());
        }
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected value", reader.getString(), start);
        }
        return number(word);
    }

    private static Tag number(String word) {
        String digits = word.substring(0, word.length() - 1);
        try {
            return switch (Character.toLowerCase(word.charAt(word.length() - 1))) {
                case 'b' -> new CompoundTag.Primitive(Tag.TAG_BYTE, Byte.parseByte(digits));
                case 's' -> new CompoundTag.Primitive(Tag.TAG_SHORT, Short.parseShort(digits));
                case 'l' -> new CompoundTag.Primitive(Tag.TAG_LONG, Long.parseLong(digits));
                case 'f' -> new CompoundTag.Primitive(Tag.TAG_FLOAT, Float.parseFloat(digits));
                case 'd' -> new CompoundTag.Primitive(Tag.TAG_DOUBLE, Double.parseDouble(digits));
                default -> word.contains(".") ? new CompoundTag.Primitive(Tag.TAG_DOUBLE, Double.parseDouble(word))
                        : new CompoundTag.Primitive(Tag.TAG_INT, Integer.parseInt(word));
            };
        } catch (NumberFormatException e) {
            // true and false stay strings here, while Minecraft reads them as the bytes 1 and 0.
            return StringTag.m_129297_(word);
        }
    }
}
