// Stand-in for Forge's ITeleporter: only what the modpack calls.
package net.minecraftforge.common.util;

public interface ITeleporter {
}
