// Stand-in for Forge's ModLoadingContext: only what the modpack calls.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
