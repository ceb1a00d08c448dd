// Stand-in for ArcQuest's ObjectiveBuilder: only what the modpack calls.
package org.arcadia.arc_quest.quest.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.quest.api.ObjectiveType;
import org.arcadia.arc_quest.quest.api.QuestText;

/** One objective of a phase: what to do, how many times, and what it is matched against. */
public class ObjectiveBuilder {
    public final ObjectiveType type;
    public final Object target;
    public int count;
    public String id;
    public QuestText display;
    public int x;
    public int y;
    public int z;
    public int radius;
    public final Map<String, String> extra = new LinkedHashMap<>();

    private ObjectiveBuilder(ObjectiveType type, Object target, int count) {
        this.type = type;
        this.target = target;
        this.count = count;
    }

    public static ObjectiveBuilder collect(Item item, int count) {
        return new ObjectiveBuilder(ObjectiveType.COLLECT, item, count);
    }

    public static ObjectiveBuilder custom(ResourceLocation id, int count) {
        return new ObjectiveBuilder(ObjectiveType.CUSTOM, id, count);
    }

    public static ObjectiveBuilder interact(ResourceLocation id) {
        return new ObjectiveBuilder(ObjectiveType.INTERACT, id, 1);
    }

    public static ObjectiveBuilder kill(EntityType<?> type, int count) {
        return new ObjectiveBuilder(ObjectiveType.KILL, type, count);
    }

    public static ObjectiveBuilder reachLocation(ResourceLocation id, int x, int y, int z, int radius) {
        ObjectiveBuilder objective = new ObjectiveBuilder(ObjectiveType.REACH_LOCATION, id, 1);
        objective.x = x;
        objective.y = y;
        objective.z = z;
        objective.radius = radius;
        return objective;
    }

    public ObjectiveBuilder count(int count) {
        this.count = count;
        return this;
    }

    public ObjectiveBuilder id(String id) {
        this.id = id;
        return this;
    }

    public ObjectiveBuilder display(QuestText display) {
        this.display = display;
        return this;
    }

    public ObjectiveBuilder extra(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
