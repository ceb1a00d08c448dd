// Stand-in for Minecraft's PreparableReloadListener: only what the modpack calls.
package net.minecraft.server.packs.resources;

/** Something that rereads its data when resources reload; the stand-in reloads in one step. */
public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
