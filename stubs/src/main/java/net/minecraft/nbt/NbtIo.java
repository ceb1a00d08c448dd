// Stand-in for Minecraft's NbtIo: only what the modpack calls.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Writes and reads a compound as gzip-compressed typed entries (type byte, name, payload). */
public class NbtIo {
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            write(tag, out);
        }
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (CompoundTag) read(Tag.TAG_COMPOUND, in);
        }
    }

    private static void write(Tag tag, DataOutputStream out) throws IOException {
        if (tag instanceof CompoundTag compound) {
            for (String key : compound.m_128431_()) {
                Tag child = compound.m_128423_(key);
                out.writeByte(child.m_7060_());
                out.writeUTF(key);
                write(child, out);
            }
            out.writeByte(0);
        } else if (tag instanceof ListTag list) {
            out.writeByte(list.m_7264_());
            out.writeInt(list.size());
            for (Tag child : list) write(child, out);
        } else if (tag instanceof StringTag string) {
            out.writeUTF(string.m_7916_());
        } else if (tag instanceof CompoundTag.Primitive p) {
            switch (p.id) {
                case Tag.TAG_BYTE -> out.writeByte(((Number) p.value).byteValue());
                case Tag.TAG_SHORT -> out.writeShort(((Number) p.value).shortValue());
                case Tag.TAG_INT -> out.writeInt(((Number) p.value).intValue());
                case Tag.TAG_LONG -> out.writeLong(((Number) p.value).longValue());
                case Tag.TAG_FLOAT -> out.writeFloat(((Number) p.value).floatValue());
                case Tag.TAG_DOUBLE -> out.writeDouble(((Number) p.value).doubleValue());
                case Tag.TAG_INT_ARRAY -> {
                    int[] array = (int[]) p.value;
                    out.writeInt(array.length);
                    for (int value : array) out.writeInt(value);
                }
                default -> throw new IOException("Unknown tag type " + p.id);
            }
        }
    }

    private static Tag read(int type, DataInputStream in) throws IOException {
        switch (type) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (int child = in.readByte(); child != 0; child = in.readByte()) {
                    String key = in.readUTF();
                    compound.m_128365_(key, read(child, in));
                }
                return compound;
            }
            case Tag.TAG_LIST -> {
                int elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(read(elementType, in));
                return list;
            }
            case Tag.TAG_STRING -> {
                return StringTag.m_129297_(in.readUTF());
            }
            case Tag.TAG_BYTE -> {
                return new CompoundTag.Primitive(type, in.readByte());
            }
            case Tag.TAG_SHORT -> {
                return new CompoundTag.Primitive(type, in.readShort());
            }
            case Tag.TAG_INT -> {
                return new CompoundTag.Primitive(type, in.readInt());
            }
            case Tag.TAG_LONG -> {
                return new CompoundTag.Primitive(type, in.readLong());
            }
            case Tag.TAG_FLOAT -> {
                return new CompoundTag.Primitive(type, in.readFloat());
            }
            case Tag.TAG_DOUBLE -> {
                return new CompoundTag.Primitive(type, in.readDouble());
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] array = new int[in.readInt()];
                for (int i = 0; i < array.length; i++) array[i] = in.readInt();
                return new CompoundTag.Primitive(type, array);
            }
            // Byte arrays and long arrays, which Minecraft reads, end here with an IOException, so
            // files holding them fail to load.
            default -> throw new IOException("Unknown tag type " + type);
        }
    }
}
