/*
 * Sets up the mod: the constructor registers content registries, event listeners, config and
 * networking, and the listeners do the runtime work. On the mod bus it fills in entity attributes
 * and adds the bundled server datapacks that the config selects. On the Forge bus it copies
 * dimension data when the server starts. It also teleports a sneaking entity who uses an item
 * listed in TELEPORT_MAP, with a reuse delay for players. The config flags are loaded in the
 * constructor and read by the item, tooltip and datapack listeners.
 */
package com.evvirex.duel_dimension;

import com.evvirex.duel_dimension.block.entity.DDBlockEntities;
import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AelviaAEntity;
import com.evvirex.duel_dimension.entity.AndreEntity;
import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.evvirex.duel_dimension.entity.DarkVanguardEntity;
import com.evvirex.duel_dimension.entity.DrownedEntity;
import com.evvirex.duel_dimension.entity.EliteSkeletonEntity;
import com.evvirex.duel_dimension.entity.EmberKnightEntity;
import com.evvirex.duel_dimension.entity.EstelleEntity;
import com.evvirex.duel_dimension.entity.FreyaEntity;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.evvirex.duel_dimension.entity.GrayEntity;
import com.evvirex.duel_dimension.entity.InfernalVanguardEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.entity.MerlinEntity;
import com.evvirex.duel_dimension.entity.OceanGolemEntity;
import com.evvirex.duel_dimension.entity.PeterPiglinEntity;
import com.evvirex.duel_dimension.entity.RodeEntity;
import com.evvirex.duel_dimension.entity.SandSpearEntity;
import com.evvirex.duel_dimension.entity.SkyGolemEntity;
import com.evvirex.duel_dimension.entity.SunGolemEntity;
import com.evvirex.duel_dimension.entity.ValkyrieEliteEntity;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;
import com.evvirex.duel_dimension.entity.VeyrmEntity;
import com.evvirex.duel_dimension.entity.VillageElderEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowCopyFormEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.entity.XiaoEntity;
import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;
import com.evvirex.duel_dimension.init.DDBlocks;
import com.evvirex.duel_dimension.init.DDEntities;
import com.evvirex.duel_dimension.init.DDItems;
import com.evvirex.duel_dimension.init.DDSounds;
import com.evvirex.duel_dimension.init.DDTabs;
import com.evvirex.duel_dimension.network.NetworkHandler;
import com.evvirex.duel_dimension.utils.DuelDimensionResourceCopier;
import com.evvirex.duel_dimension.worldgen.placements.DDPlacementTypes;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

@Mod(DuelDimensionMod.MOD_ID)
public class DuelDimensionMod {
    public static final String MOD_ID = "duel_dimension";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DuelDimensionMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        MinecraftForge.EVENT_BUS.addListener(this::onItemUse);
        MinecraftForge.EVENT_BUS.addListener(this::onToolTip);
        DDTabs.ITEM_TAB.register(modEventBus);
        DDBlocks.register(modEventBus);
        DDBlockEntities.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(this);
        DDSounds.register(modEventBus);

        DDEntities.register(modEventBus);
        modEventBus.addListener(this::onAttributeCreate);
        DDItems.REGISTRY.register(modEventBus);

        DuelDimensionModConfig.loadConfig();
        modEventBus.addListener(EventPriority.HIGHEST, this::onDatapackLoad);
        DDPlacementTypes.STRUCTURE_PLACEMENT_TYPES.register(modEventBus);

        NetworkHandler.register();
    }

    /**
     * Each entity type gets the attribute set built from its class's factory. Several types reuse
     * one factory. The plain lance and katana Valkyries share createAttributes and their elite
     * forms share createEliteAttributes. All four weapon variants of the dark vanguard use
     * DarkVanguardEntity's set, and AELVIA_B reuses AelviaAEntity's. Changing one of those
     * factories therefore changes every type that shares it.
     */
    private void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(DDEntities.WHITE_SHADOW.get(), WhiteShadowEntity.createAttributes().m_22265_());
        event.put(DDEntities.WHITE_SHADOW_COPY_FORM.get(), WhiteShadowCopyFormEntity.createAttributes().m_22265_());
        event.put(DDEntities.GOLDEN_FLAME.get(), GoldenFlameEntity.createAttributes().m_22265_());
        event.put(DDEntities.SAND_SPEAR.get(), SandSpearEntity.m_34328_().m_22265_());
        event.put(DDEntities.VALKYRIE_QUEEN.get(), ValkyrieQueenEntity.createAttributes().m_22265_());
        event.put(DDEntities.VALKYRIE_LANCE.get(), ValkyrieEliteEntity.createAttributes().m_22265_());
        event.put(DDEntities.VALKYRIE_KATANA.get(), ValkyrieEliteEntity.createAttributes().m_22265_());
        event.put(DDEntities.VALKYRIE_LANCE_ELITE.get(), ValkyrieEliteEntity.createEliteAttributes().m_22265_());
        event.put(DDEntities.VALKYRIE_KATANA_ELITE.get(), ValkyrieEliteEntity.createEliteAttributes().m_22265_());
        event.put(DDEntities.ELITE_SKELETON.get(), EliteSkeletonEntity.m_32166_().m_22265_());
        event.put(DDEntities.DARK_VANGUARD.get(), DarkVanguardEntity.createAttributes().m_22265_());
        event.put(DDEntities.INFERNAL_VANGUARD.get(), InfernalVanguardEntity.createAttributes().m_22265_());
        event.put(DDEntities.DARK_VANGUARD_LONGSWORD.get(), DarkVanguardEntity.createAttributes().m_22265_());
        event.put(DDEntities.DARK_VANGUARD_KATANA.get(), DarkVanguardEntity.createAttributes().m_22265_());
        event.put(DDEntities.DARK_VANGUARD_GREATSWORD.get(), DarkVanguardEntity.createAttributes().m_22265_());
        event.put(DDEntities.DARK_VANGUARD_SPEAR.get(), DarkVanguardEntity.createAttributes().m_22265_());
        event.put(DDEntities.DROWNED.get(), DrownedEntity.m_34328_().m_22265_());
        event.put(DDEntities.EMBER_KNIGHT.get(), EmberKnightEntity.createAttributes().m_22265_());
        event.put(DDEntities.SKY_GOLEM.get(), SkyGolemEntity.createAttributes().m_22265_());
        event.put(DDEntities.OCEAN_GOLEM.get(), OceanGolemEntity.createAttributes().m_22265_());
        event.put(DDEntities.ASTON.get(), AstonEntity.createAttributes().m_22265_());
        event.put(DDEntities.VEYRM.get(), VeyrmEntity.createAttributes().m_22265_());
        event.put(DDEntities.RODE.get(), RodeEntity.createAttributes().m_22265_());
        event.put(DDEntities.FREYA.get(), FreyaEntity.createAttributes().m_22265_());
        event.put(DDEntities.GRAY.get(), GrayEntity.createAttributes().m_22265_());
        event.put(DDEntities.SUN_GOLEM.get(), SunGolemEntity.createAttributes().m_22265_());
        event.put(DDEntities.VILLAGE_ELDER.get(), VillageElderEntity.createAttributes().m_22265_());
        event.put(DDEntities.PETER.get(), PeterPiglinEntity.createAttributes().m_22265_());
        event.put(DDEntities.XIAO.get(), XiaoEntity.createAttributes().m_22265_());
        event.put(DDEntities.ANDRE.get(), AndreEntity.createAttributes().m_22265_());
        event.put(DDEntities.AELVIA_A.get(), AelviaAEntity.createAttributes().m_22265_());
        event.put(DDEntities.AELVIA_B.get(), AelviaAEntity.createAttributes().m_22265_());
        event.put(DDEntities.MERLIN.get(), MerlinEntity.createAttributes().m_22265_());
        event.put(DDEntities.KING_ARTHUR_SHADOW.get(), KingArthurShadowEntity.createAttributes().m_22265_());
        event.put(DDEntities.ABYSS_WATCHER.get(), AbyssWatcherEntity.createAttributes().m_22265_());
        event.put(DDEntities.AVATAR_OF_THE_END.get(), AvatarOfTheEndEntity.createAttributes().m_22265_());
        event.put(DDEntities.QING_LONG.get(), QingLongEntity.createAttributes().m_22265_());
        event.put(DDEntities.ESTELLE.get(), EstelleEntity.createAttributes().m_22265_());
    }

    /**
     * Reached through register(this) on the Forge bus. It hands the starting server to the copier
     * before any world is played.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        DuelDimensionResourceCopier.copyDimensionsToSaves(event.getServer());
    }

    /**
     * Pairs a target dimension key with the teleporter that onItemUse passes to changeDimension.
     */
    public record DimensionTeleportInfo(ResourceKey<Level> dimensionKey, ITeleporter teleporter) {
    }

    /**
     * Keyed by Item, not ItemStack, so every stack of a listed item opens the same destination,
     * whatever its count or tag. An item with no entry does nothing.
     */
    public static final Map<Item, DimensionTeleportInfo> TELEPORT_MAP = new HashMap<>();

    /**
     * Runs only when the teleport config flag is on, on the side where f_46443_ is false, and only
     * while m_6144_ holds for the entity. A Player is stopped early if m_41519_ reports the item
     * on its m_36335_ tracker. A non-player entity skips that check entirely.
     */
    private void onItemUse(LivingEntityUseItemEvent event) {
        if (!DuelDimensionModConfig.ENABLE_TELEPORT_EYE) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        if (entity.m_6144_()) {
            ItemStack itemStack = event.getItem();
            MinecraftServer minecraftServer = entity.m_9236_().m_7654_();
            if (minecraftServer == null) return;
            if (entity instanceof Player player && player.m_36335_().m_41519_(itemStack.m_41720_())) {
                return;
            }
            // If there is no map entry, or the server has no level for the key, the method returns
            // silently and nothing is teleported.
            DimensionTeleportInfo info = TELEPORT_MAP.get(itemStack.m_41720_());
            if (info != null) {
                ServerLevel level = minecraftServer.m_129880_(info.dimensionKey);
                if (level != null) {
                    entity.changeDimension(level, info.teleporter);
                    // Only a ServerPlayer gets the follow-up steps. The item is given 600 on the
                    // same tracker that the m_41519_ check reads, so that early return is what
                    // spaces out reuse. The sound packet goes only to that player's connection, at
                    // their coordinates after the dimension change, with volume and pitch 1.0 and
                    // a seed from the player's random source.
                    if (entity instanceof ServerPlayer serverPlayer) {
                        serverPlayer.m_36335_().m_41524_(itemStack.m_41720_(), 600);
                        serverPlayer.f_8906_.m_9829_(new ClientboundSoundPacket(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_12287_)
                                , SoundSource.PLAYERS, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), 1.0f, 1.0f
                                , serverPlayer.m_217043_().m_188502_()));
                    }
                }
            }
        }
    }

    /**
     * Static maps keyed by resource location, holding a flag and an integer count per location,
     * next to a fixed DELAY of 200.
     */
    public static final Map<ResourceLocation, Boolean> RESOURCE_KEY_BOOLEAN_MAP = new HashMap<>();
    public static final Map<ResourceLocation, Integer> RESOURCE_LOCATION_INTEGER_MAP = new HashMap<>();
    public static final int DELAY = 200;

    /**
     * Walks the whole tree under folder and deletes each file it visits, logging only files that
     * actually existed. Only visitFile is overridden, so directories are left in place, empty or
     * not. dimId is used only in the log line. An IOException from a delete propagates out of
     * walkFileTree and stops the walk part way.
     */
    private void deleteFile(Path folder, ResourceLocation dimId) throws IOException {
        Files.walkFileTree(folder, new SimpleFileVisitor<Path>() {
            @Override
            @NotNull
            public FileVisitResult visitFile(@NotNull Path file, @NotNull BasicFileAttributes attrs) throws IOException {
                if (Files.deleteIfExists(file)) {
                    LOGGER.info("[Duel Dimension]: {} cache Deleted -> {}", dimId, file);
                }
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /**
     * Returns at once when the teleport feature is turned off in config.
     */
    private void onToolTip(ItemTooltipEvent event) {
        if (!DuelDimensionModConfig.ENABLE_TELEPORT_EYE) {
            return;
        }
    }

    /**
     * Client resource pack events are ignored, and only server data packs are added.
     * base_dimension is always added, then exactly one of keep_original or not_keep_original.
     * Example: keep set, random spread set, respawn not disabled gives base_dimension,
     * keep_original and random_spread_dim. With keep unset, the same settings give base_dimension,
     * not_keep_original and random_spread.
     */
    private void onDatapackLoad(AddPackFindersEvent event) {
        if (event.getPackType() == PackType.SERVER_DATA) {
            addNewDatapack(event, "base_dimension");
            addNewDatapack(event, DuelDimensionModConfig.KEEP_STRUCTURES_IN_ORIGINAL_DIMENSIONS ? "keep_original" : "not_keep_original");
            if (DuelDimensionModConfig.RANDOM_SPREAD_IN_DIMENSION) {
                addNewDatapack(event, DuelDimensionModConfig.KEEP_STRUCTURES_IN_ORIGINAL_DIMENSIONS ? "random_spread_dim" : "random_spread");
            }
            if (DuelDimensionModConfig.DISABLE_RESPAWN) {
                addNewDatapack(event, "disable_respawn");
            }

        }
    }

    /**
     * Resolves packs/<name> inside this mod's own file, so name must match a folder bundled under
     * packs. The pack's id and its display title are both the raw name. It is built as server data
     * at the top position with the given source. Each call registers its own repository source
     * that offers just this one pack.
     */
    private void addNewDatapack(AddPackFindersEvent event, String name) {
        IModFileInfo info = ModList.get().getModFileById("duel_dimension");
        IModFile modFile = info.getFile();
        // 获取资源路径
        Path packPath = modFile.findResource("packs/" + name);
        Pack pack = Pack.m_245429_(name, Component.m_237113_(name), true, packId -> new PathPackResources(packId, packPath
                , false), PackType.SERVER_DATA, Pack.Position.TOP, PackSource.f_10529_);
        event.addRepositorySource(packConsumer -> {
            packConsumer.accept(pack);
        });
    }
}
