// Stand-in for Forge's IModFile: only what the modpack calls.
package net.minecraftforge.forgespi.locator;

public class IModFile {
}
