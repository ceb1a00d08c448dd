// Stand-in for Forge's Message: only what the modpack calls.
package net.minecraftforge.fml.loading.progress;

public record Message(String getText) {
}
