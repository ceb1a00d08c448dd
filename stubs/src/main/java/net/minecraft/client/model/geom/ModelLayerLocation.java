// Stand-in for Minecraft's ModelLayerLocation: only what the modpack calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    private final ResourceLocation model;
    private final String layer;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    public ResourceLocation m_171123_() {
        return this.model;
    }

    public String m_171124_() {
        return this.layer;
    }

    @Override
    public String toString() {
        return this.model + "#" + this.layer;
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
