// Stand-in for Minecraft's SharedConstants: only what the modpack calls.
package net.minecraft;

public class SharedConstants {
}
