/*
 * Gives fixed names to waystones at known spots in the mod's dimensions, and tells a player a
 * waystone's name when they activate it. A static table maps a dimension key plus a block position
 * to a translation key or a literal name. When a server player right-clicks a waystone block
 * entity, the table is searched at the waystone's own position. A hit is turned into text, the
 * waystone is renamed and, if it has no owner, given to the clicking player, and the change is
 * pushed to the waystone manager and to clients. The activation handler reads only the waystone's
 * current name and does not use the table.
 */
package com.evvirex.duel_dimension.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.blay09.mods.waystones.api.IMutableWaystone;
import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.api.WaystoneActivatedEvent;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntityBase;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WaystoneAutoNamer {

    /**
     * Record equality compares both components, so a lookup hits only when the dimension key and
     * the position both equal a stored entry.
     */
    private record DimWaystoneKey(ResourceKey<Level> dim, BlockPos pos) {}

    /**
     * Filled by the static block when the class loads; a second put for the same dimension and
     * position replaces the earlier name, so the last one added wins.
     */
    private static final Map<DimWaystoneKey, String> WAYSTONE_NAME_MAP = new HashMap<>();

    static {
        // Each entry is a dimension path inside the duel_dimension namespace, a waystone position,
        // and a key to be rendered through Component; several waystones may share one dimension.
        addDimWaystone("arena_of_the_end", new BlockPos(258, 196, -63), "waystone.duel_dimension.arena_of_the_end_avatar");
        addDimWaystone("arena_of_the_end", new BlockPos(486, 217, -38), "waystone.duel_dimension.arena_of_the_end");

        addDimWaystone("night_watch_fort", new BlockPos(437, 196, 33), "waystone.duel_dimension.night_watch_fort");
        addDimWaystone("night_watch_fort", new BlockPos(576, 215, 58), "waystone.duel_dimension.night_watch_fort_square");
        addDimWaystone("night_watch_fort", new BlockPos(715, 211, 167), "waystone.duel_dimension.night_watch_fort_andre");
        addDimWaystone("night_watch_fort", new BlockPos(597, 212, -1), "waystone.duel_dimension.night_watch_fort_fight_arena");
        addDimWaystone("night_watch_fort", new BlockPos(595, 216, 197), "waystone.duel_dimension.night_watch_fort_astrology_tower");
        addDimWaystone("night_watch_fort", new BlockPos(698, 212, 51), "waystone.duel_dimension.night_watch_fort_beacon");

        addDimWaystone("land_temple", new BlockPos(549, 122, 87), "waystone.duel_dimension.land_temple_south_waystone");
        addDimWaystone("land_temple", new BlockPos(549, 122, -237), "waystone.duel_dimension.land_temple_north_waystone");
        addDimWaystone("land_temple", new BlockPos(711, 122, -75), "waystone.duel_dimension.land_temple_east_waystone");
        addDimWaystone("land_temple", new BlockPos(387, 122, -75), "waystone.duel_dimension.land_temple_west_waystone");
        addDimWaystone("land_temple", new BlockPos(553, 112, 204), "waystone.duel_dimension.land_temple_outside");
        addDimWaystone("land_temple", new BlockPos(501, 125, -46), "waystone.duel_dimension.land_temple_arena");

        addDimWaystone("moonveil_dojo", new BlockPos(488, 34, -61), "waystone.duel_dimension.moonveil_dojo_bridge");
        addDimWaystone("moonveil_dojo", new BlockPos(313, 93, -2), "waystone.duel_dimension.moonveil_dojo_door");
        addDimWaystone("moonveil_dojo", new BlockPos(295, 57, -107), "waystone.duel_dimension.moonveil_dojo_1");
        addDimWaystone("moonveil_dojo", new BlockPos(457, 41, 15), "waystone.duel_dimension.moonveil_dojo_2");

        addDimWaystone("dusk_sanctuary", new BlockPos(297, 112, -207), "waystone.duel_dimension.dusk_sanctuary_courtyard");
        addDimWaystone("dusk_sanctuary", new BlockPos(297, 112, -85), "waystone.duel_dimension.dusk_sanctuary_entrance");
        addDimWaystone("dusk_sanctuary", new BlockPos(297, 112, 126), "waystone.duel_dimension.dusk_sanctuary_outer_shrine");
        addDimWaystone("dusk_sanctuary", new BlockPos(297, 97, -458), "waystone.duel_dimension.dusk_sanctuary_pyramid_inside");
        addDimWaystone("dusk_sanctuary", new BlockPos(297, 126, -371), "waystone.duel_dimension.dusk_sanctuary_pyramid_outside");

        addDimWaystone("zenith_court", new BlockPos(296, 120, 138), "waystone.duel_dimension.zenith_court_0");
        addDimWaystone("zenith_court", new BlockPos(264, 126, -69), "waystone.duel_dimension.zenith_court_1");
        addDimWaystone("zenith_court", new BlockPos(222, 132, 93), "waystone.duel_dimension.zenith_court_2");

        addDimWaystone("underworld_core", new BlockPos(372, 30, -138), "waystone.duel_dimension.underworld_core_top");
        addDimWaystone("underworld_core", new BlockPos(432, -11, -274), "waystone.duel_dimension.underworld_core_middle_1");
        addDimWaystone("underworld_core", new BlockPos(488, -56, -142), "waystone.duel_dimension.underworld_core_middle_2");
        addDimWaystone("underworld_core", new BlockPos(348, -99, -188), "waystone.duel_dimension.underworld_core_bottom");

        addDimWaystone("avalon", new BlockPos(445, 64, 305), "waystone.duel_dimension.avalon_entrance");
        addDimWaystone("avalon", new BlockPos(697, 70, 234), "waystone.duel_dimension.avalon_lakeside_cabin");

        addDimWaystone("ocean_altar", new BlockPos(1034, 114, -226), "waystone.duel_dimension.ocean_altar_outside");
        addDimWaystone("ocean_altar", new BlockPos(1034, 88, -296), "waystone.duel_dimension.ocean_altar_bottom");

        addDimWaystone("end_great_tower", new BlockPos(-46, 64, 581), "waystone.duel_dimension.end_great_tower_outside");
        addDimWaystone("end_great_tower", new BlockPos(-50, 112, 528), "waystone.duel_dimension.end_great_tower_second_floor");
        addDimWaystone("end_great_tower", new BlockPos(-50, 159, 528), "waystone.duel_dimension.end_great_tower_forth_floor");
        addDimWaystone("end_great_tower", new BlockPos(-30, 190, 545), "waystone.duel_dimension.end_great_tower_end_golem");
        addDimWaystone("end_great_tower", new BlockPos(-50, 38, 534), "waystone.duel_dimension.end_great_tower_abyss_watcher");

        addDimWaystone("throne_of_ash", new BlockPos(349, -100, 5), "waystone.duel_dimension.throne_of_ash_outside");
        addDimWaystone("throne_of_ash", new BlockPos(349, -94, -166), "waystone.duel_dimension.throne_of_ash_first_floor_center");
        addDimWaystone("throne_of_ash", new BlockPos(349, -89, -276), "waystone.duel_dimension.throne_of_ash_chapel");
        addDimWaystone("throne_of_ash", new BlockPos(349, -47, -54), "waystone.duel_dimension.throne_of_ash_middle_south");
        addDimWaystone("throne_of_ash", new BlockPos(349, -47, -287), "waystone.duel_dimension.throne_of_ash_middle_north");
        addDimWaystone("throne_of_ash", new BlockPos(385, -13, -203), "waystone.duel_dimension.throne_of_ash_round_table");
        addDimWaystone("throne_of_ash", new BlockPos(349, 19, -120), "waystone.duel_dimension.throne_of_ash_golden_flame");

        addDimWaystone("dragon_castle", new BlockPos(847, 223, 824), "waystone.duel_dimension.dragon_castle_bottom");
        addDimWaystone("dragon_castle", new BlockPos(840, 256, 787), "waystone.duel_dimension.dragon_castle_ex");
        addDimWaystone("dragon_castle", new BlockPos(889, 250, 802), "waystone.duel_dimension.dragon_castle_middle_1");
        addDimWaystone("dragon_castle", new BlockPos(845, 279, 799), "waystone.duel_dimension.dragon_castle_middle_2");
        addDimWaystone("dragon_castle", new BlockPos(864, 330, 785), "waystone.duel_dimension.dragon_castle_top");
        addDimWaystone("dragon_castle", new BlockPos(868, 334, 850), "waystone.duel_dimension.dragon_castle_aether");

        addDimWaystone("nether_forbidden_zone", new BlockPos(337, 85, 178), "waystone.duel_dimension.nether_forbidden_zone_1");
        addDimWaystone("nether_forbidden_zone", new BlockPos(158, 67, -24), "waystone.duel_dimension.nether_forbidden_zone_2");
        addDimWaystone("nether_forbidden_zone", new BlockPos(-46, 68, 138), "waystone.duel_dimension.nether_forbidden_zone_3");
        addDimWaystone("nether_forbidden_zone", new BlockPos(29, 68, 200), "waystone.duel_dimension.nether_forbidden_zone_4");
        addDimWaystone("nether_forbidden_zone", new BlockPos(154, 70, 52), "waystone.duel_dimension.nether_forbidden_zone_5");
    }

    /**
     * The dimension path is joined to the fixed namespace, so "land_temple" becomes
     * duel_dimension:land_temple, and that location is wrapped in a key of the
     * Registries.f_256858_ registry; the stored position is the result of calling m_7949_ on pos.
     */
    public static void addDimWaystone(String dimensionPath, BlockPos pos, String translationKeyOrName) {
        ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("duel_dimension", dimensionPath));
        WAYSTONE_NAME_MAP.put(new DimWaystoneKey(dim, pos.m_7949_()), translationKeyOrName);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only server-side players pass this check, so the client's copy of the event returns here
        // and all renaming happens on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        BlockPos clickedPos = event.getPos();

        BlockEntity blockEntity = level.m_7702_(clickedPos);
        // Right-clicks on anything without a waystone block entity end here, and the event is
        // never cancelled, so the normal block interaction still goes ahead.
        if (!(blockEntity instanceof WaystoneBlockEntityBase waystoneBlockEntity)) return;

        IWaystone waystone = waystoneBlockEntity.getWaystone();
        // The table is searched at the position the waystone reports for itself rather than at the
        // clicked block, and the same position is later used to fetch the block entity again.
        BlockPos wsPos = waystone.getPos();

        String keyOrName = findName(level.m_46472_(), wsPos);
        // A waystone outside the table is left untouched.
        if (keyOrName == null) return;

        // If the rendered text comes back null or blank, the raw key becomes the name; a rendered
        // text equal to the key also ends up as the key.
        String targetName = Component.m_237115_(keyOrName).getString();
        if (targetName == null || targetName.isBlank() || targetName.equals(keyOrName)) targetName = keyOrName;

        // The UUID returned by m_20148_ on the clicking player is offered as owner but is only
        // applied to a waystone that has none.
        applyNameAndOwnerNow(level, wsPos, targetName, player.m_20148_());
    }

    @SubscribeEvent
    public static void onWaystoneActivated(WaystoneActivatedEvent event) {
        Player p = event.getPlayer();
        // Activations by anything other than a server player are ignored.
        if (!(p instanceof ServerPlayer player)) return;

        IWaystone waystone = event.getWaystone();
        if (waystone == null || !waystone.isValid()) return;

        String name = waystone.getName();
        // A missing or blank name is shown as the literal "Waystone" so the player always gets
        // some text.
        if (name == null || name.isBlank()) name = "Waystone";

        // The name is sent as plain literal text, with the flag set to true, and a sound follows
        // in the players' sound category at full volume and normal pitch.
        player.m_240418_(Component.m_237113_(name), true);
        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    // Exact match first, then allow up to two blocks of vertical offset.
    private static String findName(ResourceKey<Level> dim, BlockPos pos) {
        // For example, a waystone reporting (437, 197, 33) in duel_dimension:night_watch_fort
        // misses here. The loop then tries y 195, which misses, and y 196, which matches the
        // night_watch_fort entry.
        String exact = WAYSTONE_NAME_MAP.get(new DimWaystoneKey(dim, pos));
        if (exact != null) return exact;

        // The offsets are tried from -2 upward, so when two entries lie in range the lower one
        // wins; dy 0 repeats the exact lookup and cannot find anything new.
        for (int dy = -2; dy <= 2; dy++) {
            String near = WAYSTONE_NAME_MAP.get(new DimWaystoneKey(dim, pos.m_7918_(0, dy, 0)));
            if (near != null) return near;
        }
        return null;
    }

    private static void applyNameAndOwnerNow(ServerLevel level, BlockPos waystonePos, String targetName, UUID ownerUUID) {
        // The block entity is looked up again at the waystone's reported position, which may
        // differ from the block the player clicked.
        BlockEntity blockEntity = level.m_7702_(waystonePos);
        if (!(blockEntity instanceof WaystoneBlockEntityBase waystoneBlockEntity)) return;

        IWaystone waystone = waystoneBlockEntity.getWaystone();
        if (!waystone.isValid()) return;

        // Waystones whose implementation is not IMutableWaystone cannot be renamed, so they are
        // skipped without any change.
        if (!(waystone instanceof IMutableWaystone mutableWaystone)) return;

        boolean changed = false;

        String currentName = waystone.getName();
        // The name is rewritten whenever it differs from the target, so a name a player chose by
        // hand is replaced again on the next right-click.
        if (currentName == null || currentName.isBlank() || !currentName.equals(targetName)) {
            mutableWaystone.setName(targetName);
            changed = true;
        }

        UUID currentOwner = waystone.getOwnerUid();
        // An existing owner is never replaced; only an ownerless waystone takes the clicking
        // player.
        if (currentOwner == null) {
            mutableWaystone.setOwnerUid(ownerUUID);
            changed = true;
        }

        // If both the name and the owner already match, nothing is saved or sent, so repeated
        // clicks on a finished waystone cost only the lookups.
        if (!changed) return;

        // The manager's record is updated first, so the stored waystone data matches the block
        // entity before clients are told.
        WaystoneManager.get(level.m_7654_()).updateWaystone(waystone);

        waystoneBlockEntity.m_6596_();
        // After the block entity is marked through m_6596_ and synced, a block update is sent with
        // the same state as old and new, so nothing about the block changes but the position is
        // sent out again.
        waystoneBlockEntity.sync();

        BlockState state = level.m_8055_(waystonePos);
        level.m_7260_(waystonePos, state, state, 3);
    }
}
