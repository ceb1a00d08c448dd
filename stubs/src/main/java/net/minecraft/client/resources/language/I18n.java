// Stand-in for Minecraft's I18n: only what the modpack calls.
package net.minecraft.client.resources.language;

public class I18n {
}
