// Stand-in for Iron's Spellbooks' EntityRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.entity.mobs.wizards.fire_boss.FireBossEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types (only those the modpack names). */
public class EntityRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "irons_spellbooks");

    public static final RegistryObject<EntityType<FireBossEntity>> FIRE_BOSS = ENTITIES.register("fire_boss",
            () -> EntityType.Builder.<FireBossEntity>m_20704_(FireBossEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 2.4F).m_20719_().m_20712_("fire_boss"));
}
