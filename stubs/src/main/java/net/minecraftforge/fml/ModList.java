// Stand-in for Forge's ModList: only what the modpack calls.
package net.minecraftforge.fml;

public class ModList {
}
