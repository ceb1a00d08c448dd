/*
 * Runs one-on-one duels between a player and supported NPCs, keeping duel state in NBT on both the
 * npc and the player, plus a world-wide record of which story bosses have been beaten. startDuel
 * writes both sides' keys, moves both to the arena spots and sets an intro deadline.
 * tickPendingIntro then holds the npc until that deadline passes and a valid target exists, posts
 * DDNpcDuelStartEvent and hands off to forceDuelTarget. Aston training duels end through
 * finishPlayerWin or finishPlayerLose, while lethal bosses end through prepareLethalBossDeath or
 * abortDuel. onDuelNpcJoinLevel reconciles each joining boss's own markers with the saved story
 * record, and resetStoryDefeated undoes that record for one duel id.
 */
package com.evvirex.duel_dimension.duel;

import com.evvirex.duel_dimension.DuelDimensionMod;
import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AelviaAEntity;
import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.evvirex.duel_dimension.entity.SandSpearEntity;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.events.DDNpcDuelStartEvent;
import com.evvirex.duel_dimension.events.DDNpcDuelStopEvent;
import com.evvirex.duel_dimension.events.DimensionArenaEvents;
import com.evvirex.duel_dimension.init.DDEntities;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus so the static onDuelNpcJoinLevel handler receives every
 * EntityJoinLevelEvent.
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DDNpcDuelManager {

    /**
     * Npc-side key; it holds the same string as TAG_PLAYER_DUEL_ID, but the two live in different
     * entities' persistent data.
     */
    public static final String TAG_DUEL_ID = "DDNpcDuelId";
    public static final String TAG_STATE = "DDNpcDuelState";
    public static final String TAG_RESULT = "DDNpcDuelResult";
    public static final String TAG_TARGET = "DDNpcDuelTarget";
    public static final String TAG_HOME_X = "DDNpcDuelHomeX";
    public static final String TAG_HOME_Y = "DDNpcDuelHomeY";
    public static final String TAG_HOME_Z = "DDNpcDuelHomeZ";
    public static final String TAG_HOME_YAW = "DDNpcDuelHomeYaw";
    /**
     * Deadline on the level tick counter, set by startDuel; its presence alone is what
     * isIntroPending checks.
     */
    public static final String TAG_INTRO_END_TICK = "DDNpcDuelIntroEndTick";
    /**
     * Deadline for waiting on a missing target after the intro ends; only tickPendingIntro sets
     * it, and each place in this class that drops the intro deadline drops this one too.
     */
    private static final String TAG_INTRO_RECONNECT_TIMEOUT = "DDNpcDuelIntroReconnectTimeout";
    /**
     * Set by prepareLethalBossDeath and removed again whenever a duel starts, is aborted or is
     * cleared.
     */
    public static final String TAG_LETHAL_DEATH = "DDNpcDuelLethalDeath";

    /**
     * Player-side keys; clearPlayerDuelData removes all three together, and getPlayerDuelNpc needs
     * both the active flag and the npc UUID.
     */
    public static final String TAG_PLAYER_ACTIVE = "DDNpcDuelActive";
    public static final String TAG_PLAYER_DUEL_ID = "DDNpcDuelId";
    public static final String TAG_PLAYER_NPC = "DDNpcDuelNpc";

    public static final String STATE_FIGHTING = "FIGHTING";
    public static final String RESULT_PLAYER_WIN = "PLAYER_WIN";
    public static final String RESULT_PLAYER_LOSE = "PLAYER_LOSE";
    /**
     * Last-result keys outlive the active duel keys: clearPlayerDuelData leaves them, and only
     * startDuel or a story reset removes them through clearPlayerDuelResult.
     */
    public static final String TAG_PLAYER_LAST_DUEL_ID = "DDNpcDuelLastId";
    public static final String TAG_PLAYER_LAST_RESULT = "DDNpcDuelLastResult";
    public static final String TAG_PLAYER_LAST_RESULT_TICK = "DDNpcDuelLastResultTick";

    /**
     * Name of the SavedData file and of the two string lists stored inside it.
     */
    private static final String STORY_DATA_NAME = "duel_dimension_npc_duel_story";
    private static final String STORY_DATA_DEFEATED_LIST = "DefeatedDuels";
    private static final String STORY_DATA_RESET_LIST = "ManuallyResetDuels";

    /**
     * Marker value written under the per-boss defeated keys below; hasEntityStoryDefeatedMarker
     * compares against exactly this string.
     */
    private static final String STORY_DONE = "DONE";

    /**
     * Per-boss entity keys; the defeated key holds STORY_DONE once applyStoryDefeatedIdleState has
     * run for that boss.
     */
    private static final String WS_TAG_DEFEATED = "DDWhiteShadowDefeated";
    private static final String WS_TAG_DUEL_RESULT = "DDWhiteShadowDuelResult";
    private static final String VQ_TAG_DEFEATED = "DDValkyrieQueenDefeated";
    private static final String VQ_TAG_DUEL_RESULT = "DDValkyrieQueenDuelResult";
    private static final String GF_TAG_DEFEATED = "DDGoldenFlameDefeated";
    private static final String GF_TAG_DUEL_RESULT = "DDGoldenFlameDuelResult";
    private static final String AW_TAG_DEFEATED = "DDAbyssWatcherDefeated";
    private static final String AW_TAG_DUEL_RESULT = "DDAbyssWatcherDuelResult";

    /**
     * Added on every side of the player's bounding box in findNearestDuelNpc, so the search box
     * spans 64 blocks plus the player's own width.
     */
    public static final double SEARCH_RADIUS = 32.0;
    /**
     * Compared against a squared distance, so the real limit is 48 * 48 = 2304.
     */
    public static final double MAX_FIGHT_DISTANCE = 48.0;
    /**
     * Intro length in level ticks; startDuel sets the deadline to the current tick plus this.
     */
    private static final int DUEL_INTRO_TICKS = 40;

    private DDNpcDuelManager() {}

    /**
     * Arena spots keyed by duel id; an id without an entry, such as "aston", makes
     * prepareDuelPosition leave both entities where they are.
     */
    private static final Map<String, DuelPosition> DUEL_POSITIONS = new HashMap<>();
    public static final float NPC_WIN_THRESHOLD_RATIO = 0.30F;
    public static final float PLAYER_LOSE_HEALTH = 1.0F;
    /**
     * Floor that finishPlayerLose lifts a losing player's m_21223_ value to, capped by the
     * player's m_21233_ value.
     */
    public static final float PLAYER_SAFE_HEALTH = 6.0F;

    /**
     * Equipment ids from other mods are looked up in the Forge item registry at the moment of use;
     * if an id is not registered, the helpers below skip that slot instead of failing.
     */
    private static final ResourceLocation GOLDEN_FLAME_WEAPON =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "the_incinerator");
    private static final ResourceLocation GOLDEN_FLAME_HELMET =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "ignitium_helmet");
    private static final ResourceLocation GOLDEN_FLAME_CHEST =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "ignitium_elytra_chestplate");
    private static final ResourceLocation GOLDEN_FLAME_LEGS =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "ignitium_leggings");
    private static final ResourceLocation GOLDEN_FLAME_FEET =
            ResourceLocation.fromNamespaceAndPath("cataclysm", "ignitium_boots");
    private static final ResourceLocation WHITE_SHADOW_WEAPON =
            ResourceLocation.fromNamespaceAndPath("midevo", "moonveil");
    private static final ResourceLocation VALKYRIE_QUEEN_WEAPON =
            ResourceLocation.fromNamespaceAndPath("midevo", "valkyrie_lance");
    private static final ResourceLocation VALKYRIE_QUEEN_WINGS =
            ResourceLocation.fromNamespaceAndPath("midevo", "valkyrie_wings");
    /**
     * Skin identifier written into the item's ArmourersWorkshop compound by
     * applyArmourersChestSkin, paired with the wings item id above it.
     */
    private static final String VALKYRIE_QUEEN_WINGS_SKIN = "/armor/chestplate/valkyrie_wings.armour";
    private static final ResourceLocation VALKYRIE_ELITE_WINGS =
            ResourceLocation.fromNamespaceAndPath("midevo", "valkyrie_elite_wings");
    private static final String VALKYRIE_ELITE_WINGS_SKIN = "/armor/chestplate/valkyrie_elite_wings.armour";
    private static final ResourceLocation AELVIA_WINGS =
            ResourceLocation.fromNamespaceAndPath("midevo", "aelvia_wings");
    private static final String AELVIA_WINGS_SKIN = "/armor/chestplate/aelvia_wings.armour";
    /**
     * NBT keys and the fixed skin type value used to build the ArmourersWorkshop compound on a
     * chest stack.
     */
    private static final String ARMOURERS_WORKSHOP_TAG = "ArmourersWorkshop";
    private static final String ARMOURERS_IDENTIFIER_TAG = "Identifier";
    private static final String ARMOURERS_SKIN_TYPE_TAG = "SkinType";
    private static final String ARMOURERS_CHEST_SKIN_TYPE = "armourers:chest";

    // Fixed boss and player spots for each duel arena.
    static {
        // Each entry puts the player 10 blocks from the boss along a single axis (Z for most
        // arenas, X for valkyrie_queen), and yawTowards turns that offset into facing angles.
        DUEL_POSITIONS.put("sand_spear", new DuelPosition(297.0, 126.0, -300.0, 297.0, 126.0, -290.0));
        DUEL_POSITIONS.put("golden_flame", new DuelPosition(349.0, 24.0, -171.0, 349.0, 24.0, -161.0));
        DUEL_POSITIONS.put("white_shadow", new DuelPosition(327.0, 100.0, 71.0, 327.0, 100.0, 61.0));
        DUEL_POSITIONS.put("abyss_watcher", new DuelPosition(-50.0, 38.0, 523.0, -50.0, 38.0, 533.0));
        DUEL_POSITIONS.put("valkyrie_queen", new DuelPosition(133.0, 157.0, 93.0, 143.0, 157.0, 93.0));
    }

    /**
     * Immutable pair of coordinates: where the boss stands and where the player stands for one
     * arena.
     */
    private static final class DuelPosition {
        final double bossX, bossY, bossZ;
        final double playerX, playerY, playerZ;

        DuelPosition(double bossX, double bossY, double bossZ,
                     double playerX, double playerY, double playerZ) {
            this.bossX = bossX; this.bossY = bossY; this.bossZ = bossZ;
            this.playerX = playerX; this.playerY = playerY; this.playerZ = playerZ;
        }
    }


    /**
     * World-wide story progress: defeatedDuels holds duel ids whose boss has been beaten, and
     * manuallyResetDuels holds ids that were reset, so that leftover entity markers are wiped
     * rather than re-recorded when that boss loads.
     */
    private static final class StoryDefeatSavedData extends SavedData {
        private final Set<String> defeatedDuels = new HashSet<>();
        private final Set<String> manuallyResetDuels = new HashSet<>();

        /**
         * Rebuilds both sets from the two saved lists, dropping null or empty entries so a blank
         * id never reads as defeated or reset.
         */
        private static StoryDefeatSavedData load(CompoundTag root) {
            StoryDefeatSavedData data = new StoryDefeatSavedData();
            ListTag list = root.m_128437_(STORY_DATA_DEFEATED_LIST, 8);
            for (int i = 0; i < list.size(); i++) {
                String duelId = list.m_128778_(i);
                if (duelId != null && !duelId.isEmpty()) {
                    data.defeatedDuels.add(duelId);
                }
            }
            ListTag resetList = root.m_128437_(STORY_DATA_RESET_LIST, 8);
            for (int i = 0; i < resetList.size(); i++) {
                String duelId = resetList.m_128778_(i);
                if (duelId != null && !duelId.isEmpty()) {
                    data.manuallyResetDuels.add(duelId);
                }
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag root) {
            ListTag list = new ListTag();
            for (String duelId : defeatedDuels) {
                list.add(StringTag.m_129297_(duelId));
            }
            root.m_128365_(STORY_DATA_DEFEATED_LIST, list);
            ListTag resetList = new ListTag();
            for (String duelId : manuallyResetDuels) {
                resetList.add(StringTag.m_129297_(duelId));
            }
            root.m_128365_(STORY_DATA_RESET_LIST, resetList);
            return root;
        }

        boolean isDefeated(String duelId) {
            return defeatedDuels.contains(duelId);
        }

        boolean isManuallyReset(String duelId) {
            return manuallyResetDuels.contains(duelId);
        }

        /**
         * Read-only but live view: later markDefeated or clearDefeated calls show through it.
         */
        Set<String> getDefeatedView() {
            return Collections.unmodifiableSet(defeatedDuels);
        }

        /**
         * Marking a duel defeated also removes its manual-reset flag, so once a reset boss is
         * beaten again, its entity markers go back to confirming the defeat on load.
         */
        void markDefeated(String duelId) {
            if (duelId == null || duelId.isEmpty()) {
                return;
            }
            boolean changed = defeatedDuels.add(duelId);
            // Either change on its own is enough to flag the data for saving through m_77762_.
            changed |= manuallyResetDuels.remove(duelId);
            if (changed) {
                m_77762_();
            }
        }

        /**
         * Leaves the manual-reset set alone; resetStoryDefeated adds that flag in a separate call
         * right after this one.
         */
        void clearDefeated(String duelId) {
            if (duelId != null && defeatedDuels.remove(duelId)) {
                m_77762_();
            }
        }

        void markManuallyReset(String duelId) {
            if (duelId != null && !duelId.isEmpty() && manuallyResetDuels.add(duelId)) {
                m_77762_();
            }
        }
    }

    /**
     * The record is always fetched from the server's m_129783_ level, so every dimension passed in
     * shares one defeat record.
     */
    private static StoryDefeatSavedData getStoryDefeatData(ServerLevel level) {
        ServerLevel storageLevel = level.m_7654_().m_129783_();
        return storageLevel.m_8895_().m_164861_(StoryDefeatSavedData::load, StoryDefeatSavedData::new,
                STORY_DATA_NAME);
    }

    /**
     * A null level or a blank id counts as not defeated.
     */
    public static boolean isStoryDefeated(ServerLevel level, String duelId) {
        if (level == null || duelId == null || duelId.isEmpty()) {
            return false;
        }
        return getStoryDefeatData(level).isDefeated(duelId);
    }

    public static void markStoryDefeated(ServerLevel level, String duelId) {
        if (level == null || duelId == null || duelId.isEmpty()) {
            return;
        }
        getStoryDefeatData(level).markDefeated(duelId);
    }

    public static void clearStoryDefeated(ServerLevel level, String duelId) {
        if (level == null || duelId == null || duelId.isEmpty()) {
            return;
        }
        getStoryDefeatData(level).clearDefeated(duelId);
    }

    /**
     * Falls back to an empty immutable set when there is no level.
     */
    public static Set<String> getStoryDefeatedView(ServerLevel level) {
        if (level == null) {
            return Set.of();
        }
        return getStoryDefeatData(level).getDefeatedView();
    }

    public static boolean isStoryManuallyReset(ServerLevel level, String duelId) {
        if (level == null || duelId == null || duelId.isEmpty()) {
            return false;
        }
        return getStoryDefeatData(level).isManuallyReset(duelId);
    }

    /**
     * Stores the duel id, the result string and the m_46467_ tick of the player's level,
     * overwriting any earlier last result.
     */
    public static void recordPlayerDuelResult(ServerPlayer player, String duelId, String result) {
        if (player == null || duelId == null || duelId.isEmpty() || result == null) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        data.m_128359_(TAG_PLAYER_LAST_DUEL_ID, duelId);
        data.m_128359_(TAG_PLAYER_LAST_RESULT, result);
        data.m_128356_(TAG_PLAYER_LAST_RESULT_TICK, player.m_9236_().m_46467_());
    }

    /**
     * A null player reads as "".
     */
    public static String getPlayerLastDuelId(ServerPlayer player) {
        return player == null ? "" : player.getPersistentData().m_128461_(TAG_PLAYER_LAST_DUEL_ID);
    }

    public static String getPlayerLastResult(ServerPlayer player) {
        return player == null ? "" : player.getPersistentData().m_128461_(TAG_PLAYER_LAST_RESULT);
    }

    /**
     * -1 stands for "no result recorded", so callers can tell it apart from a real tick.
     */
    public static long getPlayerLastResultTick(ServerPlayer player) {
        if (player == null || !player.getPersistentData().m_128441_(TAG_PLAYER_LAST_RESULT_TICK)) {
            return -1L;
        }
        return player.getPersistentData().m_128454_(TAG_PLAYER_LAST_RESULT_TICK);
    }

    /**
     * Undoes applyStoryDefeatedIdleState for one npc. It removes the result and lethal keys plus
     * that boss's own defeated keys, and calls m_20137_ with the tag string that the idle state
     * adds through m_20049_. It also turns the m_21557_ and m_20331_ flags back off.
     */
    private static void clearEntityStoryDefeatedMarker(PathfinderMob npc, String duelId) {
        CompoundTag data = npc.getPersistentData();
        data.m_128473_(TAG_RESULT);
        data.m_128473_(TAG_LETHAL_DEATH);
        if ("white_shadow".equals(duelId)) {
            data.m_128473_(WS_TAG_DEFEATED);
            data.m_128473_(WS_TAG_DUEL_RESULT);
            npc.m_20137_("dc_white_shadow_defeated");
        } else if ("valkyrie_queen".equals(duelId)) {
            data.m_128473_(VQ_TAG_DEFEATED);
            data.m_128473_(VQ_TAG_DUEL_RESULT);
            npc.m_20137_("dc_valkyrie_queen_defeated");
        } else if ("golden_flame".equals(duelId)) {
            data.m_128473_(GF_TAG_DEFEATED);
            data.m_128473_(GF_TAG_DUEL_RESULT);
            npc.m_20137_("dc_golden_flame_defeated");
        } else if ("abyss_watcher".equals(duelId)) {
            data.m_128473_(AW_TAG_DEFEATED);
            data.m_128473_(AW_TAG_DUEL_RESULT);
            npc.m_20137_("dc_abyss_watcher_defeated");
        }
        // White Shadow also carries its own defeated field, which is reset here alongside the NBT.
        if (npc instanceof WhiteShadowEntity whiteShadow) {
            whiteShadow.setHasDefeated(false);
        }
        npc.m_21557_(false);
        npc.m_20331_(false);
        npc.m_21530_();
    }

    /**
     * Clears the world record for one duel, then flags the duel as manually reset. That flag makes
     * onDuelNpcJoinLevel wipe a boss's leftover win markers instead of copying them back into the
     * record. Returns how many live entities were cleared, or 0 for a null server or a blank id.
     */
    public static int resetStoryDefeated(MinecraftServer server, String duelId) {
        if (server == null || duelId == null || duelId.isEmpty()) {
            return 0;
        }
        ServerLevel overworld = server.m_129783_();
        clearStoryDefeated(overworld, duelId);
        getStoryDefeatData(overworld).markManuallyReset(duelId);

        int clearedEntities = 0;
        // Ids with no class mapping skip the entity pass but still clear the world record and any
        // matching players.
        Class<?> npcClass = resolveDuelNpcClass(duelId);
        if (npcClass != null) {
            for (ServerLevel level : server.m_129785_()) {
                // Horizontal bounds of ±30,000,000 plus the level's own vertical limits make this
                // box cover the whole level.
                AABB everything = new AABB(-30_000_000, level.m_141937_(), -30_000_000,
                        30_000_000, level.m_151558_(), 30_000_000);
                for (PathfinderMob npc : level.m_6443_(PathfinderMob.class, everything,
                        e -> npcClass.isInstance(e) && e.m_6084_())) {
                    clearEntityStoryDefeatedMarker(npc, duelId);
                    clearedEntities++;
                }
            }
        }
        // Only players online now are handled; an offline player keeps its last result for this
        // duel.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (duelId.equals(getPlayerLastDuelId(player))) {
                clearPlayerDuelResult(player);
            }
        }

        DuelDimensionMod.LOGGER.info("[Duel Dimension] 剧情重置：duel={} 已清世界记录与 {} 个实体的胜利标记。",
                duelId, clearedEntities);
        return clearedEntities;
    }

    /**
     * Maps a duel id to the entity class scanned by resetStoryDefeated; unlike resolveDuelId, it
     * knows "sand_spear" and not "aston".
     */
    private static Class<?> resolveDuelNpcClass(String duelId) {
        if (duelId == null) {
            return null;
        }
        return switch (duelId) {
            case "white_shadow" -> WhiteShadowEntity.class;
            case "valkyrie_queen" -> ValkyrieQueenEntity.class;
            case "golden_flame" -> GoldenFlameEntity.class;
            case "abyss_watcher" -> AbyssWatcherEntity.class;
            case "sand_spear" -> SandSpearEntity.class;
            default -> null;
        };
    }

    private static void clearPlayerDuelResult(ServerPlayer player) {
        if (player == null) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        data.m_128473_(TAG_PLAYER_LAST_DUEL_ID);
        data.m_128473_(TAG_PLAYER_LAST_RESULT);
        data.m_128473_(TAG_PLAYER_LAST_RESULT_TICK);
    }

    /**
     * The reverse mapping used by the duel logic; a SandSpearEntity or any other mob yields null,
     * which makes the join handler and abortDuel skip story handling.
     */
    private static String resolveDuelId(PathfinderMob npc) {
        if (npc instanceof AstonEntity) {
            return "aston";
        }
        if (npc instanceof WhiteShadowEntity) {
            return "white_shadow";
        }
        if (npc instanceof ValkyrieQueenEntity) {
            return "valkyrie_queen";
        }
        if (npc instanceof GoldenFlameEntity) {
            return "golden_flame";
        }
        if (npc instanceof AbyssWatcherEntity) {
            return "abyss_watcher";
        }
        return null;
    }

    /**
     * Any duel counts as won on the entity if its result key reads PLAYER_WIN or
     * PLAYER_WIN_CONFIRMED. Only the four story bosses can also be marked through their STORY_DONE
     * key, so an Aston npc relies on the result key alone.
     */
    private static boolean hasEntityStoryDefeatedMarker(PathfinderMob npc, String duelId) {
        CompoundTag data = npc.getPersistentData();
        if (RESULT_PLAYER_WIN.equals(data.m_128461_(TAG_RESULT))
                || "PLAYER_WIN_CONFIRMED".equals(data.m_128461_(TAG_RESULT))) {
            return true;
        }
        if ("white_shadow".equals(duelId)) {
            return STORY_DONE.equals(data.m_128461_(WS_TAG_DEFEATED));
        }
        if ("valkyrie_queen".equals(duelId)) {
            return STORY_DONE.equals(data.m_128461_(VQ_TAG_DEFEATED));
        }
        if ("golden_flame".equals(duelId)) {
            return STORY_DONE.equals(data.m_128461_(GF_TAG_DEFEATED));
        }
        if ("abyss_watcher".equals(duelId)) {
            return STORY_DONE.equals(data.m_128461_(AW_TAG_DEFEATED));
        }
        return false;
    }

    /**
     * Runs for every PathfinderMob that joins a server level. The four winged valkyrie types and
     * the queen get their wings forced onto the chest slot, while Aelvia only receives wings when
     * the slot is empty or already holds them.
     */
    private static void ensureValkyrieAppearanceEquipment(PathfinderMob npc) {
        boolean isWingedValkyrie = npc.m_6095_() == DDEntities.VALKYRIE_LANCE.get()
                || npc.m_6095_() == DDEntities.VALKYRIE_KATANA.get()
                || npc.m_6095_() == DDEntities.VALKYRIE_LANCE_ELITE.get()
                || npc.m_6095_() == DDEntities.VALKYRIE_KATANA_ELITE.get();
        if (isWingedValkyrie) {
            forceSkinnedChestEquipment(npc, VALKYRIE_ELITE_WINGS, VALKYRIE_ELITE_WINGS_SKIN);
        } else if (npc instanceof ValkyrieQueenEntity) {
            forceSkinnedChestEquipment(npc, VALKYRIE_QUEEN_WINGS, VALKYRIE_QUEEN_WINGS_SKIN);
        } else if (npc instanceof AelviaAEntity) {
            ensureSkinnedChestEquipment(npc, AELVIA_WINGS, AELVIA_WINGS_SKIN);
        }
    }

    /**
     * Fills missing gear for the three bosses that have a default loadout; other npcs are left
     * unchanged.
     */
    private static void ensureStandardBossEquipment(PathfinderMob npc) {
        if (npc instanceof GoldenFlameEntity golden) {
            ensureGoldenFlameEquipment(golden);
        } else if (npc instanceof WhiteShadowEntity white) {
            ensureWhiteShadowEquipment(white);
        } else if (npc instanceof ValkyrieQueenEntity queen) {
            ensureValkyrieQueenEquipment(queen);
        }
    }

    /**
     * Each slot is only filled when empty, so gear the boss already wears is kept; the weapon is
     * built without the m_41721_(0) call the armour pieces get.
     */
    private static void ensureGoldenFlameEquipment(GoldenFlameEntity goldenFlame) {
        fillEquipmentSlotIfEmpty(goldenFlame, EquipmentSlot.MAINHAND,
                createPlainStack(GOLDEN_FLAME_WEAPON, false));
        fillEquipmentSlotIfEmpty(goldenFlame, EquipmentSlot.HEAD,
                createPlainStack(GOLDEN_FLAME_HELMET, true));
        fillEquipmentSlotIfEmpty(goldenFlame, EquipmentSlot.CHEST,
                createPlainStack(GOLDEN_FLAME_CHEST, true));
        fillEquipmentSlotIfEmpty(goldenFlame, EquipmentSlot.LEGS,
                createPlainStack(GOLDEN_FLAME_LEGS, true));
        fillEquipmentSlotIfEmpty(goldenFlame, EquipmentSlot.FEET,
                createPlainStack(GOLDEN_FLAME_FEET, true));
    }

    private static void ensureWhiteShadowEquipment(WhiteShadowEntity whiteShadow) {
        fillEquipmentSlotIfEmpty(whiteShadow, EquipmentSlot.MAINHAND,
                createPlainStack(WHITE_SHADOW_WEAPON, true));
    }

    /**
     * The lance only fills an empty hand, but the wings are forced, replacing whatever chest item
     * the queen wore.
     */
    private static void ensureValkyrieQueenEquipment(ValkyrieQueenEntity valkyrieQueen) {
        fillEquipmentSlotIfEmpty(valkyrieQueen, EquipmentSlot.MAINHAND,
                createPlainStack(VALKYRIE_QUEEN_WEAPON, false));
        forceSkinnedChestEquipment(valkyrieQueen, VALKYRIE_QUEEN_WINGS, VALKYRIE_QUEEN_WINGS_SKIN);
    }

    /**
     * Replaces the chest item unless it already is the given wings. If it is, the existing stack
     * is kept and just gets m_41721_(0) and the skin tag again. With an unregistered id nothing
     * changes.
     */
    private static void forceSkinnedChestEquipment(PathfinderMob npc, ResourceLocation itemId, String skinIdentifier) {
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) {
            return;
        }

        ItemStack current = npc.m_6844_(EquipmentSlot.CHEST);
        if (!current.m_150930_(item)) {
            ItemStack stack = new ItemStack(item);
            stack.m_41721_(0);
            applyArmourersChestSkin(stack, skinIdentifier);
            npc.m_8061_(EquipmentSlot.CHEST, stack);
            return;
        }

        current.m_41721_(0);
        applyArmourersChestSkin(current, skinIdentifier);
    }

    /**
     * Gentler than forceSkinnedChestEquipment: an empty slot gets new wings, matching wings get
     * the skin reapplied, and any other chest item is left in place.
     */
    private static void ensureSkinnedChestEquipment(PathfinderMob npc, ResourceLocation itemId, String skinIdentifier) {
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) {
            return;
        }

        ItemStack current = npc.m_6844_(EquipmentSlot.CHEST);
        if (current.m_41619_()) {
            ItemStack stack = new ItemStack(item);
            stack.m_41721_(0);
            applyArmourersChestSkin(stack, skinIdentifier);
            npc.m_8061_(EquipmentSlot.CHEST, stack);
            return;
        }

        if (!current.m_150930_(item)) {
            return;
        }

        current.m_41721_(0);
        applyArmourersChestSkin(current, skinIdentifier);
    }

    /**
     * Merges into an existing ArmourersWorkshop entry only when that entry is a compound, so other
     * keys in it survive; otherwise a fresh compound replaces it. Empty stacks are skipped.
     */
    private static void applyArmourersChestSkin(ItemStack stack, String skinIdentifier) {
        if (stack.m_41619_()) {
            return;
        }
        CompoundTag rootTag = stack.m_41784_();
        CompoundTag armourersTag;
        if (rootTag.m_128425_(ARMOURERS_WORKSHOP_TAG, 10)) {
            armourersTag = rootTag.m_128469_(ARMOURERS_WORKSHOP_TAG);
        } else {
            armourersTag = new CompoundTag();
        }
        armourersTag.m_128359_(ARMOURERS_IDENTIFIER_TAG, skinIdentifier);
        armourersTag.m_128359_(ARMOURERS_SKIN_TYPE_TAG, ARMOURERS_CHEST_SKIN_TYPE);
        rootTag.m_128365_(ARMOURERS_WORKSHOP_TAG, armourersTag);
    }

    /**
     * Returns the shared empty stack f_41583_ for an unregistered id, and fillEquipmentSlotIfEmpty
     * then declines to place it.
     */
    private static ItemStack createPlainStack(ResourceLocation itemId, boolean damageZero) {
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) {
            return net.minecraft.world.item.ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(item);
        if (damageZero) {
            stack.m_41721_(0);
        }
        return stack;
    }

    /**
     * Needs both an empty slot and a non-empty stack; otherwise nothing happens.
     */
    private static void fillEquipmentSlotIfEmpty(PathfinderMob npc, EquipmentSlot slot, ItemStack stack) {
        if (npc.m_6844_(slot).m_41619_() && !stack.m_41619_()) {
            npc.m_8061_(slot, stack);
        }
    }

    /**
     * Puts a beaten story boss into its parked state. It keeps the duel id, drops the fight keys
     * and writes STORY_DONE plus the defeated tag for that boss. It then refills gear, sets
     * m_21153_ to m_21233_, clears targeting and turns on the m_21557_ and m_20331_ flags.
     */
    private static void applyStoryDefeatedIdleState(PathfinderMob npc, String duelId) {
        CompoundTag data = npc.getPersistentData();
        // The duel id is kept so getDuelId still reports which duel this boss belongs to.
        data.m_128359_(TAG_DUEL_ID, duelId);
        data.m_128473_(TAG_STATE);
        data.m_128473_(TAG_RESULT);
        data.m_128473_(TAG_TARGET);
        data.m_128473_(TAG_LETHAL_DEATH);
        if ("white_shadow".equals(duelId)) {
            data.m_128359_(WS_TAG_DEFEATED, STORY_DONE);
            data.m_128473_(WS_TAG_DUEL_RESULT);
            npc.m_20049_("dc_white_shadow_defeated");
        } else if ("valkyrie_queen".equals(duelId)) {
            data.m_128359_(VQ_TAG_DEFEATED, STORY_DONE);
            data.m_128473_(VQ_TAG_DUEL_RESULT);
            npc.m_20049_("dc_valkyrie_queen_defeated");
        } else if ("golden_flame".equals(duelId)) {
            data.m_128359_(GF_TAG_DEFEATED, STORY_DONE);
            data.m_128473_(GF_TAG_DUEL_RESULT);
            npc.m_20049_("dc_golden_flame_defeated");
        } else if ("abyss_watcher".equals(duelId)) {
            data.m_128359_(AW_TAG_DEFEATED, STORY_DONE);
            data.m_128473_(AW_TAG_DUEL_RESULT);
            npc.m_20049_("dc_abyss_watcher_defeated");
        }
        ensureStandardBossEquipment(npc);
        npc.m_21530_();
        npc.m_21153_(npc.m_21233_());
        clearCombatIntent(npc);
        npc.m_21557_(true);
        npc.m_20331_(true);
    }

    @SubscribeEvent
    public static void onDuelNpcJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getEntity() instanceof PathfinderMob npc)) {
            return;
        }

        // Appearance fixes run before the lethal check, so valkyrie types that are not duel npcs
        // get their wings too.
        ensureValkyrieAppearanceEquipment(npc);

        if (!isLethalDuel(npc)) {
            return;
        }

        String duelId = resolveDuelId(npc);
        if (duelId == null) {
            return;
        }

        // Gear is refilled on every load of a lethal boss, whether or not it has been beaten.
        ensureStandardBossEquipment(npc);

        // Reconciles the entity with the world record: win markers on the entity normally confirm
        // the defeat in the record, but after a manual reset they are erased instead. Example:
        // white_shadow is reset, then its entity loads still carrying DDWhiteShadowDefeated =
        // DONE; isStoryManuallyReset is true, so the marker is cleared and the boss stays
        // fightable.
        if (hasEntityStoryDefeatedMarker(npc, duelId)) {
            if (isStoryManuallyReset(level, duelId)) {
                clearEntityStoryDefeatedMarker(npc, duelId);
            } else {
                markStoryDefeated(level, duelId);
            }
        }
        // An unbeaten boss is left as it is, except that an Abyss Watcher not already fighting is
        // parked, with targeting cleared and both flags on.
        if (!isStoryDefeated(level, duelId)) {
            if (npc instanceof AbyssWatcherEntity && !isFighting(npc)) {
                clearCombatIntent(npc);
                npc.m_21557_(true);
                npc.m_20331_(true);
            }
            return;
        }

        // A boss that reloads mid-intro keeps its duel running so tickPendingIntro can resume it.
        if (isIntroPending(npc) && isFighting(npc)) {
            return;
        }
        // Otherwise the beaten boss is put back into its parked state, which also drops any fight
        // state it reloaded with.
        applyStoryDefeatedIdleState(npc, duelId);
    }

    /**
     * Finds the closest live npc for the given duel id around the player. Aston and White Shadow
     * candidates must have the exact registered entity type, while the other three accept any
     * subclass. An unknown id or no match gives null.
     */
    public static PathfinderMob findNearestDuelNpc(ServerLevel level, ServerPlayer player, String duelId) {
        AABB box = player.m_20191_().m_82400_(SEARCH_RADIUS);
        List<? extends PathfinderMob> candidates;
        if ("aston".equals(duelId)) {
            candidates = level.m_6443_(AstonEntity.class, box,
                    e -> e.m_6084_() && e.m_6095_() == DDEntities.ASTON.get());
        } else if ("white_shadow".equals(duelId)) {
            candidates = level.m_6443_(WhiteShadowEntity.class, box,
                    e -> e.m_6084_() && e.m_6095_() == DDEntities.WHITE_SHADOW.get());
        } else if ("valkyrie_queen".equals(duelId)) {
            candidates = level.m_6443_(ValkyrieQueenEntity.class, box,
                    e -> e.m_6084_());
        } else if ("golden_flame".equals(duelId)) {
            candidates = level.m_6443_(GoldenFlameEntity.class, box,
                    e -> e.m_6084_());
        } else if ("abyss_watcher".equals(duelId)) {
            candidates = level.m_6443_(AbyssWatcherEntity.class, box,
                    e -> e.m_6084_());
        } else {
            return null;
        }
        // Ranking uses the m_20280_ value against the player, the same measure tickPendingIntro
        // compares with 48 squared.
        return candidates.stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Moves both sides to the arena spots, each facing the other; an id without a DUEL_POSITIONS
     * entry leaves positions untouched.
     */
    private static void prepareDuelPosition(PathfinderMob npc, ServerPlayer player, String duelId) {
        DuelPosition pos = DUEL_POSITIONS.get(duelId);
        if (pos == null) {
            return;
        }
        // Example for sand_spear: the player at z = -290 gets the yaw toward the boss at z = -300,
        // and the boss gets the yaw back along the same line, with dx = 0 and dz = -10 or +10.
        float playerYaw = yawTowards(pos.playerX, pos.playerZ, pos.bossX, pos.bossZ);
        float bossYaw = yawTowards(pos.bossX, pos.bossZ, pos.playerX, pos.playerZ);

        npc.m_7678_(pos.bossX, pos.bossY, pos.bossZ, bossYaw, 0.0F);
        // Facing is passed to the move call and then set again through the separate rotation
        // setters that follow.
        player.m_8999_(player.m_284548_(), pos.playerX, pos.playerY, pos.playerZ, playerYaw, 0.0F);
        player.m_146922_(playerYaw);
        player.m_5616_(playerYaw);
        player.m_146926_(0.0F);
        npc.m_146922_(bossYaw);
        npc.m_5616_(bossYaw);
        npc.m_5618_(bossYaw);
        npc.m_146926_(0.0F);
        npc.m_21573_().m_26573_();
    }

    // Minecraft yaw (degrees) that faces from one point towards another.
    private static float yawTowards(double fromX, double fromZ, double toX, double toZ) {
        double dx = toX - fromX;
        double dz = toZ - fromZ;
        // 57.29577951308232 is 180/π, turning the radian result of m_14136_ into degrees before
        // the 90-degree shift.
        return (float) (Mth.m_14136_(dz, dx) * 57.29577951308232) - 90.0F;
    }

    /**
     * Called for an npc in a duel. Returns true while the npc must stay held by the intro or by
     * the reconnect wait. Returns false once there is nothing to hold, the duel has started, or
     * the duel was aborted.
     */
    public static boolean tickPendingIntro(PathfinderMob npc) {
        CompoundTag data = npc.getPersistentData();
        // With no intro deadline stored, no intro is pending.
        if (!data.m_128425_(TAG_INTRO_END_TICK, 4)) {
            return false;
        }
        // A dead npc, or one no longer fighting, drops both intro keys without aborting anything.
        if (!npc.m_6084_() || !isFighting(npc)) {
            data.m_128473_(TAG_INTRO_END_TICK);
            data.m_128473_(TAG_INTRO_RECONNECT_TIMEOUT);
            return false;
        }
        // Example: a duel started at tick 1000 has its deadline at 1040, so ticks 1000 to 1039
        // only reapply the two flags and report the intro as still pending.
        if (npc.m_9236_().m_46467_() < data.m_128454_(TAG_INTRO_END_TICK)) {
            npc.m_21557_(true);
            npc.m_20331_(true);
            return true;
        }

        // After the intro, the stored target must still be alive, not m_5833_, in the same level
        // and within 48 blocks; otherwise DimensionArenaEvents.handoffDuelTarget is asked for a
        // replacement.
        ServerPlayer player = getTargetPlayer(npc);
        if (player == null || !player.m_6084_() || player.m_5833_()
                || player.m_9236_() != npc.m_9236_() || npc.m_20280_(player) > MAX_FIGHT_DISTANCE * MAX_FIGHT_DISTANCE) {
            player = DimensionArenaEvents.handoffDuelTarget(npc);
        }
        if (player == null) {
            // The reconnect wait starts on the first tick no player is found and lasts 200 ticks.
            // Example: if the player is first missing at tick 1040, the npc waits until 1240, and
            // then the duel is aborted.
            if (!data.m_128425_(TAG_INTRO_RECONNECT_TIMEOUT, 4)) {
                data.m_128356_(TAG_INTRO_RECONNECT_TIMEOUT, npc.m_9236_().m_46467_() + 200L);
            }
            if (npc.m_9236_().m_46467_() < data.m_128454_(TAG_INTRO_RECONNECT_TIMEOUT)) {
                npc.m_21557_(true);
                npc.m_20331_(true);
                return true;
            }
            // The abort uses whatever the stored UUID resolves to now, which may be null.
            abortDuel(npc, getTargetPlayer(npc));
            return false;
        }

        // Both deadlines are removed before the start event is posted, so isIntroPending already
        // reads false for its listeners.
        data.m_128473_(TAG_INTRO_END_TICK);
        data.m_128473_(TAG_INTRO_RECONNECT_TIMEOUT);
        npc.m_20331_(false);
        npc.m_21557_(false);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new DDNpcDuelStartEvent(npc, player, data.m_128461_(TAG_DUEL_ID)));
        forceDuelTarget(npc, player);
        return false;
    }

    public static boolean isIntroPending(PathfinderMob npc) {
        return npc.getPersistentData().m_128425_(TAG_INTRO_END_TICK, 4);
    }

    /**
     * Starting a duel the npc is already running with the same player just refreshes targeting;
     * any other running duel is aborted first. The method then stores the npc's home spot, duel
     * keys and target, sets the player's active keys and clears its last result. Finally it places
     * both in the arena, starts boss dialogue and sets the intro deadline.
     */
    public static void startDuel(PathfinderMob npc, ServerPlayer player, String duelId) {
        CompoundTag npcData = npc.getPersistentData();
        if (STATE_FIGHTING.equals(npcData.m_128461_(TAG_STATE))) {
            ServerPlayer currentTarget = getTargetPlayer(npc);
            String currentDuelId = npcData.m_128461_(TAG_DUEL_ID);
            // The existing duel is only kept when the duel id and player UUID both match and that
            // player is alive and not m_5833_.
            if (duelId.equals(currentDuelId) && currentTarget != null
                    && currentTarget.m_20148_().equals(player.m_20148_())
                    && currentTarget.m_6084_() && !currentTarget.m_5833_()) {
                // During the intro, targeting is left to tickPendingIntro.
                if (!isIntroPending(npc) && npc.m_5448_() != player) {
                    forceDuelTarget(npc, player);
                }
                return;
            }
            abortDuel(npc, currentTarget);
            // Re-read after the abort, which rewrote the npc's keys.
            npcData = npc.getPersistentData();
        }

        // The home spot is recorded only once, so after several duels returnHome still brings the
        // npc back to where it stood before its first duel.
        if (!npcData.m_128441_(TAG_HOME_X)) {
            npcData.m_128347_(TAG_HOME_X, npc.m_20185_());
            npcData.m_128347_(TAG_HOME_Y, npc.m_20186_());
            npcData.m_128347_(TAG_HOME_Z, npc.m_20189_());
            npcData.m_128350_(TAG_HOME_YAW, npc.m_146908_());
        }
        npcData.m_128359_(TAG_DUEL_ID, duelId);
        npcData.m_128359_(TAG_STATE, STATE_FIGHTING);
        npcData.m_128473_(TAG_RESULT);
        npcData.m_128473_(TAG_LETHAL_DEATH);
        // The target is stored by UUID; getTargetPlayer resolves it through the server's player
        // list.
        npcData.m_128362_(TAG_TARGET, player.m_20148_());

        CompoundTag playerData = player.getPersistentData();
        playerData.m_128379_(TAG_PLAYER_ACTIVE, true);
        playerData.m_128359_(TAG_PLAYER_DUEL_ID, duelId);
        playerData.m_128362_(TAG_PLAYER_NPC, npc.m_20148_());
        // Any earlier last result is removed so a stale win or loss cannot be read during this
        // duel.
        clearPlayerDuelResult(player);

        prepareDuelPosition(npc, player, duelId);
        if (npc instanceof WhiteShadowEntity white) {
            white.startDialogueDuel(player);
        } else if (npc instanceof ValkyrieQueenEntity vq) {
            vq.startDialogueDuel(player);
        } else if (npc instanceof GoldenFlameEntity golden) {
            golden.startDialogueDuel(player);
        }
        // Uses the npc's level tick; the npc is then held with both flags on and its m_21153_ set
        // to m_21233_ for the intro.
        npcData.m_128356_(TAG_INTRO_END_TICK, npc.m_9236_().m_46467_() + DUEL_INTRO_TICKS);
        npc.m_21557_(true);
        npc.m_20331_(true);
        npc.m_21153_(npc.m_21233_());
    }

    /**
     * Ends a training duel as a player win; a lethal npc returns here without any change.
     * stopCombat runs first so the stop event still sees the duel id, which this path keeps stored
     * along with the result and the winner's UUID.
     */
    public static void finishPlayerWin(PathfinderMob npc, ServerPlayer player) {
        if (isLethalDuel(npc)) {
            return;
        }
        stopCombat(npc, DDNpcDuelStopEvent.Reason.PLAYER_WIN, player);
        CompoundTag npcData = npc.getPersistentData();
        npcData.m_128473_(TAG_STATE);
        npcData.m_128359_(TAG_RESULT, RESULT_PLAYER_WIN);
        npcData.m_128362_(TAG_TARGET, player.m_20148_());
        String duelId = getDuelId(npc).orElse(null);
        if (duelId != null) {
            recordPlayerDuelResult(player, duelId, RESULT_PLAYER_WIN);
        }
        clearPlayerDuelData(player);
        // Translation key of the message sent to the player when a training duel is cleared.
        player.m_5661_(Component.m_237115_("message.duel_dimension.aston_training_cleared"), true);
        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
        npc.m_20331_(false);
        npc.m_21153_(npc.m_21233_());
        returnHome(npc);
        clearCombatIntent(npc);
    }

    /**
     * A lethal boss's loss goes through abortDuel with PLAYER_LOSE recorded; a training loss
     * mirrors finishPlayerWin but also applies the player's floor.
     */
    public static void finishPlayerLose(PathfinderMob npc, ServerPlayer player) {
        if (isLethalDuel(npc)) {
            abortDuel(npc, player, RESULT_PLAYER_LOSE);
            return;
        }
        stopCombat(npc, DDNpcDuelStopEvent.Reason.PLAYER_LOSE, player);
        CompoundTag npcData = npc.getPersistentData();
        npcData.m_128473_(TAG_STATE);
        npcData.m_128359_(TAG_RESULT, RESULT_PLAYER_LOSE);
        npcData.m_128362_(TAG_TARGET, player.m_20148_());
        String duelId = getDuelId(npc).orElse(null);
        if (duelId != null) {
            recordPlayerDuelResult(player, duelId, RESULT_PLAYER_LOSE);
        }
        clearPlayerDuelData(player);
        // Example: with an m_21233_ of 20 and an m_21223_ of 1, the floor is 6, so m_21153_(6) is
        // applied; an m_21233_ of 4 caps the floor at 4.
        float safeHealth = Math.min(player.m_21233_(), PLAYER_SAFE_HEALTH);
        if (player.m_21223_() < safeHealth) {
            player.m_21153_(safeHealth);
        }
        npc.m_20331_(false);
        npc.m_21153_(npc.m_21233_());
        returnHome(npc);
        clearCombatIntent(npc);
    }

    /**
     * Abort without recording a player result.
     */
    public static void abortDuel(PathfinderMob npc, ServerPlayer player) {
        abortDuel(npc, player, null);
    }

    /**
     * Tears down a duel from any state. A null npc only clears the player's active keys. Otherwise
     * the duel keys are wiped and the player's active keys cleared, and a result is recorded when
     * both a result and a known duel id exist. A live npc is then reset, sent home and parked.
     */
    public static void abortDuel(PathfinderMob npc, ServerPlayer player, String playerResult) {
        if (npc == null) {
            if (player != null) {
                clearPlayerDuelData(player);
            }
            return;
        }
        String duelId = resolveDuelId(npc);
        // Checked before the keys are wiped and read from the world record, so a beaten boss that
        // was fought again returns to its parked state after the abort.
        boolean restoreStoryDefeated = npc.m_9236_() instanceof ServerLevel level
                && duelId != null && isStoryDefeated(level, duelId);
        DuelDimensionMod.LOGGER.info("[Duel Dimension] abortDuel: duel={} player={} npc={} at ({}, {}, {})",
                duelId,
                player == null ? "null" : player.m_7755_().getString(),
                npc.m_7755_().getString(),
                npc.m_146903_(), npc.m_146904_(), npc.m_146907_());
        // CLEAR is posted as the stop reason even when a loss result is passed in.
        stopCombat(npc, DDNpcDuelStopEvent.Reason.CLEAR, player);
        CompoundTag data = npc.getPersistentData();
        data.m_128473_(TAG_DUEL_ID);
        data.m_128473_(TAG_STATE);
        data.m_128473_(TAG_RESULT);
        data.m_128473_(TAG_TARGET);
        data.m_128473_(TAG_LETHAL_DEATH);
        if (player != null) {
            clearPlayerDuelData(player);
            if (playerResult != null && duelId != null) {
                recordPlayerDuelResult(player, duelId, playerResult);
            }
        }
        // A dead npc gets nothing beyond the key cleanup.
        if (npc.m_6084_()) {
            npc.m_21153_(npc.m_21233_());
            returnHome(npc);
            clearCombatIntent(npc);
            npc.m_21557_(true);
            npc.m_20331_(true);
            if (restoreStoryDefeated && duelId != null) {
                applyStoryDefeatedIdleState(npc, duelId);
            }
        }
    }

    /**
     * Called for a lethal boss: it records the defeat in the world record, sets the lethal flag,
     * drops any intro hold and credits the player with a win. Non-lethal npcs are ignored.
     */
    public static void prepareLethalBossDeath(PathfinderMob npc, ServerPlayer player) {
        if (!isLethalDuel(npc)) {
            return;
        }
        if (npc.m_9236_() instanceof ServerLevel level) {
            String duelId = resolveDuelId(npc);
            if (duelId != null) {
                markStoryDefeated(level, duelId);
            }
        }
        // Set even when the npc is not in a ServerLevel, in which case the world record is not
        // touched.
        npc.getPersistentData().m_128379_(TAG_LETHAL_DEATH, true);
        npc.getPersistentData().m_128473_(TAG_INTRO_END_TICK);
        npc.getPersistentData().m_128473_(TAG_INTRO_RECONNECT_TIMEOUT);
        // The player's result is recorded only when resolveDuelId knows the npc; the active duel
        // keys are cleared either way.
        if (player != null) {
            String duelId = resolveDuelId(npc);
            if (duelId != null) {
                recordPlayerDuelResult(player, duelId, RESULT_PLAYER_WIN);
            }
            clearPlayerDuelData(player);
        }
    }

    /**
     * Lethal bosses are routed to abortDuel, which can restore their parked story state; training
     * npcs get a full clear back to their home spot without a result.
     */
    public static void clearDuel(PathfinderMob npc, ServerPlayer player) {
        if (isLethalDuel(npc)) {
            abortDuel(npc, player);
            return;
        }
        stopCombat(npc, DDNpcDuelStopEvent.Reason.CLEAR, player);
        CompoundTag npcData = npc.getPersistentData();
        npcData.m_128473_(TAG_DUEL_ID);
        npcData.m_128473_(TAG_STATE);
        npcData.m_128473_(TAG_RESULT);
        npcData.m_128473_(TAG_TARGET);
        npcData.m_128473_(TAG_LETHAL_DEATH);
        if (player != null) {
            clearPlayerDuelData(player);
        }
        npc.m_20331_(false);
        npc.m_21153_(npc.m_21233_());
        returnHome(npc);
        clearCombatIntent(npc);
    }

    /**
     * Removes only the active-duel keys; the last result stays.
     */
    public static void clearPlayerDuelData(ServerPlayer player) {
        if (player == null) {
            return;
        }
        CompoundTag playerData = player.getPersistentData();
        playerData.m_128473_(TAG_PLAYER_ACTIVE);
        playerData.m_128473_(TAG_PLAYER_DUEL_ID);
        playerData.m_128473_(TAG_PLAYER_NPC);
    }

    /**
     * True only while TAG_STATE holds FIGHTING; the finish and abort paths remove it.
     */
    public static boolean isFighting(PathfinderMob npc) {
        return STATE_FIGHTING.equals(npc.getPersistentData().m_128461_(TAG_STATE));
    }

    /**
     * Any stored result counts, win or loss.
     */
    public static boolean hasDuelResult(PathfinderMob npc) {
        return npc.getPersistentData().m_128441_(TAG_RESULT);
    }

    /**
     * Without a stored UUID, no player is the target.
     */
    public static boolean isDuelTarget(PathfinderMob npc, ServerPlayer player) {
        CompoundTag npcData = npc.getPersistentData();
        if (!npcData.m_128403_(TAG_TARGET)) {
            return false;
        }
        return player.m_20148_().equals(npcData.m_128342_(TAG_TARGET));
    }

    /**
     * Resolves the stored UUID through the server's player list, so an offline player gives null.
     */
    public static ServerPlayer getTargetPlayer(PathfinderMob npc) {
        if (!(npc.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        CompoundTag npcData = npc.getPersistentData();
        if (!npcData.m_128403_(TAG_TARGET)) {
            return null;
        }
        return level.m_7654_().m_6846_().m_11259_(npcData.m_128342_(TAG_TARGET));
    }

    /**
     * Needs both the active flag and the npc UUID; the npc is looked up only in the player's
     * current level, so one in another level gives null.
     */
    public static PathfinderMob getPlayerDuelNpc(ServerPlayer player) {
        CompoundTag playerData = player.getPersistentData();
        if (!playerData.m_128471_(TAG_PLAYER_ACTIVE) || !playerData.m_128403_(TAG_PLAYER_NPC)) {
            return null;
        }
        Entity entity = player.m_284548_().m_8791_(playerData.m_128342_(TAG_PLAYER_NPC));
        return entity instanceof PathfinderMob pm ? pm : null;
    }

    /**
     * Npc types this manager runs duels for; SandSpearEntity is not among them.
     */
    public static boolean isSupportedDuelNpc(Entity entity) {
        return entity instanceof AstonEntity
                || entity instanceof WhiteShadowEntity
                || entity instanceof ValkyrieQueenEntity
                || entity instanceof GoldenFlameEntity
                || entity instanceof AbyssWatcherEntity;
    }

    public static boolean isTrainingDuel(PathfinderMob npc) {
        return npc instanceof AstonEntity;
    }

    /**
     * Every supported npc other than Aston is lethal.
     */
    public static boolean isLethalDuel(PathfinderMob npc) {
        return isSupportedDuelNpc(npc) && !(npc instanceof AstonEntity);
    }

    /**
     * Shorthand that passes the UNKNOWN reason and the stored target.
     */
    public static void stopCombat(PathfinderMob npc) {
        stopCombat(npc, DDNpcDuelStopEvent.Reason.UNKNOWN, getTargetPlayer(npc));
        npc.m_21557_(true);
    }

    /**
     * Drops the intro hold, posts the stop event with the stored duel id ("" when absent), stops
     * boss dialogue and clears targeting. The duel keys are left for the caller, and the npc ends
     * with m_21557_ on and m_20331_ off.
     */
    public static void stopCombat(PathfinderMob npc, DDNpcDuelStopEvent.Reason reason, ServerPlayer player) {
        CompoundTag data = npc.getPersistentData();
        data.m_128473_(TAG_INTRO_END_TICK);
        data.m_128473_(TAG_INTRO_RECONNECT_TIMEOUT);
        String duelId = data.m_128461_(TAG_DUEL_ID);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new DDNpcDuelStopEvent(npc, player, duelId, reason));
        if (npc instanceof WhiteShadowEntity white) {
            white.stopDialogueDuel();
        } else if (npc instanceof ValkyrieQueenEntity vq) {
            vq.stopDialogueDuel();
        } else if (npc instanceof GoldenFlameEntity golden) {
            golden.stopDialogueDuel();
        }
        clearCombatIntent(npc);
        npc.m_21557_(true);
        npc.m_20331_(false);
    }

    /**
     * Points the npc at the player and syncs its duel state. It returns early for null arguments,
     * when the level's f_46443_ flag is set, when either side is not alive or the player is
     * m_5833_, and when DimensionArenaEvents.restoreManagedArenaTarget reports that it handled the
     * npc.
     */
    public static void forceDuelTarget(PathfinderMob npc, ServerPlayer player) {
        if (npc == null || player == null || npc.m_9236_().f_46443_) {
            return;
        }
        if (!npc.m_6084_() || !player.m_6084_() || player.m_5833_()) {
            return;
        }
        if (DimensionArenaEvents.restoreManagedArenaTarget(npc)) {
            return;
        }
        npc.m_21557_(false);
        npc.m_20331_(false);
        CompoundTag data = npc.getPersistentData();
        // White Shadow gets its own fighting flag and target id, while the other three bosses get
        // the NBT duel keys; each field is written only when it differs from what is stored. An
        // Aston npc has no branch and only gets the targeting below.
        if (npc instanceof WhiteShadowEntity white) {
            if (!white.isLocalFightingFlag()) {
                white.setFighting(true);
            }
            if (!player.m_20148_().equals(white.getTargetPlayerId())) {
                white.setTargetPlayerId(player.m_20148_());
            }
        } else if (npc instanceof ValkyrieQueenEntity) {
            if (!"valkyrie_queen".equals(data.m_128461_(TAG_DUEL_ID))) {
                data.m_128359_(TAG_DUEL_ID, "valkyrie_queen");
            }
            if (!STATE_FIGHTING.equals(data.m_128461_(TAG_STATE))) {
                data.m_128359_(TAG_STATE, STATE_FIGHTING);
            }
            if (!data.m_128403_(TAG_TARGET) || !player.m_20148_().equals(data.m_128342_(TAG_TARGET))) {
                data.m_128362_(TAG_TARGET, player.m_20148_());
            }
        } else if (npc instanceof GoldenFlameEntity) {
            if (!"golden_flame".equals(data.m_128461_(TAG_DUEL_ID))) {
                data.m_128359_(TAG_DUEL_ID, "golden_flame");
            }
            if (!STATE_FIGHTING.equals(data.m_128461_(TAG_STATE))) {
                data.m_128359_(TAG_STATE, STATE_FIGHTING);
            }
            if (!data.m_128403_(TAG_TARGET) || !player.m_20148_().equals(data.m_128342_(TAG_TARGET))) {
                data.m_128362_(TAG_TARGET, player.m_20148_());
            }
        } else if (npc instanceof com.evvirex.duel_dimension.entity.AbyssWatcherEntity) {
            if (!"abyss_watcher".equals(data.m_128461_(TAG_DUEL_ID))) {
                data.m_128359_(TAG_DUEL_ID, "abyss_watcher");
            }
            if (!STATE_FIGHTING.equals(data.m_128461_(TAG_STATE))) {
                data.m_128359_(TAG_STATE, STATE_FIGHTING);
            }
            if (!data.m_128403_(TAG_TARGET) || !player.m_20148_().equals(data.m_128342_(TAG_TARGET))) {
                data.m_128362_(TAG_TARGET, player.m_20148_());
            }
        }
        // Target, memories and look direction are pushed only when the target actually changes, so
        // repeated calls do not reapply them.
        boolean targetChanged = npc.m_5448_() != player;
        if (targetChanged) {
            npc.m_6710_(player);
            npc.m_6703_(player);
            // Failures from the brain memory writes are swallowed so the rest of the targeting
            // still runs.
            try {
                npc.m_6274_().m_21879_(MemoryModuleType.f_26372_, player);
                npc.m_6274_().m_21879_(MemoryModuleType.f_26334_, player.m_20148_());
            } catch (Exception ignored) {
            }
        }
        // m_21561_(true) is applied only when m_5912_ reads false.
        if (!npc.m_5912_()) {
            npc.m_21561_(true);
        }
        if (targetChanged) {
            npc.m_21563_().m_24960_(player, 30.0F, 30.0F);
        }
    }

    /**
     * Undoes what forceDuelTarget sets: it clears the target, turns m_21561_ off, calls m_26573_
     * on m_21573_() and erases both brain memories, ignoring any failure there.
     */
    public static void clearCombatIntent(PathfinderMob npc) {
        npc.m_6710_(null);
        npc.m_21561_(false);
        npc.m_21573_().m_26573_();
        npc.m_6703_(null);
        try {
            npc.m_6274_().m_21936_(MemoryModuleType.f_26372_);
            npc.m_6274_().m_21936_(MemoryModuleType.f_26334_);
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves the npc to the home spot that startDuel stored; without all three coordinates nothing
     * happens. A missing yaw falls back to the current one, and the current pitch is kept.
     */
    public static void returnHome(PathfinderMob npc) {
        CompoundTag data = npc.getPersistentData();
        if (!data.m_128441_(TAG_HOME_X) || !data.m_128441_(TAG_HOME_Y) || !data.m_128441_(TAG_HOME_Z)) {
            return;
        }
        double x = data.m_128459_(TAG_HOME_X);
        double y = data.m_128459_(TAG_HOME_Y);
        double z = data.m_128459_(TAG_HOME_Z);
        float yaw = data.m_128441_(TAG_HOME_YAW) ? data.m_128457_(TAG_HOME_YAW) : npc.m_146908_();
        npc.m_7678_(x, y, z, yaw, npc.m_146909_());
        npc.m_21573_().m_26573_();
    }

    /**
     * A blank or absent duel id becomes an empty Optional.
     */
    public static Optional<String> getDuelId(PathfinderMob npc) {
        String id = npc.getPersistentData().m_128461_(TAG_DUEL_ID);
        return id == null || id.isEmpty() ? Optional.empty() : Optional.of(id);
    }
}
