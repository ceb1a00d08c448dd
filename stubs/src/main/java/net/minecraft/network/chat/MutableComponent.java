// Stand-in for Minecraft's MutableComponent: only what the modpack calls.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
}
