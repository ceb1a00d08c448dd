// Stand-in for ArcQuest's GuidePageBuilder: only what the modpack calls.
package org.arcadia.arc_quest.guide.builder;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** One page of a guide: an optional image and a description. */
public class GuidePageBuilder {
    public ResourceLocation image;
    public int imageWidth;
    public int imageHeight;
    public Component description;

    private GuidePageBuilder() {
    }

    public static GuidePageBuilder create() {
        return new GuidePageBuilder();
    }

    public GuidePageBuilder image(ResourceLocation image, int width, int height) {
        this.image = image;
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public GuidePageBuilder none() {
        this.image = null;
        return this;
    }

    public GuidePageBuilder description(Component description) {
        this.description = description;
        return this;
    }
}
