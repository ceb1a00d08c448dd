// Stand-in for Minecraft's CommandSource: only what the modpack calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Whoever receives a command's feedback: a player, the server console, a command block. */
public interface CommandSource {
    /** sendSystemMessage */
    void m_213846_(Component message);
}
