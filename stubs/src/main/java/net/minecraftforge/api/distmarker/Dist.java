// Stand-in for Forge's Dist: only what the modpack calls.
package net.minecraftforge.api.distmarker;

public class Dist {
}
