// Stand-in for Minecraft's CommandSourceStack: only what the modpack calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.ResultConsumer;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with which permission level, and where its feedback goes. */
public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;
    private final boolean silent;
    private final ResultConsumer<CommandSourceStack> callback;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level,
                              int permissionLevel, String textName, Component displayName, MinecraftServer server,
                              Entity entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, false, null);
    }

    private CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level,
                               int permissionLevel, String textName, Component displayName, MinecraftServer server,
                               Entity entity, boolean silent, ResultConsumer<CommandSourceStack> callback) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
        this.callback = callback;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // Minecraft also checks that the source accepts success feedback and, when
        // broadcastToAdmins is set, relays the message to operators. This stub ignores that flag
        // and sends only to its own source, unless silent.
        if (!silent) {
            source.m_213846_(message.get());
        }
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        // Minecraft also asks the source whether it accepts failure messages; here only the silent
        // flag decides.
        if (!silent) {
            source.m_213846_(message);
        }
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return worldPosition;
    }

    public Vec2 getRotation() {
        return rotation;
    }

    /** The entity the command runs as; null for the server. */
    public Entity getEntity() {
        return entity;
    }

    /** A copy that runs as the entity (execute as): its name, the same place. */
    public CommandSourceStack withEntity(Entity entity) {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, entity.m_7755_().getString(),
                entity.m_7755_(), server, entity, silent, callback);
    }

    /** A copy that runs in the level, at the position and facing (execute in, execute at). */
    public CommandSourceStack withLocation(ServerLevel level, Vec3 position, Vec2 rotation) {
        return new CommandSourceStack(source, position, rotation, level, permissionLevel, textName, displayName, server,
                entity, silent, callback);
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName,
                server, entity, true, callback);
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int permission) {
        // This always builds a new copy, even at the same level, where Minecraft returns this.
        return new CommandSourceStack(source, worldPosition, rotation, level, permission, textName, displayName,
                server, entity, silent, callback);
    }

    /** withCallback: a copy that is told each command's outcome. */
    public CommandSourceStack m_81334_(ResultConsumer<CommandSourceStack> consumer) {
        return new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName,
                server, entity, silent, consumer);
    }

    public void onCommandComplete(CommandContext<CommandSourceStack> context, boolean success, int result) {
        if (callback != null) {
            callback.onCommandComplete(context, success, result);
        }
    }

    public CommandSourceStack withPermission(int permission) {
        return m_81325_(permission);
    }

    public CommandSourceStack withSuppressedOutput() {
        return m_81324_();
    }
}
