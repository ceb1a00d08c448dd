// Stand-in for Minecraft's FormattedCharSequence: only what the modpack calls.
package net.minecraft.util;

public interface FormattedCharSequence {
}
