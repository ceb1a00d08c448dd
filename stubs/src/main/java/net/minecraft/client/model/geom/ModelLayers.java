// Stand-in for Minecraft's ModelLayers: only what the modpack calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The vanilla model layers the modpack bakes, each named after its field. */
public class ModelLayers {
    /**
     * Each location uses its own field name as the model path, unlike Minecraft's, so they only
     * match one another.
     */
    public static final ModelLayerLocation f_171136_ = new ModelLayerLocation(new ResourceLocation("f_171136_"), "main");
    public static final ModelLayerLocation f_171137_ = new ModelLayerLocation(new ResourceLocation("f_171137_"), "main");
    public static final ModelLayerLocation f_171138_ = new ModelLayerLocation(new ResourceLocation("f_171138_"), "main");
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("f_171162_"), "main");
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("f_171164_"), "main");
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("f_171165_"), "main");
    public static final ModelLayerLocation f_171166_ = new ModelLayerLocation(new ResourceLocation("f_171166_"), "main");
    public static final ModelLayerLocation f_171167_ = new ModelLayerLocation(new ResourceLocation("f_171167_"), "main");
    public static final ModelLayerLocation f_171168_ = new ModelLayerLocation(new ResourceLocation("f_171168_"), "main");
    public static final ModelLayerLocation f_171186_ = new ModelLayerLocation(new ResourceLocation("f_171186_"), "main");
    public static final ModelLayerLocation f_171206_ = new ModelLayerLocation(new ResourceLocation("f_171206_"), "main");
    public static final ModelLayerLocation f_171210_ = new ModelLayerLocation(new ResourceLocation("f_171210_"), "main");
    public static final ModelLayerLocation f_171216_ = new ModelLayerLocation(new ResourceLocation("f_171216_"), "main");
    public static final ModelLayerLocation f_171236_ = new ModelLayerLocation(new ResourceLocation("f_171236_"), "main");
}
