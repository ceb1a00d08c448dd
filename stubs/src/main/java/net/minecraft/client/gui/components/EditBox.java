// Stand-in for Minecraft's EditBox: only what the modpack calls.
package net.minecraft.client.gui.components;

public class EditBox {
}
