/*
 * Renders the bone-tracker entity as nothing: the draw override is empty and skips the superclass,
 * so the only work left is answering texture lookups with one fixed location.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.littlesun.entity.EntityBoneTracker;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RendererBoneTracker extends EntityRenderer<EntityBoneTracker>
{
    /**
     * Never sampled here, since nothing is drawn; it exists so the texture override has a value to
     * return for every entity.
     */
    private static final ResourceLocation DUMMY_TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo","textures/entity/entity_bone_tracker.png");

    public RendererBoneTracker(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(EntityBoneTracker entity) {
        return DUMMY_TEXTURE;
    }

    /**
     * Để rỗng: thực thể này không được vẽ gì cả.
     */
    @Override
    public void m_7392_(EntityBoneTracker entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // KHÔNG GỌI SUPER.

    }
}
