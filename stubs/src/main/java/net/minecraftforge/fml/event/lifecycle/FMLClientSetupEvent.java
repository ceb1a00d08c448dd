// Stand-in for Forge's FMLClientSetupEvent: only what the modpack calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
