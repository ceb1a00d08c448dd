// Stand-in for Forge's SimpleChannel: only what the modpack calls.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
