// Stand-in for Forge's DistExecutor: only what the modpack calls.
package net.minecraftforge.fml;

public class DistExecutor {
}
