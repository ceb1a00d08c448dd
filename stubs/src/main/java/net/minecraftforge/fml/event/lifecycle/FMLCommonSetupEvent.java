// Stand-in for Forge's FMLCommonSetupEvent: only what the modpack calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
