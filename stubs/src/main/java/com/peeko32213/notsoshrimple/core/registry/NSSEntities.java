// Stand-in for Not So Shrimple's NSSEntities: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.registry;

import com.peeko32213.notsoshrimple.common.entity.EntityManeaterShell;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NSSEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "notsoshrimple");

    public static final RegistryObject<EntityType<EntityManeaterShell>> MANEATER = ENTITIES.register("maneater",
            () -> EntityType.Builder.<EntityManeaterShell>m_20704_(EntityManeaterShell::new, MobCategory.MONSTER).m_20699_(2.0F, 2.0F).m_20712_("maneater"));
}
