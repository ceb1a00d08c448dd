// Stand-in for GeckoLib's DefaultedItemGeoModel: only what the modpack calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * An item model whose files follow GeckoLib's layout from one id: geo/item/<id>.geo.json,
 * textures/item/<id>.png and animations/item/<id>.animation.json.
 */
public class DefaultedItemGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    /**
     * These three locations are fixed once here; GeckoLib's own defaulted model also lets them be
     * swapped later through its withAltModel, withAltTexture and withAltAnimations methods, which
     * this stub lacks.
     */
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    public DefaultedItemGeoModel(ResourceLocation assetSubpath) {
        this.model = new ResourceLocation(assetSubpath.m_135827_(), "geo/item/" + assetSubpath.m_135815_() + ".geo.json");
        this.texture = new ResourceLocation(assetSubpath.m_135827_(), "textures/item/" + assetSubpath.m_135815_() + ".png");
        this.animation = new ResourceLocation(assetSubpath.m_135827_(), "animations/item/" + assetSubpath.m_135815_() + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animation;
    }
}
