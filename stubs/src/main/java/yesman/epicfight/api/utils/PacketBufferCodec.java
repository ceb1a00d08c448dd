// Stand-in for Epic Fight's PacketBufferCodec: only what the modpack calls.
package yesman.epicfight.api.utils;

/** How a value of a skill data key is named on the wire; the stand-in keeps only the value type. */
public class PacketBufferCodec<T> {
    public static final PacketBufferCodec<Boolean> BOOLEAN = new PacketBufferCodec<>(Boolean.class);
    public static final PacketBufferCodec<Integer> INTEGER = new PacketBufferCodec<>(Integer.class);
    public static final PacketBufferCodec<Float> FLOAT = new PacketBufferCodec<>(Float.class);

    private final Class<T> type;

    public PacketBufferCodec(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return this.type;
    }

    public static final PacketBufferCodec<net.minecraft.nbt.CompoundTag> COMPOUND_TAG = new PacketBufferCodec<>(net.minecraft.nbt.CompoundTag.class);
}
