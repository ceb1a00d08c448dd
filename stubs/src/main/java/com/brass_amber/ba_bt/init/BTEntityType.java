// Stand-in for Battle Towers's BTEntityType: only what the modpack calls.
package com.brass_amber.ba_bt.init;

import com.brass_amber.ba_bt.entity.block.BTAbstractObelisk;
import com.brass_amber.ba_bt.entity.block.BTMonolith;
import com.brass_amber.ba_bt.entity.hostile.golem.CoreGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.EndGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.LandGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.NetherGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.OceanGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.SkyGolem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types, registered when this class is first used. */
public class BTEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ba_bt");

    public static final RegistryObject<EntityType<LandGolem>> LAND_GOLEM = registerGolem("land_golem", LandGolem::new);
    public static final RegistryObject<EntityType<OceanGolem>> OCEAN_GOLEM = registerGolem("ocean_golem", OceanGolem::new);
    public static final RegistryObject<EntityType<CoreGolem>> CORE_GOLEM = registerGolem("core_golem", CoreGolem::new);
    public static final RegistryObject<EntityType<NetherGolem>> NETHER_GOLEM = registerGolem("nether_golem", NetherGolem::new);
    public static final RegistryObject<EntityType<EndGolem>> END_GOLEM = registerGolem("end_golem", EndGolem::new);
    public static final RegistryObject<EntityType<SkyGolem>> SKY_GOLEM = registerGolem("sky_golem", SkyGolem::new);

    public static final RegistryObject<EntityType<BTAbstractObelisk>> LAND_OBELISK = register("land_obelisk", BTAbstractObelisk::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTAbstractObelisk>> OCEAN_OBELISK = register("ocean_obelisk", BTAbstractObelisk::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTAbstractObelisk>> CORE_OBELISK = register("core_obelisk", BTAbstractObelisk::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTAbstractObelisk>> NETHER_OBELISK = register("nether_obelisk", BTAbstractObelisk::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTAbstractObelisk>> END_OBELISK = register("end_obelisk", BTAbstractObelisk::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTAbstractObelisk>> SKY_OBELISK = register("sky_obelisk", BTAbstractObelisk::new, MobCategory.MISC);

    public static final RegistryObject<EntityType<BTMonolith>> LAND_MONOLITH = register("land_monolith", BTMonolith::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTMonolith>> OCEAN_MONOLITH = register("ocean_monolith", BTMonolith::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTMonolith>> CORE_MONOLITH = register("core_monolith", BTMonolith::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTMonolith>> NETHER_MONOLITH = register("nether_monolith", BTMonolith::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTMonolith>> END_MONOLITH = register("end_monolith", BTMonolith::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<BTMonolith>> SKY_MONOLITH = register("sky_monolith", BTMonolith::new, MobCategory.MISC);

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory,
                                                                            MobCategory category) {
        // No size is set, so each type keeps the builder's default 0.6 by 1.8 box instead of the
        // sizes Battle Towers gives these entities.
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, category).m_20712_(name));
    }

    /** A golem: Battle Towers gives it monster attributes as its type registers. */
    private static <T extends Entity> RegistryObject<EntityType<T>> registerGolem(String name, EntityType.EntityFactory<T> factory) {
        return ENTITY_TYPES.register(name, () -> {
            EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20712_(name);
            DefaultAttributes.put(type, Monster.m_33035_().m_22265_());
            return type;
        });
    }
}
