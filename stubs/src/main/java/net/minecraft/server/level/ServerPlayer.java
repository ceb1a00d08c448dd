// Stand-in for Minecraft's ServerPlayer: only what the modpack calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;

/** A player on the server; the messages sent to it are kept, since no client reads them. */
public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
    private final List<Component> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    /** sendSystemMessage */
    @Override
    public void m_213846_(Component message) {
        received.add(message);
    }

    /** The messages received so far, oldest first. */
    public List<Component> getReceivedMessages() {
        return List.copyOf(received);
    }

    /** createCommandSourceStack: this player at its place, with permission level 4 (an operator). */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_20182_(), Vec2.f_82462_, (ServerLevel) m_9236_(), 4,
                getGameProfile().getName(), Component.m_237113_(getGameProfile().getName()), server, this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** displayClientMessage: the message goes where sendSystemMessage puts it. */
    public void m_5661_(Component message, boolean actionBar) {
        m_213846_(message);
    }
}
