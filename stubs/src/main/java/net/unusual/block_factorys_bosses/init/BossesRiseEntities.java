// Stand-in for Block Factory's Bosses's BossesRiseEntities: only what the modpack calls.
package net.unusual.block_factorys_bosses.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.projectile.BlazingFireBallEntity;

/** The mod's entity types, registered when this class is first used. */
public class BossesRiseEntities {
    public static final RegistryObject<EntityType<InfernalDragonEntity>> INFERNAL_DRAGON = register("infernal_dragon",
            EntityType.Builder.<InfernalDragonEntity>m_20704_(InfernalDragonEntity::new, MobCategory.MONSTER).m_20699_(6.0F, 5.0F));
    public static final RegistryObject<EntityType<BlazingFireBallEntity>> BLAZING_FIRE_BALL = register("blazing_fire_ball",
            EntityType.Builder.<BlazingFireBallEntity>m_20704_(BlazingFireBallEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    private static <T extends net.minecraft.world.entity.Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        ResourceLocation id = new ResourceLocation("block_factorys_bosses", name);
        ForgeRegistry.<EntityType<?>>named(new ResourceLocation("entity_type")).register(id, builder.m_20712_(name));
        return RegistryObject.create(id, ForgeRegistries.ENTITY_TYPES);
    }
}
