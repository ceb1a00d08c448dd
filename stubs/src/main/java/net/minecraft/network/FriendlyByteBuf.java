// Stand-in for Minecraft's FriendlyByteBuf: only what the modpack calls.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.ByteArrayInputStream;

/** A packet's bytes: written in order, then read back in the same order. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(this.bytes);
    private DataInputStream in;

    public FriendlyByteBuf() {
    }

    /** A buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return this.bytes.toByteArray();
    }

    private DataInputStream in() {
        if (this.in == null) this.in = new DataInputStream(new ByteArrayInputStream(toByteArray()));
        return this.in;
    }

    private interface Write {
        void run() throws IOException;
    }

    private FriendlyByteBuf write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public FriendlyByteBuf writeInt(int value) {
        return write(() -> this.out.writeInt(value));
    }

    public FriendlyByteBuf writeLong(long value) {
        return write(() -> this.out.writeLong(value));
    }

    public FriendlyByteBuf writeFloat(float value) {
        return write(() -> this.out.writeFloat(value));
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return write(() -> this.out.writeBoolean(value));
    }

    /** writeVarInt: seven bits a byte, low bits first. */
    public FriendlyByteBuf m_130130_(int value) {
        return write(() -> {
            int v = value;
            while ((v & -128) != 0) {
                this.out.writeByte(v & 127 | 128);
                v >>>= 7;
            }
            this.out.writeByte(v);
        });
    }

    public int readInt() {
        try {
            return in().readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readLong() {
        try {
            return in().readLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public float readFloat() {
        try {
            return in().readFloat();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean readBoolean() {
        try {
            return in().readBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** readVarInt */
    public int m_130242_() {
        try {
            int value = 0;
            int shift = 0;
            byte b;
            do {
                b = in().readByte();
                value |= (b & 127) << shift;
                shift += 7;
                if (shift > 35) throw new RuntimeException("VarInt too big");
            } while ((b & 128) != 0);
            return value;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
