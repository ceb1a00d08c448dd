// Stand-in for Forge's FMLJavaModLoadingContext: only what the modpack calls.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
