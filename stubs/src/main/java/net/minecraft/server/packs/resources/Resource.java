// Stand-in for Minecraft's Resource: only what the modpack calls.
package net.minecraft.server.packs.resources;

public class Resource {
}
