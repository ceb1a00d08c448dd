// Stand-in for Forge's FMLPaths: only what the modpack calls.
package net.minecraftforge.fml.loading;

public class FMLPaths {
}
