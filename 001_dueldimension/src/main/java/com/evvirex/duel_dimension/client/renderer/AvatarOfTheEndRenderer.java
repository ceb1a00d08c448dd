/*
 * Draws an AvatarOfTheEndEntity as a wide-armed player model with two extra layers of its own plus
 * held items, and picks its render type from three visibility flags. m_7225_ fetches its texture
 * through m_5478_, so both methods always use the same TEXTURE.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPortalLayer;
import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPowerLayer;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class AvatarOfTheEndRenderer extends MobRenderer<AvatarOfTheEndEntity, PlayerModel<AvatarOfTheEndEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/avatar_of_the_end.png");

    public AvatarOfTheEndRenderer(EntityRendererProvider.Context context) {

        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // The portal layer is added first, then the power layer, then the held-item layer; layers
        // are applied in the order they are added, so moving these lines changes what is drawn
        // over what.
        this.m_115326_(new AvatarOfTheEndPortalLayer(this, context.m_174027_()));
        this.m_115326_(new AvatarOfTheEndPowerLayer(this, context.m_174027_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull AvatarOfTheEndEntity entity) {

        return TEXTURE;
    }

    /**
     * The flags are tested in priority order: bodyVisible wins even when translucent or glowing is
     * also true, and translucent wins over glowing. For example, bodyVisible false, translucent
     * false and glowing true gives m_110491_(texture).
     */
    @Override
    protected RenderType m_7225_(AvatarOfTheEndEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = this.m_5478_(entity);
        if (bodyVisible) {
            return RenderType.m_110458_(texture);
        } else if (translucent) {
            return RenderType.m_110467_(texture);
        } else {
            // When all three flags are false no render type applies and null is returned, so the
            // caller gets null rather than a fallback.
            return glowing ? RenderType.m_110491_(texture) : null;
        }
    }
}
