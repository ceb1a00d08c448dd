/*
 * Entry point that Forge constructs for the midevo mod. The constructor attaches every deferred
 * registry, network setup call and lifecycle listener before loading moves on. Common setup then
 * queues one-time tasks on the main thread, including registerArmatures, which pairs entity types
 * from this mod, other mods and vanilla with Epic Fight armatures. Client setup queues the camera
 * animation load, and the attribute creation event supplies stats for the AbyssWatcherCopyFor
 * entity type.
 */
package com.midevo;

import com.brass_amber.ba_bt.init.BTEntityType;
import com.midevo.evvirex.event.ParryingEffekHandler;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoEnchantments;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModBlockEntities;
import com.midevo.evvirex.init.MideVoModBlocks;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMenus;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoModTabs;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.network.MideVoNetwork;
import com.midevo.evvirex.network.MideVoNetworkManager;
import com.midevo.evvirex.network.FoodBagVisualNetwork;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestIdMigrationRepository;
import com.midevo.littlesun.compat.apotheosis.ApotheosisCompatHandler;
import com.midevo.littlesun.entity.AbyssWatcherCopyFor.AbyssWatcherCopyForEntity;
import com.midevo.littlesun.events.attribute_enchantment.EntityAttributeEvent;
import com.midevo.littlesun.gameassets.MideVoInputDataKeys;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.gameassets.weapons.MideVoCapabilities;
import com.evvirex.duel_dimension.init.DDArmatures;
import com.evvirex.duel_dimension.init.DDEntities;
import com.merlin204.avalon.main.AvalonMOD;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.GeckoLib;

import yesman.epicfight.gameasset.Armatures;

@Mod(MidevoMod.MODID)
public class MidevoMod {
    public static final String MODID = "midevo";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    private static final int messageID = 0;
    /**
     * Forge passes the loading context here. Each REGISTRY.register(eventBus) only attaches a
     * deferred register to the mod bus; its entries are created later, when the registry events
     * fire. Any .get() on them must therefore wait for a setup event, as in setup and
     * onAttributeCreate.
     */
    public MidevoMod(FMLJavaModLoadingContext context) {
        new ApotheosisCompatHandler();
        IEventBus eventBus = context.getModEventBus();
        GeckoLib.initialize();
        MideVoModBlocks.REGISTRY.register(eventBus);
        //创建方块实体注册表
        MideVoModBlockEntities.REGISTRY.register(eventBus);
        //创建物品注册表
        MideVoModItems.REGISTRY.register(eventBus);
        MideVoModTabs.ITEM_TAB.register(eventBus);
        MideVoModMobEffects.REGISTRY.register(eventBus);
        MideVoSkillDataKeys.DATA_KEYS.register(eventBus);
        MideVoInputDataKeys.DATA_KEYS.register(eventBus);
        MideVoAttribute.register(eventBus);
        MideVoEnchantments.ENCHANTMENTS.register(eventBus);
        MideVoParticle.PARTICLE_TYPES.register(eventBus);
        MideVoNetwork.register();
        MideVoModMenus.register(eventBus);
        //事件总线
        MinecraftForge.EVENT_BUS.register(this);
        //声音
        MideVoSoundInit.register(eventBus);
        //聚和
        eventBus.addListener(this::setup);
        eventBus.addListener(this::onClientSetup);
        eventBus.addListener(MideVoCapabilities::register);
        //生物
        MideVoEntities.ENTITY_TYPES.register(eventBus);
        eventBus.addListener(this::onAttributeCreate);
        // Writes a public static flag owned by AvalonMOD during construction, so it is already set
        // before any setup event runs.
        AvalonMOD.beMerlin = false;
        FoodBagVisualNetwork.register();
    }
    /**
     * Builds a location in this mod's namespace, e.g. id("puduan") gives "midevo:puduan". The
     * path must be valid for ResourceLocation or construction throws.
     */
    public static ResourceLocation id(@NotNull String path) {
        return new ResourceLocation(MODID, path);
    }

    /**
     * Each modded type is resolved through .get(), which only works once the registries are
     * filled, so this runs from queued common-setup work rather than from the constructor. Vanilla
     * types are passed as plain static fields with no lookup.
     */
    public static void registerArmatures() {
        Armatures.registerEntityTypeArmature(BTEntityType.LAND_GOLEM.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(BTEntityType.NETHER_GOLEM.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(BTEntityType.CORE_GOLEM.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(BTEntityType.OCEAN_GOLEM.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.WHITE_SHADOW.get(), Armatures.SKELETON);
        Armatures.registerEntityTypeArmature(DDEntities.WHITE_SHADOW_COPY_FORM.get(), Armatures.SKELETON);
        Armatures.registerEntityTypeArmature(DDEntities.ELITE_SKELETON.get(), Armatures.SKELETON);

        Armatures.registerEntityTypeArmature(DDEntities.VALKYRIE_QUEEN.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(DDEntities.VALKYRIE_LANCE.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(DDEntities.VALKYRIE_KATANA.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.AELVIA_A.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(DDEntities.AELVIA_B.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.GOLDEN_FLAME.get(), Armatures.SKELETON);
        Armatures.registerEntityTypeArmature(DDEntities.EMBER_KNIGHT.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.SKY_GOLEM.get(), DDArmatures.SKY_GOLEM_ARMATURE);

        Armatures.registerEntityTypeArmature(MideVoEntities.DOPPELGANGER.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.INFERNAL_VANGUARD.get(), Armatures.SKELETON);

        Armatures.registerEntityTypeArmature(BTEntityType.END_GOLEM.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.ABYSS_WATCHER.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.KING_ARTHUR_SHADOW.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(DDEntities.AVATAR_OF_THE_END.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), Armatures.BIPED);

        Armatures.registerEntityTypeArmature(EntityType.f_20501_, Armatures.BIPED);
        Armatures.registerEntityTypeArmature(DDEntities.DROWNED.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(EntityType.f_20493_, Armatures.BIPED);
        Armatures.registerEntityTypeArmature(EntityType.f_20511_, Armatures.PIGLIN);
        Armatures.registerEntityTypeArmature(EntityType.f_20512_, Armatures.PIGLIN);
        Armatures.registerEntityTypeArmature(EntityType.f_20531_, Armatures.BIPED);
        Armatures.registerEntityTypeArmature(EntityType.f_20524_, Armatures.SKELETON);
        Armatures.registerEntityTypeArmature(EntityType.f_20497_, Armatures.SKELETON);
        Armatures.registerEntityTypeArmature(DDEntities.GRAY.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(DDEntities.ASTON.get(), Armatures.BIPED);
        Armatures.registerEntityTypeArmature(DDEntities.ANDRE.get(), Armatures.BIPED);
    }
    /**
     * enqueueWork defers each task until parallel setup ends, then runs them on the main thread in
     * the order they were queued.
     */
    private void setup(final FMLCommonSetupEvent event)  {
        // The cast selects the Runnable overload of enqueueWork for this method reference.
        event.enqueueWork((Runnable) ArcQuestIdMigrationRepository::install);
        event.enqueueWork(ParryingEffekHandler::install);
        // Each run builds a new EntityAttributeEvent and discards it, so any effect comes from its
        // constructor.
        event.enqueueWork(EntityAttributeEvent::new);
        event.enqueueWork(MidevoMod::registerArmatures);
        event.enqueueWork(MideVoNetworkManager::registerPackets);
        event.enqueueWork(ExcaliburAnimations::LoadCamAnims);
    }

    /**
     * Only fires on the client, so a client queues LoadCamAnims both here and in setup.
     */
    private void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(ExcaliburAnimations::LoadCamAnims);
    }
    //加载游戏时调用
    public void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Pairs the entity type with the result of m_22265_() on the builder from
        // createAttributes(). The type must already exist in its registry when this event fires.
        event.put(MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), AbyssWatcherCopyForEntity.createAttributes().m_22265_());
    }
}
