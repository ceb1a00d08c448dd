/*
 * Drives a player's journey into and out of the night_watch_fort dimension on the server, plus one
 * client-side camera tweak. On first login the player is moved into the fort, runs setup commands
 * and receives starting gear, and their earlier position is saved. A per-tick handler then counts
 * down timers stored in the player's NBT, plays an arrival title and sound near set points, and
 * runs a return ritual when the player stands on a particular block. The ritual sends the player
 * back to the saved spot or to a safe nearby surface. Flags that must survive live in the
 * persisted sub-tag, short-lived timers in the root persistent data, and once-per-visit triggers
 * in an in-memory UUID set.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.init.DDSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NightWatchFortEvents {

    /**
     * Key compared against the player's current level, and against event targets, to decide
     * whether fort-only logic applies.
     */
    public static final ResourceKey<Level> NIGHT_WATCH_FORT =
            ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("duel_dimension", "night_watch_fort"));

    // --- 顿悟音效 CD 触发坐标 ---
    private static final BlockPos TRIGGER_CENTER = new BlockPos(347, 196, 33);

    /**
     * Squared distance with a strict '<', so the effect fires only when the player is less than 2
     * blocks from TRIGGER_CENTER (2² = 4).
     */
    private static final double TRIGGER_DIST_SQR = 4;
    // --- 出生点坐标 ---
    private static final BlockPos FIRST_SPAWN_POS = new BlockPos(342, 196, 33);
    //首次登录顿悟触发中心
    private static final BlockPos FIRST_ARRIVAL_TRIGGER_CENTER = new BlockPos(487, 212, 58);
    /**
     * Squared distance compared with '<=', so the first-arrival effect fires anywhere within 8
     * blocks of its centre (8² = 64).
     */
    private static final double FIRST_ARRIVAL_TRIGGER_DIST_SQR = 64;

    /**
     * Ring radius for the safe-surface search: 32 means a 65 × 65 square of columns around the
     * saved point, 4225 columns at most.
     */
    private static final int SAFE_TELEPORT_SEARCH_RADIUS = 32;
    /**
     * Ritual tick counts: the player must hold position until the timer reaches 40, then 60 more
     * ticks of lift follow before teleport at 100.
     */
    private static final int RETURN_RITUAL_ARM_TICKS = 40;
    private static final int RETURN_RITUAL_TOTAL_TICKS = 100;

    // --- 需要移除的物品列表 ---
    private static final java.util.Set<ResourceLocation> ITEMS_TO_REMOVE_SIMPLE = java.util.Set.of(
            ResourceLocation.fromNamespaceAndPath("minecraft", "map"),
            ResourceLocation.fromNamespaceAndPath("minecraft", "compass")
    );
    // --- 需要移除的 Patchouli 手册 ID 列表 ---
    private static final java.util.Set<String> PATCHOULI_BOOKS_TO_REMOVE = java.util.Set.of(
            "irons_spellbooks:iss_guide_book",
            "apotheosis:apoth_chronicle"
    );

    /**
     * Players who have already seen the proximity or delayed effect during the current visit. It
     * is held only in memory, so it is emptied on leaving the fort, changing dimension, logging
     * out and certain login paths, and the effect can then play again.
     */
    private static final java.util.Set<UUID> triggeredPlayers = new java.util.HashSet<>();

    /**
     * TAG_INIT, the first-arrival flags and the TAG_RETURN_* point live in the persisted sub-tag.
     * The cleanup and delay timers and the TAG_RETURN_RITUAL_* values sit in the root persistent
     * data.
     */
    private static final String TAG_INIT = "duel_dimension_initialized";
    private static final String TAG_CLEANUP_TIMER = "duel_dimension_cleanup_timer";
    private static final String TAG_DELAY_EFFECT = "duel_dimension_delay_effect";
    private static final String TAG_FIRST_ARRIVAL_EFFECT_PENDING = "duel_dimension_first_arrival_effect_pending";
    private static final String TAG_FIRST_ARRIVAL_EFFECT_DONE = "duel_dimension_first_arrival_effect_done";
    private static final String TAG_RETURN_SAVED = "duel_dimension_return_saved";
    private static final String TAG_RETURN_DIMENSION = "duel_dimension_return_dimension";
    private static final String TAG_RETURN_X = "duel_dimension_return_x";
    private static final String TAG_RETURN_Y = "duel_dimension_return_y";
    private static final String TAG_RETURN_Z = "duel_dimension_return_z";
    private static final String TAG_RETURN_YAW = "duel_dimension_return_yaw";
    private static final String TAG_RETURN_PITCH = "duel_dimension_return_pitch";
    private static final String TAG_RETURN_RITUAL_TIMER = "duel_dimension_return_ritual_timer";
    private static final String TAG_RETURN_RITUAL_BEACON_X = "duel_dimension_return_ritual_beacon_x";
    private static final String TAG_RETURN_RITUAL_BEACON_Y = "duel_dimension_return_ritual_beacon_y";
    private static final String TAG_RETURN_RITUAL_BEACON_Z = "duel_dimension_return_ritual_beacon_z";

    private static final List<String> FIRST_JOIN_COMMANDS = List.of(
            "gamerule mobGriefing false",
            "gamerule mobGriefingEnderman false",
            "gamerule mobGriefingCreeper false",
            "gamerule keepInventory true",
            "gamerule doFireTick false",
            "gamerule commandBlockOutput false",
            "gamerule allowVanillaMelee false",
            "mobgriefing ba_bt:land_golem false",
            "mobgriefing ba_bt:ocean_golem false",
            "mobgriefing ba_bt:core_golem false",
            "mobgriefing ba_bt:nether_golem false",
            "mobgriefing ba_bt:end_golem false",
            "mobgriefing ba_bt:sky_golem false",
            "curios remove head @s",
            "gamerule playersSleepingPercentage 100"
    );

    /**
     * Returns the sub-tag under Player.PERSISTED_NBT_TAG. If none exists yet, it creates an empty
     * one and attaches it to the root so later writes are kept. Callers rely on getting the same
     * attached instance each time.
     */
    private static CompoundTag getOrCreatePersistedData(ServerPlayer player) {
        CompoundTag rootData = player.getPersistentData();
        if (rootData.m_128441_(Player.PERSISTED_NBT_TAG)) {
            return rootData.m_128469_(Player.PERSISTED_NBT_TAG);
        }

        CompoundTag persistedData = new CompoundTag();
        rootData.m_128365_(Player.PERSISTED_NBT_TAG, persistedData);
        return persistedData;
    }

    private static void executeFirstJoinCommands(ServerPlayer player) {
        // The source is derived from the player with the argument 4, so it runs with whatever
        // authority that gives rather than the player's own.
        CommandSourceStack source = player.m_20203_().m_81325_(4).m_81324_();

        for (String command : FIRST_JOIN_COMMANDS) {
            player.f_8924_.m_129892_().m_230957_(source, command);
        }
    }

    /**
     * Puts iron armour on the four armour slots and fills hotbar slots 0–3, replacing anything
     * already there. Items whose id is not registered are skipped, so a missing optional mod
     * leaves that slot untouched.
     */
    private static void grantStartingEquipment(ServerPlayer player) {
        equipIfPresent(player, EquipmentSlot.HEAD, "minecraft", "iron_helmet", 1);
        equipIfPresent(player, EquipmentSlot.CHEST, "minecraft", "iron_chestplate", 1);
        equipIfPresent(player, EquipmentSlot.LEGS, "minecraft", "iron_leggings", 1);
        equipIfPresent(player, EquipmentSlot.FEET, "minecraft", "iron_boots", 1);

        setInventorySlotIfPresent(player, 0, "epicfight", "iron_longsword", 1);
        setInventorySlotIfPresent(player, 1, "minecraft", "iron_axe", 1);
        setInventorySlotIfPresent(player, 2, "minecraft", "iron_pickaxe", 1);
        setInventorySlotIfPresent(player, 3, "minecraft", "bread", 20);

        // After writing the slots directly, the inventory is marked changed and the menu is synced
        // so the client sees the new gear.
        player.m_150109_().m_6596_();
        player.f_36095_.m_38946_();
    }

    /**
     * Equips only when createStack returned a non-empty stack; an empty result means the item id
     * was unknown.
     */
    private static void equipIfPresent(ServerPlayer player, EquipmentSlot slot, String namespace, String path, int count) {
        ItemStack stack = createStack(namespace, path, count);
        if (!stack.m_41619_()) {
            player.m_8061_(slot, stack);
        }
    }

    private static void setInventorySlotIfPresent(ServerPlayer player, int slot, String namespace, String path, int count) {
        ItemStack stack = createStack(namespace, path, count);
        if (!stack.m_41619_()) {
            player.m_150109_().m_6836_(slot, stack);
        }
    }

    /**
     * Returns the shared empty stack when the id is not in the item registry or resolves to null.
     * This lets callers treat "mod not installed" as a no-op instead of creating a placeholder
     * item.
     */
    private static ItemStack createStack(String namespace, String path, int count) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        if (!ForgeRegistries.ITEMS.containsKey(id)) {
            return ItemStack.f_41583_;
        }

        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            return ItemStack.f_41583_;
        }

        return new ItemStack(item, count);
    }

    /**
     * Fades the title in over 20 ticks, holds it for 60 and fades it out over 20. It shows the
     * translated fort name in white and plays the arrival sound at the player.
     */
    private static void executeEffect(ServerPlayer player) {
        // 1. 屏幕显示
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(20, 60, 20));

        Component titleText = Component.m_237115_("dimension.duel_dimension.night_watch_fort").m_130940_(ChatFormatting.WHITE);
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(titleText));
        player.m_6330_(DDSounds.DARK_SOUL_ARRIVAL.get(), SoundSource.MASTER, 1.0f, 1.0f);
    }

    /**
     * Shows only a translated subtitle. The empty title packet sent last is what makes the client
     * display the subtitle, since subtitles appear under a title.
     */
    private static void sendTranslatedSubtitle(ServerPlayer player, String subtitleKey, int fadeIn, int stay, int fadeOut) {
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237115_(subtitleKey)));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237119_()));
    }

    /**
     * Sends the sound packet straight to this player's connection at their current position, so
     * only they hear it. The seed comes from the player's random source.
     */
    private static void playSoundToPlayer(ServerPlayer player, net.minecraft.sounds.SoundEvent soundEvent, SoundSource source, float volume, float pitch) {
        player.f_8906_.m_9829_(
                new ClientboundSoundPacket(
                        Holder.m_205709_(soundEvent),
                        source,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        volume,
                        pitch,
                        player.m_217043_().m_188505_()
                )
        );
    }

    /**
     * Walks every slot of the player's inventory container. It empties slots holding a map or
     * compass, and guide-book items whose "patchouli:book" string tag names one of
     * PATCHOULI_BOOKS_TO_REMOVE. Guide books with any other book id, or with no tag, are kept.
     */
    private static void clearSpecificItems(ServerPlayer player) {
        boolean inventoryChanged = false;
        ResourceLocation patchouliId = ResourceLocation.fromNamespaceAndPath("patchouli", "guide_book");

        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);

            if (!stack.m_41619_()) {
                ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

                if (itemId != null) {
                    // 检查是否是需要直接移除的物品
                    if (ITEMS_TO_REMOVE_SIMPLE.contains(itemId)) {
                        player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                        inventoryChanged = true;
                    }
                    // 检查是否是需要特殊检查的 Patchouli 手册
                    else if (itemId.equals(patchouliId)) {
                        // Only stacks whose tag has the "patchouli:book" key are checked; a null
                        // tag or a missing key leaves the item in place.
                        CompoundTag tag = stack.m_41783_();
                        if (tag != null && tag.m_128441_("patchouli:book")) {
                            String bookType = tag.m_128461_("patchouli:book");
                            if (PATCHOULI_BOOKS_TO_REMOVE.contains(bookType)) {
                                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                                inventoryChanged = true;
                            }
                        }
                    }
                }
            }
        }

        // Syncs to the client only when at least one slot was emptied, which avoids a resync on
        // every cleanup.
        if (inventoryChanged) {
            player.m_150109_().m_6596_();
            player.f_36095_.m_38946_();
        }
    }

    /**
     * Records the player's dimension id, exact coordinates, yaw and pitch once, then sets
     * TAG_RETURN_SAVED. A second call never overwrites the first point.
     */
    private static void saveOriginalReturnPoint(ServerPlayer player, CompoundTag persistedData) {
        if (persistedData.m_128471_(TAG_RETURN_SAVED)) {
            return;
        }

        // No point is saved while already in the fort, so the return ritual never targets the fort
        // itself.
        if (player.m_9236_().m_46472_().equals(NIGHT_WATCH_FORT)) {
            return;
        }

        persistedData.m_128359_(TAG_RETURN_DIMENSION, player.m_9236_().m_46472_().m_135782_().toString());
        persistedData.m_128347_(TAG_RETURN_X, player.m_20185_());
        persistedData.m_128347_(TAG_RETURN_Y, player.m_20186_());
        persistedData.m_128347_(TAG_RETURN_Z, player.m_20189_());
        persistedData.m_128350_(TAG_RETURN_YAW, player.m_146908_());
        persistedData.m_128350_(TAG_RETURN_PITCH, player.m_146909_());
        persistedData.m_128379_(TAG_RETURN_SAVED, true);
    }

    /**
     * First login, meaning TAG_INIT is absent: saves the return point, teleports the player to
     * FIRST_SPAWN_POS facing yaw -90, sets their respawn there, runs setup, and starts a 40-tick
     * cleanup timer. Later logins where the first-arrival effect never fired re-arm it instead.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag rootData = player.getPersistentData();
            CompoundTag persistedData = getOrCreatePersistedData(player);

            // 处理首次登录逻辑
            if (!persistedData.m_128441_(TAG_INIT)) {
                // If the fort level does not exist, nothing is written, TAG_INIT stays absent, and
                // the whole first-join setup is tried again on the next login.
                ServerLevel targetWorld = player.f_8924_.m_129880_(NIGHT_WATCH_FORT);
                if (targetWorld != null) {
                    // Must run before the teleport below, while the player is still in the
                    // dimension they logged into.
                    saveOriginalReturnPoint(player, persistedData);
                    // --- 【强制角度】 ---
                    player.m_8999_(targetWorld,
                            FIRST_SPAWN_POS.m_123341_() + 0.5,
                            FIRST_SPAWN_POS.m_123342_(),
                            FIRST_SPAWN_POS.m_123343_() + 0.5,
                            -90f, // Yaw: 正东
                            0f    // Pitch: 0度
                    );

                    // Makes the fort spawn the player's respawn point. The trailing true/false
                    // arguments are passed unchanged.
                    player.m_9158_(NIGHT_WATCH_FORT, FIRST_SPAWN_POS, -90f, true, false);

                    executeFirstJoinCommands(player);
                    grantStartingEquipment(player);

                    // Clears any leftover once-per-visit and delay state so that the first-arrival
                    // trigger is the one that plays the title.
                    triggeredPlayers.remove(player.m_20148_());
                    rootData.m_128473_(TAG_DELAY_EFFECT);
                    persistedData.m_128379_(TAG_FIRST_ARRIVAL_EFFECT_PENDING, true);
                    clearReturnBeaconRitual(rootData);
                    // TAG_INIT is written after all setup steps, so it marks the setup as done for
                    // every later login.
                    persistedData.m_128379_(TAG_INIT, true);

                    // 设置稍后清理
                    rootData.m_128405_(TAG_CLEANUP_TIMER, 40);
                }
            } else if (!persistedData.m_128471_(TAG_FIRST_ARRIVAL_EFFECT_DONE)) {
                // Initialized but the first-arrival title never played, for example after logging
                // out before reaching its centre: it is made pending again and the competing
                // triggers are reset.
                persistedData.m_128379_(TAG_FIRST_ARRIVAL_EFFECT_PENDING, true);
                triggeredPlayers.remove(player.m_20148_());
                rootData.m_128473_(TAG_DELAY_EFFECT);
            }
        }
    }

    /**
     * On respawn or other cloning, the root persistent data is not carried over by this code
     * except for the two timers copied here. The ritual state is cleared on the new entity so a
     * half-finished ritual never resumes.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        // 复制清理计时器（如果存在）
        if (oldData.m_128441_(TAG_CLEANUP_TIMER)) {
            newData.m_128405_(TAG_CLEANUP_TIMER, oldData.m_128451_(TAG_CLEANUP_TIMER));
        }

        if (oldData.m_128441_(TAG_DELAY_EFFECT)) {
            newData.m_128405_(TAG_DELAY_EFFECT, oldData.m_128451_(TAG_DELAY_EFFECT));
        }
        clearReturnBeaconRitual(newData);
    }

    /**
     * Runs once per player tick, server side only, in the END phase. The cleanup timer counts down
     * in any dimension. In the fort, the ritual takes priority and the title triggers are checked
     * in a fixed order; outside it, per-visit state is reset.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData();
        CompoundTag persistedData = getOrCreatePersistedData(player);

        // --- 处理稍后清理计时器 ---
        if (data.m_128441_(TAG_CLEANUP_TIMER)) {
            // Counts down to 0 and clears items on the tick after that. A start value of 40 means
            // the cleanup runs on the 41st tick.
            int timer = data.m_128451_(TAG_CLEANUP_TIMER);
            if (timer > 0) {
                data.m_128405_(TAG_CLEANUP_TIMER, timer - 1);
            } else {
                clearSpecificItems(player);
                data.m_128473_(TAG_CLEANUP_TIMER);
            }
        }

        if (player.m_9236_().m_46472_().equals(NIGHT_WATCH_FORT)) {
            // A true result means the ritual used this tick, either by starting, advancing,
            // cancelling or completing, so no arrival title is checked in the same tick.
            if (handleReturnBeaconRitual(player, data)) {
                return;
            }

            // 1. 处理“新手村”CD触发
            if (persistedData.m_128471_(TAG_FIRST_ARRIVAL_EFFECT_PENDING)) {
                // While the first-arrival flag is set, the delay timer and the proximity trigger
                // are skipped entirely; only reaching the first-arrival centre clears it and sets
                // the DONE flag.
                double firstArrivalDistSqr = player.m_20275_(FIRST_ARRIVAL_TRIGGER_CENTER.m_123341_(), FIRST_ARRIVAL_TRIGGER_CENTER.m_123342_(), FIRST_ARRIVAL_TRIGGER_CENTER.m_123343_());
                if (firstArrivalDistSqr <= FIRST_ARRIVAL_TRIGGER_DIST_SQR) {
                    executeEffect(player);
                    triggeredPlayers.add(player.m_20148_());
                    persistedData.m_128473_(TAG_FIRST_ARRIVAL_EFFECT_PENDING);
                    persistedData.m_128379_(TAG_FIRST_ARRIVAL_EFFECT_DONE, true);
                    data.m_128473_(TAG_DELAY_EFFECT);
                }
            } else if (data.m_128441_(TAG_DELAY_EFFECT)) {
                // Set to 40 on re-entering the fort, this plays the title once the value has
                // counted down to 0, which is 41 ticks after arrival.
                int delayTimer = data.m_128451_(TAG_DELAY_EFFECT);
                if (delayTimer > 0) {
                    data.m_128405_(TAG_DELAY_EFFECT, delayTimer - 1);
                } else {
                    executeEffect(player);
                    triggeredPlayers.add(player.m_20148_());
                    data.m_128473_(TAG_DELAY_EFFECT);
                }
            }
            // 2. 处理触发点CD
            else if (!triggeredPlayers.contains(player.m_20148_())) {
                // Plays at most once per visit, because the player's UUID is added to
                // triggeredPlayers right after the effect.
                double distSqr = player.m_20275_(TRIGGER_CENTER.m_123341_(), TRIGGER_CENTER.m_123342_(), TRIGGER_CENTER.m_123343_());
                if (distSqr < TRIGGER_DIST_SQR) {
                    executeEffect(player);
                    triggeredPlayers.add(player.m_20148_());
                }
            }
        } else {
            // Leaving the fort resets the per-visit set, so the proximity title can play again on
            // the next visit.
            triggeredPlayers.remove(player.m_20148_());
            // 离开维度时，取消未播放的延迟
            if (data.m_128441_(TAG_DELAY_EFFECT)) data.m_128473_(TAG_DELAY_EFFECT);
            clearReturnBeaconRitual(data);
        }
    }

    /**
     * Ritual state is cleared on every dimension change. On entering the fort, a player who has
     * already had the first-arrival title gets a 40-tick delayed replay. Otherwise any delay is
     * removed so the pending first-arrival trigger can fire instead.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearReturnBeaconRitual(player.getPersistentData());

            if (event.getTo().equals(NIGHT_WATCH_FORT)) {
                triggeredPlayers.remove(player.m_20148_());
                CompoundTag persistedData = getOrCreatePersistedData(player);

                // Both conditions matter: DONE without PENDING means the first-arrival title
                // already played and should not be shown again by its own trigger.
                if (persistedData.m_128471_(TAG_FIRST_ARRIVAL_EFFECT_DONE)
                        && !persistedData.m_128471_(TAG_FIRST_ARRIVAL_EFFECT_PENDING)) {
                    // 设置延迟计时器 (40 ticks = 2秒)
                    player.getPersistentData().m_128405_(TAG_DELAY_EFFECT, 40);
                } else {
                    player.getPersistentData().m_128473_(TAG_DELAY_EFFECT);
                }
            }

            // 离开时清理状态
            else if (event.getFrom().equals(NIGHT_WATCH_FORT)) {
                triggeredPlayers.remove(player.m_20148_());
            }
        }
    }

    /**
     * Drops the in-memory and ritual state so nothing carries into the next session.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        triggeredPlayers.remove(event.getEntity().m_20148_());
        clearReturnBeaconRitual(event.getEntity().getPersistentData());
    }

    /**
     * The ritual state machine, driven once per tick. With no timer stored, standing centred on
     * the block sets the timer to 1 and records its position. From 1 to 39 the player must stay on
     * it or the timer is dropped silently. At 40 the start effects play, from 40 the lift runs,
     * and at 100 the player is teleported.
     */
    private static boolean handleReturnBeaconRitual(ServerPlayer player, CompoundTag data) {
        // Dead players and spectators never run the ritual, and any progress they had is dropped.
        if (!player.m_6084_() || player.m_5833_()) {
            clearReturnBeaconRitual(data);
            return false;
        }

        if (data.m_128441_(TAG_RETURN_RITUAL_TIMER)) {
            int timer = data.m_128451_(TAG_RETURN_RITUAL_TIMER);
            BlockPos beaconPos = getReturnRitualBeaconPos(data);

            // Removing the recorded block at any stage cancels with a subtitle. The result is true
            // so nothing else runs that tick.
            if (beaconPos == null || !player.m_9236_().m_8055_(beaconPos).m_60713_(Blocks.f_50273_)) {
                cancelReturnBeaconRitual(player, data);
                return true;
            }

            // Before the timer reaches 40, stepping off resets quietly and returns false so the
            // arrival triggers still run. Once the timer is at 40 or more, stepping off no longer
            // cancels.
            if (timer < RETURN_RITUAL_ARM_TICKS && !isPlayerStandingOnBeacon(player, beaconPos)) {
                clearReturnBeaconRitual(data);
                return false;
            }

            // For example, timer 39 becomes 40, which calls start and the first lift tick on the
            // same tick. Timer 99 becomes 100, which lifts once more and then completes, so the
            // stored value never reaches 100.
            int nextTimer = timer + 1;
            if (nextTimer == RETURN_RITUAL_ARM_TICKS) {
                startReturnBeaconRitual(player, beaconPos);
            }

            if (nextTimer >= RETURN_RITUAL_ARM_TICKS) {
                tickReturnBeaconRitual(player, beaconPos, nextTimer);
            }

            if (nextTimer >= RETURN_RITUAL_TOTAL_TICKS) {
                completeReturnBeaconRitual(player, data);
            } else {
                data.m_128405_(TAG_RETURN_RITUAL_TIMER, nextTimer);
            }
            return true;
        }

        // Starting needs the block directly under the player's block position and the player
        // within 0.85 of its centre on X and Z.
        BlockPos beaconBelow = getBeaconBelowPlayer(player);
        if (beaconBelow != null) {
            data.m_128405_(TAG_RETURN_RITUAL_TIMER, 1);
            data.m_128405_(TAG_RETURN_RITUAL_BEACON_X, beaconBelow.m_123341_());
            data.m_128405_(TAG_RETURN_RITUAL_BEACON_Y, beaconBelow.m_123342_());
            data.m_128405_(TAG_RETURN_RITUAL_BEACON_Z, beaconBelow.m_123343_());
            return true;
        }

        return false;
    }

    /**
     * Played once when the timer reaches 40: subtitle, sound, two 120-tick effects and two
     * particle bursts just above the block.
     */
    private static void startReturnBeaconRitual(ServerPlayer player, BlockPos beaconPos) {
        sendTranslatedSubtitle(player, "subtitle.duel_dimension.return_ritual.start", 10, 40, 10);
        playSoundToPlayer(player, net.minecraft.sounds.SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 1.0f);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0, false, false, true));

        ServerLevel serverLevel = player.m_284548_();
        serverLevel.m_8767_(ParticleTypes.f_123810_,
                beaconPos.m_123341_() + 0.5, beaconPos.m_123342_() + 1.2, beaconPos.m_123343_() + 0.5,
                24, 0.45, 0.25, 0.45, 0.02);
        serverLevel.m_8767_(ParticleTypes.f_123789_,
                beaconPos.m_123341_() + 0.5, beaconPos.m_123342_() + 1.2, beaconPos.m_123343_() + 0.5,
                32, 0.6, 0.35, 0.6, 0.03);
    }

    /**
     * Sets the player's velocity each tick. The horizontal pull is 0.12 × the offset from the
     * block centre, clamped to ±0.08. The lift grows linearly with progress. For example, at timer
     * 70, progress = (70-40)/60 = 0.5, giving upward speed 0.018 + 0.035 × 0.5 = 0.0355. A player
     * 1 block off-centre is pulled at 0.12, clamped to 0.08.
     */
    private static void tickReturnBeaconRitual(ServerPlayer player, BlockPos beaconPos, int timer) {
        double ritualTicks = RETURN_RITUAL_TOTAL_TICKS - RETURN_RITUAL_ARM_TICKS;
        double progress = Math.max(0.0, Math.min(1.0, (timer - RETURN_RITUAL_ARM_TICKS) / ritualTicks));
        double targetX = beaconPos.m_123341_() + 0.5;
        double targetZ = beaconPos.m_123343_() + 0.5;
        double pullX = clamp((targetX - player.m_20185_()) * 0.12, -0.08, 0.08);
        double pullZ = clamp((targetZ - player.m_20189_()) * 0.12, -0.08, 0.08);
        double upwardSpeed = 0.018 + 0.035 * progress;

        player.m_20334_(pullX, upwardSpeed, pullZ);
        // The flag is set so the new velocity is pushed to the client, and the float resets to 0
        // so the slow rise builds up no stored value.
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;

        // The 120-tick effects are renewed every 20 ticks (40, 60, 80, 100), so they never lapse
        // during the 60-tick lift.
        if (timer % 20 == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 120, 0, false, false, true));
        }

        if (timer % 5 == 0) {
            ServerLevel serverLevel = player.m_284548_();
            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_() + 0.65, player.m_20189_(),
                    8, 0.35, 0.35, 0.35, 0.015);
            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    player.m_20185_(), player.m_20186_() + 0.85, player.m_20189_(),
                    10, 0.45, 0.55, 0.45, 0.025);
        }

        // Timer 80 is two thirds of the way through the 40–100 lift and gets an extra sound cue.
        if (timer == 80) {
            playSoundToPlayer(player, net.minecraft.sounds.SoundEvents.f_11739_, SoundSource.BLOCKS, 0.9f, 1.2f);
        }
    }

    /**
     * State is cleared before teleporting, so the next tick, now in another dimension, finds no
     * ritual timer.
     */
    private static void completeReturnBeaconRitual(ServerPlayer player, CompoundTag data) {
        sendTranslatedSubtitle(player, "subtitle.duel_dimension.return_ritual.complete", 5, 40, 10);
        playSoundToPlayer(player, net.minecraft.sounds.SoundEvents.f_11739_, SoundSource.BLOCKS, 1.0f, 0.8f);

        ServerLevel serverLevel = player.m_284548_();
        serverLevel.m_8767_(ParticleTypes.f_123747_,
                player.m_20185_(), player.m_20186_() + 0.8, player.m_20189_(),
                1, 0.0, 0.0, 0.0, 0.0);
        serverLevel.m_8767_(ParticleTypes.f_123810_,
                player.m_20185_(), player.m_20186_() + 0.8, player.m_20189_(),
                36, 0.65, 0.85, 0.65, 0.04);

        clearReturnBeaconRitual(data);
        teleportToSavedReturnPoint(player);
    }

    /**
     * The only path that tells the player the ritual stopped; the quiet resets in
     * handleReturnBeaconRitual show nothing.
     */
    private static void cancelReturnBeaconRitual(ServerPlayer player, CompoundTag data) {
        clearReturnBeaconRitual(data);
        sendTranslatedSubtitle(player, "subtitle.duel_dimension.return_ritual.cancel", 5, 25, 5);
    }

    /**
     * Removes all four ritual keys together, so getReturnRitualBeaconPos can never see a timer
     * with a half-written position.
     */
    private static void clearReturnBeaconRitual(CompoundTag data) {
        data.m_128473_(TAG_RETURN_RITUAL_TIMER);
        data.m_128473_(TAG_RETURN_RITUAL_BEACON_X);
        data.m_128473_(TAG_RETURN_RITUAL_BEACON_Y);
        data.m_128473_(TAG_RETURN_RITUAL_BEACON_Z);
    }

    /**
     * Returns null unless all three coordinates are stored. A timer without a position leads to
     * cancellation.
     */
    private static BlockPos getReturnRitualBeaconPos(CompoundTag data) {
        if (!data.m_128441_(TAG_RETURN_RITUAL_BEACON_X)
                || !data.m_128441_(TAG_RETURN_RITUAL_BEACON_Y)
                || !data.m_128441_(TAG_RETURN_RITUAL_BEACON_Z)) {
            return null;
        }

        return new BlockPos(
                data.m_128451_(TAG_RETURN_RITUAL_BEACON_X),
                data.m_128451_(TAG_RETURN_RITUAL_BEACON_Y),
                data.m_128451_(TAG_RETURN_RITUAL_BEACON_Z)
        );
    }

    /**
     * Looks only at the block one below the player's block position and requires the same centring
     * as isPlayerStandingOnBeacon.
     */
    private static BlockPos getBeaconBelowPlayer(ServerPlayer player) {
        BlockPos below = player.m_20183_().m_7495_();
        if (player.m_9236_().m_8055_(below).m_60713_(Blocks.f_50273_) && isPlayerStandingOnBeacon(player, below)) {
            return below;
        }
        return null;
    }

    private static boolean isPlayerStandingOnBeacon(ServerPlayer player, BlockPos beaconPos) {
        if (!player.m_9236_().m_8055_(beaconPos).m_60713_(Blocks.f_50273_)) {
            return false;
        }

        BlockPos below = player.m_20183_().m_7495_();
        if (!below.equals(beaconPos)) {
            return false;
        }

        double centerX = beaconPos.m_123341_() + 0.5;
        double centerZ = beaconPos.m_123343_() + 0.5;
        // A 0.85 tolerance from the centre on each axis is slightly wider than the block's
        // half-width of 0.5. The player must still have this exact block under their own block
        // position.
        return Math.abs(player.m_20185_() - centerX) <= 0.85
                && Math.abs(player.m_20189_() - centerZ) <= 0.85;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Always targets the level given by Level.f_46428_. The saved coordinates and angles are used
     * only when the saved dimension id equals that level's id. Otherwise the point comes from
     * targetLevel.m_220360_(), the pitch is 0 and the current yaw is kept. The point is checked,
     * then a 32-ring surface search runs, then an emergency platform is built as a last resort,
     * before the teleport.
     */
    private static void teleportToSavedReturnPoint(ServerPlayer player) {
        CompoundTag persistedData = getOrCreatePersistedData(player);
        ServerLevel targetLevel = player.f_8924_.m_129880_(Level.f_46428_);
        // If that level is missing, nothing happens and the player stays in the fort with the
        // ritual state already cleared.
        if (targetLevel == null) {
            return;
        }

        BlockPos savedBlockPos = null;
        float targetYRot = player.m_146908_();
        float targetXRot = 0.0f;

        if (persistedData.m_128471_(TAG_RETURN_SAVED)) {
            String dimensionString = persistedData.m_128461_(TAG_RETURN_DIMENSION);
            // The null check covers a stored string that fails to parse, leaving the fallback
            // spawn point in use.
            ResourceLocation dimensionId = ResourceLocation.m_135820_(dimensionString);

            if (dimensionId != null && dimensionId.equals(Level.f_46428_.m_135782_())) {
                savedBlockPos = BlockPos.m_274561_(
                        persistedData.m_128459_(TAG_RETURN_X),
                        persistedData.m_128459_(TAG_RETURN_Y),
                        persistedData.m_128459_(TAG_RETURN_Z)
                );
                targetYRot = persistedData.m_128457_(TAG_RETURN_YAW);
                targetXRot = persistedData.m_128457_(TAG_RETURN_PITCH);
            }
        }

        if (savedBlockPos == null) {
            savedBlockPos = targetLevel.m_220360_();
        }

        BlockPos targetPos;
        if (isSafeTeleportPos(player, targetLevel, savedBlockPos)) {
            targetPos = savedBlockPos;
        } else {
            targetPos = findSafeSurfacePos(player, targetLevel, savedBlockPos, SAFE_TELEPORT_SEARCH_RADIUS);
        }

        // A null result means no column within 32 rings was safe. The platform is built at the
        // original centre column, not at a searched one.
        if (targetPos == null) {
            targetPos = createEmergencyPlatform(targetLevel, savedBlockPos);
        }

        // The destination chunk is ticketed and loaded before the teleport so the player does not
        // arrive in an unloaded area.
        forceLoadTeleportChunk(targetLevel, targetPos, player);
        player.m_8999_(targetLevel,
                targetPos.m_123341_() + 0.5,
                targetPos.m_123342_(),
                targetPos.m_123343_() + 0.5,
                targetYRot,
                targetXRot
        );
        // The lift velocity and fall value from the ritual are cleared so the player does not keep
        // rising or take fall damage on arrival. Two effects are given, for 200 and 80 ticks.
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 4));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0));
        // The respawn point moves to the landing position, replacing the fort spawn set at first
        // login.
        player.m_9158_(targetLevel.m_46472_(), targetPos, targetYRot, true, false);
    }

    /**
     * Tries the heightmap surface above the centre first, then rings of growing radius. Each ring
     * visits only the columns on its square's edge, 8r columns for radius r, so no column is
     * checked twice. The first safe one found is returned; otherwise null.
     */
    private static BlockPos findSafeSurfacePos(ServerPlayer player, ServerLevel level, BlockPos center, int radius) {
        BlockPos directPos = getSurfacePos(level, center);
        if (isSafeTeleportPos(player, level, directPos)) {
            return directPos;
        }

        // 由内向外逐圈搜索，只检查每圈的边缘
        for (int r = 1; r <= radius; r++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    // Skips interior columns, which earlier rings have already covered.
                    if (Math.abs(x) != r && Math.abs(z) != r) continue;

                    BlockPos checkCenter = center.m_7918_(x, 0, z);
                    BlockPos surfacePos = getSurfacePos(level, checkCenter);
                    if (isSafeTeleportPos(player, level, surfacePos)) {
                        return surfacePos;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the column's MOTION_BLOCKING_NO_LEAVES heightmap value as the feet Y, so leaves are
     * not treated as ground. The chunk is loaded first so the heightmap reflects the real terrain.
     */
    private static BlockPos getSurfacePos(ServerLevel level, BlockPos pos) {
        forceLoadChunk(level, pos);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
        return new BlockPos(pos.m_123341_(), y, pos.m_123343_());
    }

    /**
     * Accepts a feet position only when all checks pass. It must lie more than 2 blocks above the
     * level's minimum height and more than 3 below its maximum, and pass the bounds check on the
     * next call. Feet and head must hold no fluid, the ground must have a collision shape and be
     * none of the listed block types, and the player's full bounding box placed there must be
     * collision-free.
     */
    private static boolean isSafeTeleportPos(ServerPlayer player, ServerLevel level, BlockPos pos) {
        if (pos.m_123342_() <= level.m_141937_() + 2) {
            return false;
        }
        if (pos.m_123342_() >= level.m_151558_() - 3) {
            return false;
        }
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }

        forceLoadChunk(level, pos);

        BlockPos feetPos = pos;
        BlockPos headPos = pos.m_7494_();
        BlockPos groundPos = pos.m_7495_();

        if (!level.m_6425_(feetPos).m_76178_()) {
            return false;
        }
        if (!level.m_6425_(headPos).m_76178_()) {
            return false;
        }

        // An empty collision shape beneath means there is nothing to stand on, such as air or
        // grass, so the spot is rejected.
        if (level.m_8055_(groundPos).m_60812_(level, groundPos).m_83281_()) {
            return false;
        }

        if (level.m_8055_(groundPos).m_60713_(Blocks.f_50128_)) {
            return false;
        }

        if (level.m_8055_(feetPos).m_60713_(Blocks.f_50128_)
                || level.m_8055_(headPos).m_60713_(Blocks.f_50128_)
                || level.m_8055_(feetPos).m_60713_(Blocks.f_50083_)
                || level.m_8055_(headPos).m_60713_(Blocks.f_50083_)) {
            return false;
        }

        // The player's dimensions for their current pose are placed at the block centre, so tall
        // or sneaking players are checked at their real size.
        AABB playerBox = player.m_6972_(player.m_20089_())
                .m_20384_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

        return level.m_45756_(player, playerBox);
    }

    /**
     * Converts block coordinates to chunk coordinates by shifting right 4 (dividing by 16), e.g. x
     * = 35 gives chunk 2 and x = -1 gives chunk -1.
     */
    private static void forceLoadChunk(ServerLevel level, BlockPos pos) {
        level.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /**
     * Adds a level-1 ticket keyed by the player's entity id around the destination chunk, then
     * loads that chunk directly.
     */
    private static void forceLoadTeleportChunk(ServerLevel level, BlockPos pos, ServerPlayer player) {
        ChunkPos chunkPos = new ChunkPos(pos);
        level.m_7726_().m_8387_(TicketType.f_9448_, chunkPos, 1, player.m_19879_());
        level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
    }

    /**
     * Picks a Y at least 2 above the column's surface and at least 8 above both the m_5736_ value
     * and the level minimum, capped at 8 below the maximum. It then builds a 3 × 3 floor one block
     * below and clears three blocks above each floor cell. For example, surface 64 and an m_5736_
     * value of 60 give max(66, 68) = 68 for the feet.
     */
    private static BlockPos createEmergencyPlatform(ServerLevel level, BlockPos center) {
        forceLoadChunk(level, center);

        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.m_123341_(), center.m_123343_());
        // The upper cap is applied last, so on a very high surface it wins and y ends up 8 below
        // the level's maximum height.
        int y = Math.max(surfaceY + 2, level.m_5736_() + 8);
        y = Math.max(y, level.m_141937_() + 8);
        y = Math.min(y, level.m_151558_() - 8);

        BlockPos feetPos = new BlockPos(center.m_123341_(), y, center.m_123343_());

        // Flag 3 on each placement, for the floor and for the air above, so the platform replaces
        // whatever was there, including terrain.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos ground = feetPos.m_7918_(x, -1, z);
                BlockPos feet = feetPos.m_7918_(x, 0, z);
                BlockPos head = feetPos.m_7918_(x, 1, z);
                BlockPos aboveHead = feetPos.m_7918_(x, 2, z);

                level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
                level.m_7731_(feet, Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(head, Blocks.f_50016_.m_49966_(), 3);
                level.m_7731_(aboveHead, Blocks.f_50016_.m_49966_(), 3);
            }
        }

        return feetPos;
    }

    // 客户端逻辑，用于初始视角
    @Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE, value = net.minecraftforge.api.distmarker.Dist.CLIENT)
    public static class ClientEvents {
        /**
         * Set once per client session, after the camera has been switched, so the player can
         * change view freely afterwards. It is reset only on logout.
         */
        private static boolean initialPerspectiveSet = false;

        /**
         * On each client tick, until the flag is set, it checks whether the local player is in the
         * fort with a block position within distance-squared 4 of FIRST_SPAWN_POS. If so, it
         * switches to third-person-back view. The flag is set even when the view was already
         * third-person-back.
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (!initialPerspectiveSet && event.phase == TickEvent.Phase.END) {
                net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
                if (mc.f_91074_ != null && mc.f_91073_ != null) {
                    if (mc.f_91074_.m_9236_().m_46472_().equals(NIGHT_WATCH_FORT)
                            && mc.f_91074_.m_20183_().m_123331_(FIRST_SPAWN_POS) < 4.0) {
                        if (mc.f_91066_.m_92176_() != net.minecraft.client.CameraType.THIRD_PERSON_BACK) {
                            mc.f_91066_.m_92157_(net.minecraft.client.CameraType.THIRD_PERSON_BACK);
                        }
                        initialPerspectiveSet = true;
                    }
                }
            }
        }

        /**
         * Clears the flag so the next login near the spawn point switches the view again.
         */
        @SubscribeEvent
        public static void onPlayerLoggedOut(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) {
            initialPerspectiveSet = false;
        }
    }
}
