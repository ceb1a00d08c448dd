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
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A channel of indexed messages. Every message sent is encoded and decoded again, as it would be on the wire. Messages
 * to the server are handled at once with the host's player as sender; messages to clients are kept, since this host
 * runs no client connection.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();
    private final List<Sent> sentToClients = new ArrayList<>();

    /**
     * The protocol version is ignored.
     */
    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    /** The message classes registered, in index order. */
    public List<Class<?>> getMessageTypes() {
        return List.copyOf(byClass.keySet());
    }

    /** The messages sent to clients so far, oldest first. */
    public List<Sent> getSentToClients() {
        return List.copyOf(sentToClients);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        add(new Message<>(index, type, null, encoder, decoder, handler));
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    private void add(Message<?> message) {
        for (Message<?> existing : byClass.values()) {
            if (existing.index == message.index) {
                throw new IllegalArgumentException("Duplicate message index " + message.index + " on " + name);
            }
        }
        byClass.put(message.type, message);
    }

    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The server side runs at once on the calling thread, and its sender is the first player
        // in the server's list, or null when no server has been set or nobody is online.
        List<ServerPlayer> players = server == null ? List.of() : server.m_6846_().m_11314_();
        deliver(message, NetworkDirection.PLAY_TO_SERVER, players.isEmpty() ? null : players.get(0));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        sentToClients.add(new Sent(target, roundTrip(message, NetworkDirection.PLAY_TO_CLIENT)));
    }

    @SuppressWarnings("unchecked")
    private <M> M roundTrip(M message, NetworkDirection direction) {
        Message<M> type = (Message<M>) byClass.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        if (type.direction != null && type.direction != direction) {
            throw new IllegalStateException(message.getClass().getName() + " is not sent " + direction);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        type.encoder.accept(message, buffer);
        return type.decoder.apply(buffer);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        M received = roundTrip(message, direction);
        Message<M> type = (Message<M>) byClass.get(message.getClass());
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        type.handler.accept(received, () -> context);
    }

    /** A message that went to clients, as they would have decoded it. */
    public record Sent(PacketDistributor.PacketTarget target, Object message) {
    }

    private record Message<M>(int index, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            // Forge passes the consumer to enqueueWork for the main thread; here it is called
            // directly, which comes to the same since Context.enqueueWork runs work at once, and
            // setPacketHandled does nothing.
            this.consumer = (message, context) -> {
                consumer.accept(message, context);
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.add(new Message<>(index, type, direction, encoder, decoder, consumer));
        }
    }
}
