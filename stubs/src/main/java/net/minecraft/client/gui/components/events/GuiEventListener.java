// Stand-in for Minecraft's GuiEventListener: only what the modpack calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
