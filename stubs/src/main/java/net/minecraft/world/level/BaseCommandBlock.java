// Stand-in for Minecraft's BaseCommandBlock: only what the modpack calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Runs one stored command; with output tracking on, it keeps the last message the command sent. */
public abstract class BaseCommandBlock implements CommandSource {
    private int successCount;
    private boolean trackOutput = true;
    @Nullable
    private Component lastOutput;
    private String command = "";

    public int m_45436_() {
        return this.successCount;
    }

    public void m_45410_(int successCount) {
        this.successCount = successCount;
    }

    @Nullable
    public Component m_45437_() {
        return this.lastOutput;
    }

    public void m_45433_(@Nullable Component lastOutput) {
        this.lastOutput = lastOutput;
    }

    public void m_45428_(boolean trackOutput) {
        this.trackOutput = trackOutput;
    }

    public void m_6590_(String command) {
        this.command = command;
        this.successCount = 0;
    }

    public String m_45438_() {
        return this.command;
    }

    /** performCommand: runs the command as this block, counting successes. */
    public boolean m_45414_(Level level) {
        // Unlike Minecraft, an empty command gives false and keeps the old count, and nothing
        // limits runs to once a tick, checks that command blocks are enabled or clears the last
        // output.
        if (level.f_46443_ || this.command.isEmpty()) return false;
        this.successCount = 0;
        MinecraftServer server = m_5991_().m_7654_();
        CommandSourceStack source = m_6712_().m_81334_((context, success, result) -> {
            if (success) this.successCount++;
        });
        server.m_129892_().m_230957_(source, this.command);
        return true;
    }

    @Override
    public void m_213846_(Component message) {
        // Kept as sent, without Minecraft's time prefix.
        if (this.trackOutput) this.lastOutput = message;
    }

    public abstract ServerLevel m_5991_();

    public abstract void m_7368_();

    public abstract Vec3 m_6607_();

    public abstract CommandSourceStack m_6712_();

    public abstract boolean m_288209_();
}
