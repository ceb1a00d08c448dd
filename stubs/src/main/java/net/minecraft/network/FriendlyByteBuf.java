// Stand-in for Minecraft's FriendlyByteBuf: only what the modpack calls.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/**
 * A packet buffer: written in order, then read back in the same order. Numbers are written as bytes; item stacks
 * travel as copies beside the bytes, since this host has no item serializer.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final Deque<Object> objects = new ArrayDeque<>();
    private DataInputStream in;

    public FriendlyByteBuf() {
    }

    private DataOutputStream out() {
        // Once a read has begun, any write throws here, unlike Minecraft's buffer, whose reader
        // and writer indices move independently.
        if (in != null) {
            throw new IllegalStateException("The buffer is being read");
        }
        return out;
    }

    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    private interface Write {
        void run(DataOutputStream out) throws IOException;
    }

    private interface Read<T> {
        T run(DataInputStream in) throws IOException;
    }

    private FriendlyByteBuf write(Write write) {
        try {
            write.run(out());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(Read<T> read) {
        try {
            return read.run(in());
        } catch (IOException e) {
            // Every IOException, a too-long VarInt included, surfaces here as
            // IndexOutOfBoundsException, while Minecraft throws a plain RuntimeException for a
            // VarInt longer than five bytes.
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
    }

    public FriendlyByteBuf writeInt(int value) {
        return write(o -> o.writeInt(value));
    }

    public int readInt() {
        return read(DataInputStream::readInt);
    }

    public FriendlyByteBuf writeLong(long value) {
        return write(o -> o.writeLong(value));
    }

    public long readLong() {
        return read(DataInputStream::readLong);
    }

    public FriendlyByteBuf writeFloat(float value) {
        return write(o -> o.writeFloat(value));
    }

    public float readFloat() {
        return read(DataInputStream::readFloat);
    }

    public FriendlyByteBuf writeDouble(double value) {
        return write(o -> o.writeDouble(value));
    }

    public double readDouble() {
        return read(DataInputStream::readDouble);
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return write(o -> o.writeBoolean(value));
    }

    public boolean readBoolean() {
        return read(DataInputStream::readBoolean);
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        return write(o -> {
            int rest = value;
            while ((rest & -128) != 0) {
                o.writeByte(rest & 127 | 128);
                rest >>>= 7;
            }
            o.writeByte(rest);
        });
    }

    /** readVarInt */
    public int m_130242_() {
        return read(i -> {
            int value = 0;
            int shift = 0;
            byte b;
            do {
                b = i.readByte();
                value |= (b & 127) << shift;
                shift += 7;
                if (shift > 35) {
                    throw new IOException("VarInt too big");
                }
            } while ((b & 128) != 0);
            return value;
        });
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID id) {
        return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    /** readUUID */
    public UUID m_130259_() {
        return new UUID(readLong(), readLong());
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeItem */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // The copy is queued, not encoded, so stacks come back first in, first out, whatever was
        // written between them.
        objects.add(stack.m_41777_());
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        Object stack = objects.poll();
        if (!(stack instanceof ItemStack item)) {
            throw new IndexOutOfBoundsException("No item stack left in the buffer");
        }
        return item;
    }
}
