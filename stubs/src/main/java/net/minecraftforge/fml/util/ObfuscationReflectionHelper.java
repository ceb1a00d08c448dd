// Stand-in for Forge's ObfuscationReflectionHelper: only what the modpack calls.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
