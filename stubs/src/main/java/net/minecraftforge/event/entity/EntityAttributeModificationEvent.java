// Stand-in for Forge's EntityAttributeModificationEvent: only what the modpack calls.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod buses, after creation, for mods to add attributes to the types that have a set. */
public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, List<Attribute>> added;

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, List<Attribute>> added) {
        this.added = added;
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return List.copyOf(added.keySet());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        added.computeIfAbsent(entityType, type -> new ArrayList<>()).add(attribute);
    }
}
