// Stand-in for Forge's SimpleChannel: only what the modpack calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of numbered message types. Sending encodes the message; with no client connected,
 * what is sent to players is kept, and receive() decodes and handles a message as its side would.
 */
public class SimpleChannel {
    public record Sent(ServerPlayer player, int index, byte[] data) {
    }

    private record MessageType<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                  Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, MessageType<?>> types = new LinkedHashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return this.name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        this.types.put(messageType, new MessageType<>(index, messageType, encoder, decoder, messageConsumer));
    }

    public List<Class<?>> messageTypes() {
        return List.copyOf(this.types.keySet());
    }

    @SuppressWarnings("unchecked")
    private <M> MessageType<M> typeOf(M message) {
        MessageType<M> type = (MessageType<M>) this.types.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + this.name);
        return type;
    }

    private <M> byte[] encode(M message) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        typeOf(message).encoder().accept(message, buffer);
        return buffer.toByteArray();
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] data = encode(message);
        int index = typeOf(message).index();
        for (ServerPlayer player : target.players()) this.sent.add(new Sent(player, index, data));
    }

    /** To the server; there is no client connection here, so it is only encoded. */
    public <M> void sendToServer(M message) {
        encode(message);
    }

    public List<Sent> sent() {
        return List.copyOf(this.sent);
    }

    /** Decodes the bytes of a message type and runs its handler with the given side and sender. */
    public <M> M receive(Class<M> messageType, byte[] data, NetworkDirection direction, ServerPlayer sender) {
        @SuppressWarnings("unchecked")
        MessageType<M> type = (MessageType<M>) this.types.get(messageType);
        M message = type.decoder().apply(new FriendlyByteBuf(data));
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        type.handler().accept(message, () -> context);
        return message;
    }
}
