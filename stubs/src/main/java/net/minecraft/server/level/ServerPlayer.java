// Stand-in for Minecraft's ServerPlayer: only what the modpack calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;

/** A player on the server. What the game would send to its client is handed to its connection. */
public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    /** The same connection under its plain name. */
    public ServerGamePacketListenerImpl connection;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private final List<Component> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
        this.connection = this.f_8906_;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** sendSystemMessage: kept in the received list and sent to the connection. */
    @Override
    public void m_213846_(Component message) {
        m_240418_(message, false);
    }

    public void m_240418_(Component message, boolean overlay) {
        this.received.add(message);
        this.f_8906_.m_9829_(new ClientboundSystemChatPacket(message, overlay));
    }

    /** The messages received so far, oldest first. */
    public List<Component> getReceivedMessages() {
        return List.copyOf(this.received);
    }

    /** createCommandSourceStack: this player at its place, with permission level 4 (an operator). */
    public CommandSourceStack m_20203_() {
        // The level is always 4 and the facing is always zero here, while the game uses the
        // player's own permission level and its real facing.
        return new CommandSourceStack(this, m_20182_(), Vec2.f_82462_, (ServerLevel) m_9236_(), 4,
                getGameProfile().getName(), Component.m_237113_(getGameProfile().getName()), this.f_8924_, this);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_240418_(message, actionBar);
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, m_20185_(), m_20186_(), m_20189_(),
                volume, pitch, m_217043_().m_188505_()));
    }

    /** Moves the player, into another level when the target is not the current one. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_8127_();
        ServerLevel current = m_284548_();
        if (level != current) {
            current.removeEntityFromLevel(this);
            setLevel(level);
            m_7678_(x, y, z, yRot, xRot);
            level.m_7967_(this);
            level.m_7654_().playerChangedDimension(this, current.m_46472_(), level.m_46472_());
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }

    /**
     * Only the dimension is kept here, and it becomes the overworld when pos is null. Position,
     * angle, forced and sendMessage are ignored, where the game also stores the position and angle
     * and may message the player.
     */
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            this.respawnDimension = Level.f_46428_;
        } else {
            this.respawnDimension = dimension;
        }
    }

    public ResourceKey<Level> m_8963_() {
        return this.respawnDimension;
    }

    public ServerLevel serverLevel() {
        return m_284548_();
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_8999_(level, x, y, z, yRot, xRot);
    }

    public CommandSourceStack createCommandSourceStack() {
        return m_20203_();
    }
}
