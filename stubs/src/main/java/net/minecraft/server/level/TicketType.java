// Stand-in for Minecraft's TicketType: only what the modpack calls.
package net.minecraft.server.level;

public class TicketType<T> {
}
