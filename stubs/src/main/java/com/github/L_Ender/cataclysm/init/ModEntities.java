// Stand-in for Cataclysm's ModEntities: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Dimensional_Rift_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Wither_Smoke_Effect_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Amethyst_Cluster_Projectile_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Lightning_Spear_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;

import net.minecraft.world.entity.Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity.Netherite_Monstrosity_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Guardian_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Harbinger_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus.Maledictus_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;

public class ModEntities {
    /**
     * Only these types are registered under the cataclysm namespace. Cataclysm itself registers
     * many more entities, so no other ModEntities field exists here.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPE = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "cataclysm");

    public static final RegistryObject<EntityType<Dimensional_Rift_Entity>> DIMENSIONAL_RIFT = register("dimensional_rift", Dimensional_Rift_Entity::new, 3.0F, 3.0F);
    public static final RegistryObject<EntityType<Wither_Smoke_Effect_Entity>> WITHER_SMOKE_EFFECT = register("wither_smoke_effect", Wither_Smoke_Effect_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Amethyst_Cluster_Projectile_Entity>> AMETHYST_CLUSTER_PROJECTILE = register("amethyst_cluster_projectile", Amethyst_Cluster_Projectile_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Cursed_Sandstorm_Entity>> CURSED_SANDSTORM = register("cursed_sandstorm", Cursed_Sandstorm_Entity::new, 1.5F, 3.0F);
    public static final RegistryObject<EntityType<Flame_Jet_Entity>> FLAME_JET = register("flame_jet", Flame_Jet_Entity::new, 0.5F, 2.0F);
    public static final RegistryObject<EntityType<Flare_Bomb_Entity>> FLARE_BOMB = register("flare_bomb", Flare_Bomb_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Lightning_Spear_Entity>> LIGHTNING_SPEAR = register("lightning_spear", Lightning_Spear_Entity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Water_Spear_Entity>> WATER_SPEAR = register("water_spear", Water_Spear_Entity::new, 0.5F, 0.5F);

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPE.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(name));
    }
    public static final RegistryObject<EntityType<Abyss_Mine_Entity>> ABYSS_MINE = ENTITY_TYPE.register("abyss_mine",
            () -> EntityType.Builder.<Abyss_Mine_Entity>m_20704_(Abyss_Mine_Entity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("abyss_mine"));

    /** The bosses. */
    public static final RegistryObject<EntityType<Netherite_Monstrosity_Entity>> NETHERITE_MONSTROSITY = boss("netherite_monstrosity", Netherite_Monstrosity_Entity::new, 3.0F, 4.0F);
    public static final RegistryObject<EntityType<Ender_Guardian_Entity>> ENDER_GUARDIAN = boss("ender_guardian", Ender_Guardian_Entity::new, 2.5F, 3.95F);
    public static final RegistryObject<EntityType<Ignis_Entity>> IGNIS = boss("ignis", Ignis_Entity::new, 1.6F, 3.6F);
    public static final RegistryObject<EntityType<The_Harbinger_Entity>> THE_HARBINGER = boss("the_harbinger", The_Harbinger_Entity::new, 1.8F, 3.2F);
    public static final RegistryObject<EntityType<The_Leviathan_Entity>> THE_LEVIATHAN = boss("the_leviathan", The_Leviathan_Entity::new, 4.5F, 3.5F);
    public static final RegistryObject<EntityType<Ancient_Remnant_Entity>> ANCIENT_REMNANT = boss("ancient_remnant", Ancient_Remnant_Entity::new, 5.0F, 6.0F);
    public static final RegistryObject<EntityType<Maledictus_Entity>> MALEDICTUS = boss("maledictus", Maledictus_Entity::new, 0.9F, 3.25F);
    public static final RegistryObject<EntityType<Scylla_Entity>> SCYLLA = boss("scylla", Scylla_Entity::new, 1.5F, 3.5F);

    private static <T extends Entity> RegistryObject<EntityType<T>> boss(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPE.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(width, height).m_20719_().m_20712_(name));
    }
}
