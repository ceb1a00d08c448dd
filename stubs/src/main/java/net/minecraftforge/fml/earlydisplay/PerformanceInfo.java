// Stand-in for Forge's PerformanceInfo: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

public class PerformanceInfo {
}
