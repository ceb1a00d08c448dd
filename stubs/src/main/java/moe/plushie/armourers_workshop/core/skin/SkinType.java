// Stand-in for Armourer's Workshop's skin type: only what the modpack calls.
package moe.plushie.armourers_workshop.core.skin;

import net.minecraft.resources.ResourceLocation;

public class SkinType {
    public static final SkinType UNKNOWN = new SkinType(new ResourceLocation("armourers", "unknown"));

    private final ResourceLocation registryName;

    public SkinType(ResourceLocation registryName) {
        this.registryName = registryName;
    }

    public ResourceLocation registryName() {
        return registryName;
    }
}
