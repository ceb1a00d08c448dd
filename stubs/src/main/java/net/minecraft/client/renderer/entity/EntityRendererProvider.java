// Stand-in for Minecraft's EntityRendererProvider: only what the modpack calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /** What a renderer is made with: the baked model layers and the shared renderers. */
    class Context {
        /**
         * Each Context builds its own empty model set and renderers. Minecraft's Context is handed
         * the game's shared ones.
         */
        private final EntityModelSet modelSet = new EntityModelSet();
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
        private final ModelManager modelManager = new ModelManager();

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return this.modelSet.m_171103_(layer);
        }

        public EntityModelSet m_174027_() {
            return this.modelSet;
        }

        public ItemInHandRenderer m_234598_() {
            return this.itemInHandRenderer;
        }

        public ModelManager m_266367_() {
            return this.modelManager;
        }
    }
}
