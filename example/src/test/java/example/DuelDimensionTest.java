/*
 * Holds tests for the mod's loading, its chat commands, a new player's first login, NPC duels and
 * the copying of prebuilt worlds. It also provides static helpers that the other test classes
 * call: spawn, level, rightClick, avalonFight and dragon. All of them run on the shared ModHost.
 * host.run returns a command's output lines, and host.tick advances the server. Tests undo what
 * they spawn or mark in finally blocks, because the next test sees the same server and player.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.events.DDNpcDuelStartEvent;
import com.evvirex.duel_dimension.events.DDNpcDuelStopEvent;
import com.evvirex.duel_dimension.events.NightWatchFortEvents;
import com.evvirex.duel_dimension.init.DDEntities;
import com.evvirex.duel_dimension.utils.DuelDimensionResourceCopier;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseEntities;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** duel_dimension: loading, its commands, the first login, NPC duels, prebuilt worlds. */
class DuelDimensionTest {
    private final ModHost host = ModHost.get();

    static <T extends net.minecraft.world.entity.Entity> T spawn(net.minecraft.world.entity.EntityType<T> type,
                                                                ServerLevel level, double x, double y, double z) {
        // The entity is created and positioned before it is added to the level, and it is returned
        // so the caller can remove it later.
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    static ServerLevel level(String dimension) {
        // Builds a dimension key in the duel_dimension namespace; for example "avalon" gives
        // duel_dimension:avalon.
        return ModHost.get().server().m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation("duel_dimension", dimension)));
    }

    /** What the game posts when the player right-clicks a block with the main hand. */
    static void rightClick(ServerPlayer player, BlockPos pos) {
        // This only posts the event on the Forge bus, so only listeners on that bus react to the
        // click.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos,
                BlockHitResult.m_82426_(Vec3.m_82539_(pos), Direction.UP, pos)));
    }

    /** The player in Avalon's arena, and a King Arthur's shadow at x that targets them: 8 ticks raise the wall. */
    static KingArthurShadowEntity avalonFight(double x) {
        ServerPlayer player = ModHost.get().player();
        ServerLevel avalon = level("avalon");
        player.m_8999_(avalon, 500.5, 61, 259.5, 0.0F, 0.0F);
        player.m_8999_(avalon, 500.5, 61, 259.5, 0.0F, 0.0F);
        // The boss stands on the player's row, at y 61 and z 259.5; only its x position changes
        // from test to test.
        KingArthurShadowEntity boss = spawn(DDEntities.KING_ARTHUR_SHADOW.get(), avalon, x, 61, 259.5);
        boss.m_6710_(player);
        // These 8 ticks are the time the javadoc says the arena needs to raise its wall before the
        // helper returns.
        ModHost.get().tick(8);
        return boss;
    }

    /** An Infernal Dragon (the stand-in carries no boss health: it is given 1000) on the ground. */
    static InfernalDragonEntity dragon(ServerLevel level, double x, double y, double z) {
        InfernalDragonEntity dragon = BossesRiseEntities.INFERNAL_DRAGON.get().m_20615_(level);
        // The attribute is set to 1000 before the health value, so the following 1000 fits within
        // it.
        dragon.m_21051_(Attributes.f_22276_).m_22100_(1000);
        dragon.m_21153_(1000);
        dragon.m_7678_(x, y, z, 0.0F, 0.0F);
        dragon.m_6853_(true);
        level.m_7967_(dragon);
        return dragon;
    }

    // Registries, attributes, network channel, built-in packs with their dimensions, config file.
    @Test
    void loads() {
        ModHost.LoadedMod mod = host.mod("duel_dimension");
        // The mod's load errors become the failure message, so a failed load shows why it failed.
        assertTrue(mod.errors().isEmpty(), mod.errors().toString());
        Map<String, List<String>> entries = mod.registryEntries();
        assertEquals(43, entries.get("minecraft:entity_type").size());
        assertEquals(47, entries.get("minecraft:item").size());
        assertEquals(7, entries.get("minecraft:block").size());
        assertEquals(7, entries.get("minecraft:block_entity_type").size());
        assertEquals(4, entries.get("minecraft:sound_event").size());
        assertEquals(List.of("duel_dimension:duel_dimension"), entries.get("minecraft:creative_mode_tab"));
        for (String id : entries.get("minecraft:entity_type")) {
            var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
            // Boolean equality checks both ways: every non-MISC entity type must have default
            // attributes, and every MISC one must not.
            assertEquals(type.m_20674_() != MobCategory.MISC, DefaultAttributes.m_22301_(type), id);
        }
        // The mod's channel is found by its name; orElseThrow fails the test if it was never
        // registered.
        SimpleChannel channel = NetworkRegistry.channels().stream()
                .filter(c -> c.getName().toString().equals("duel_dimension:main")).findFirst().orElseThrow();
        assertEquals(2, channel.getMessageTypes().size());
        // This compares a list, so the two built-in packs must also appear in this order.
        assertEquals(List.of("base_dimension", "keep_original"), mod.packs().stream().map(p -> p.m_10446_()).toList());
        for (var dimension : List.of(DuelDimensions.AVALON_LEVEL_KEY, NightWatchFortEvents.NIGHT_WATCH_FORT)) {
            assertNotNull(host.server().m_129880_(dimension), dimension.toString());
        }
        assertTrue(Files.isRegularFile(host.gameDir().resolve("config/duel_dimension.properties")));
    }

    // /dd_npc_duel start and clear against an Aston NPC near the player.
    @Test
    void npcDuelCommand() {
        ServerPlayer player = host.player();
        ServerLevel level = player.m_284548_();
        // Aston is placed 3 blocks along x from the player, so the command finds it near the
        // player.
        AstonEntity aston = spawn(DDEntities.ASTON.get(), level, player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        try {
            // host.run returns the output lines of one command, so this checks both the single
            // reply and its exact text.
            assertEquals(List.of("已开始 NPC 决斗：aston"), host.run("/dd_npc_duel start aston Player"));
            assertTrue(DDNpcDuelManager.isFighting(aston));
            assertTrue(DDNpcDuelManager.isDuelTarget(aston, player));
            assertEquals(List.of("已清理 NPC 决斗状态：aston"), host.run("/dd_npc_duel clear aston Player"));
            assertFalse(DDNpcDuelManager.isFighting(aston));
            // No white_shadow NPC is spawned here, so the command must answer with its not-found
            // line.
            assertEquals(List.of("未找到可用于决斗的 NPC：white_shadow"), host.run("/dd_npc_duel start white_shadow Player"));
        } finally {
            aston.m_146870_();
        }
    }

    // /dd_dump_registries writes the four CSV files.
    @Test
    void dumpRegistries() throws IOException {
        assertEquals(List.of("已导出注册表 ID 到 duel_dimension_dumps 文件夹。"), host.run("/dd_dump_registries"));
        Path dumps = host.gameDir().resolve("duel_dimension_dumps");
        List<String> entities = Files.readAllLines(dumps.resolve("duel_dimension_entities.csv"));
        assertEquals("registry_id,namespace,path,description_id,class_name", entities.get(0));
        // Every field is quoted, and class_name holds the EntityType class.
        assertTrue(entities.contains("\"duel_dimension:aston\",\"duel_dimension\",\"aston\",\"entity.duel_dimension.aston\","
                + "\"net.minecraft.world.entity.EntityType\""));
        assertTrue(Files.readString(dumps.resolve("all_items.csv")).contains("\"duel_dimension:night_watch_badge\","));
    }

    // /duel_dimension duel_story status lists the defeated story duels; reset clears one.
    @Test
    void duelStoryCommands() {
        ServerLevel overworld = host.server().m_129783_();
        // The defeat is marked through the manager directly, so the status command's reply
        // reflects the manager's stored state.
        DDNpcDuelManager.markStoryDefeated(overworld, "golden_flame");
        assertEquals(List.of("已通关的对话决斗：golden_flame"), host.run("/duel_dimension duel_story status"));
        // Only the prefix is checked, since the rest of the reply goes beyond the fixed text.
        assertTrue(host.run("/duel_dimension duel_story reset golden_flame").get(0).startsWith("已重置 golden_flame 的剧情状态；清理 0 个"));
        assertEquals(List.of("当前没有已通关的对话决斗。"), host.run("/duel_dimension duel_story status"));
        assertTrue(host.run("/duel_dimension duel_story reset nobody").get(0).startsWith("未知的决斗 id：nobody"));
    }

    // A player's first login puts them in the Night Watch Fort with the starting kit, empties their head curio
    // slot and sets the world's game rules; the beacon ritual brings them back to where they logged in.
    @Test
    void firstLoginToNightWatchFort() {
        // keepInventory is set false first, so the later true check shows that the login itself
        // changed it.
        host.run("/gamerule keepInventory false");
        ServerLevel overworld = host.server().m_129783_();
        // A random UUID gives a player never seen before, so each run is a first login.
        ServerPlayer player = new ServerPlayer(host.server(), overworld, new GameProfile(UUID.randomUUID(), "Newcomer"));
        player.m_7678_(10.5, 70, -4.5, 0.0F, 0.0F);
        // The login spot 10.5, 70, -4.5 lies in block column 10, -5, which is where the return
        // trip is checked at the end.
        overworld.m_46597_(new BlockPos(10, 69, -5), Blocks.f_50069_.m_49966_());
        IItemHandlerModifiable curios = CuriosApi.getCuriosInventory(player).resolve().orElseThrow().getEquippedCurios();
        // The head curio slot is filled beforehand, so its emptiness after login shows that the
        // login cleared it.
        curios.setStackInSlot(CuriosApi.SLOT_TYPES.indexOf("head"), new ItemStack(Items.f_42383_));
        // Adding the player to the server's player list is what sets off the first-login handling
        // that the asserts below check.
        host.server().m_6846_().placeNewPlayer(player);
        try {
            ServerLevel fort = host.server().m_129880_(NightWatchFortEvents.NIGHT_WATCH_FORT);
            assertSame(fort, player.m_284548_());
            assertEquals(new BlockPos(342, 196, 33), player.m_20183_());
            assertEquals(NightWatchFortEvents.NIGHT_WATCH_FORT, player.m_8963_());
            assertEquals("minecraft:iron_helmet", ForgeRegistries.ITEMS.getKey(player.m_6844_(EquipmentSlot.HEAD).m_41720_()).toString());
            // Inventory slot 3 must hold a stack of 20 items from the starting kit.
            assertEquals(20, player.m_150109_().m_8020_(3).m_41613_());
            assertTrue(curios.getStackInSlot(CuriosApi.SLOT_TYPES.indexOf("head")).m_41619_());
            assertTrue(host.server().m_129910_().getGameRules().getBoolean("keepInventory"));

            // The block goes one below the fort position of 342, 196, 33, under the player's feet,
            // and the ritual then gets 100 ticks.
            fort.m_46597_(new BlockPos(342, 195, 33), Blocks.f_50273_.m_49966_());
            host.tick(100);
            assertSame(overworld, player.m_284548_());
            assertEquals(new BlockPos(10, 70, -5), player.m_20183_());
        } finally {
            // The newcomer is taken off the server so that later tests only see the host's player.
            host.server().m_6846_().remove(player);
        }
    }

    // A training duel holds Aston for its 40-tick intro, then posts the start event; a hit that would take him
    // to 30% health ends it as the player's win (stop event, result kept on the player). A lethal story boss that
    // dies in its duel is recorded as defeated for the world.
    @Test
    void npcDuels() {
        List<Event> events = new ArrayList<>();
        // The two listeners record start and stop events in the order they fire, and the indexes 0
        // and 1 below depend on that order.
        MinecraftForge.EVENT_BUS.addListener((DDNpcDuelStartEvent e) -> events.add(e));
        MinecraftForge.EVENT_BUS.addListener((DDNpcDuelStopEvent e) -> events.add(e));
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        player.m_8999_(overworld, 100.5, 64, 100.5, 0.0F, 0.0F);
        AstonEntity aston = spawn(DDEntities.ASTON.get(), overworld, 103.5, 64, 100.5);
        try {
            DDNpcDuelManager.startDuel(aston, player, "aston");
            // During the intro the hit must be refused, so it returns false.
            assertFalse(aston.m_6469_(player.m_269291_().m_269075_(player), 1.0F));
            host.tick(40);
            assertFalse(DDNpcDuelManager.isIntroPending(aston));
            assertTrue(events.get(0) instanceof DDNpcDuelStartEvent start && start.getNpc() == aston);
            assertSame(player, aston.m_5448_());

            // A hit of 0.8 of max health would leave 20%, which is at or under the 30% mark. The
            // duel ends and, as the next asserts show, Aston's health stays full.
            aston.m_6469_(player.m_269291_().m_269075_(player), aston.m_21233_() * 0.8F);
            assertFalse(DDNpcDuelManager.isFighting(aston));
            assertEquals(aston.m_21233_(), aston.m_21223_());
            assertEquals(DDNpcDuelStopEvent.Reason.PLAYER_WIN, ((DDNpcDuelStopEvent) events.get(1)).getReason());
            assertEquals("PLAYER_WIN", DDNpcDuelManager.getPlayerLastResult(player));
        } finally {
            aston.m_146870_();
        }

        GoldenFlameEntity golden = spawn(DDEntities.GOLDEN_FLAME.get(), overworld, 103.5, 64, 100.5);
        try {
            DDNpcDuelManager.startDuel(golden, player, "golden_flame");
            host.tick(40);
            // Damage of max health plus one is more than Aston's full health.
            golden.m_6469_(player.m_269291_().m_269075_(player), golden.m_21233_() + 1);
            // This passes if the boss is no longer alive or its health is at zero.
            assertFalse(golden.m_6084_() && golden.m_21223_() > 0);
            assertTrue(DDNpcDuelManager.isStoryDefeated(overworld, "golden_flame"));
            assertEquals("PLAYER_WIN", DDNpcDuelManager.getPlayerLastResult(player));
        } finally {
            golden.m_146870_();
            // The story flag is reset because duelStoryCommands expects golden_flame to be the
            // only defeated duel.
            DDNpcDuelManager.resetStoryDefeated(host.server(), "golden_flame");
        }
    }

    // On server start each prebuilt dimension folder in the mod's resources (a blank region file: the worlds
    // are content) is copied into the save; a dimension already there is kept.
    @Test
    void prebuiltWorldsCopiedIntoTheSave() throws IOException {
        Path dimensions = host.server().worldDirectory().resolve("dimensions/duel_dimension");
        for (String dimension : List.of("night_watch_fort", "avalon", "end_great_tower")) {
            assertTrue(Files.isRegularFile(dimensions.resolve(dimension + "/region/r.0.0.mca")), dimension);
        }
        Path region = dimensions.resolve("avalon/region/r.0.0.mca");
        // The region file is overwritten with a marker text before the copier runs again.
        Files.writeString(region, "played");
        DuelDimensionResourceCopier.copyDimensionsToSaves(host.server());
        // The marker is still there, which shows the copier left an existing dimension as it was.
        assertEquals("played", Files.readString(region));
    }
}
