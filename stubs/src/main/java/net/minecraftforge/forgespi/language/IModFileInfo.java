// Stand-in for Forge's IModFileInfo: only what the modpack calls.
package net.minecraftforge.forgespi.language;

public class IModFileInfo {
}
