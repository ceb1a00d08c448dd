// Stand-in for ArcQuest's GuideBuilder: only what the modpack calls.
package org.arcadia.arc_quest.guide.builder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.quest.api.ICondition;

public class GuideBuilder {
    private final ResourceLocation id;
    private String category;
    private Component title;
    private Item icon;
    private int sortOrder;
    private boolean unlockPopup;
    private ICondition unlockCondition;
    private final List<GuidePageBuilder> pages = new ArrayList<>();

    private GuideBuilder(ResourceLocation id) {
        this.id = id;
    }

    public static GuideBuilder create(ResourceLocation id) {
        return new GuideBuilder(id);
    }

    public GuideBuilder category(String category) {
        this.category = category;
        return this;
    }

    public GuideBuilder title(Component title) {
        this.title = title;
        return this;
    }

    public GuideBuilder icon(Item icon) {
        this.icon = icon;
        return this;
    }

    public GuideBuilder sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public GuideBuilder unlockPopup(boolean unlockPopup) {
        this.unlockPopup = unlockPopup;
        return this;
    }

    public GuideBuilder unlockCondition(ICondition condition) {
        this.unlockCondition = condition;
        return this;
    }

    public GuideBuilder page(GuidePageBuilder page) {
        pages.add(page);
        return this;
    }

    public GuideDefinition build() {
        return new GuideDefinition(id, category, title, icon, sortOrder, unlockPopup, unlockCondition, List.copyOf(pages));
    }
}
