// Stand-in for Minecraft's TextureAtlasSprite: only what the modpack calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** One image on a texture atlas: its name and its corners (u0, u1, v0, v1) on the atlas. */
public class TextureAtlasSprite {
    private final ResourceLocation name;
    public final float u0;
    public final float u1;
    public final float v0;
    public final float v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public ResourceLocation getName() {
        return name;
    }
}
