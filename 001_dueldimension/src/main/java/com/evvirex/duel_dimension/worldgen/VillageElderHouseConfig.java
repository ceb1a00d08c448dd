/*
 * Holds fixed tuning values for the village elder house feature. These cover structure ids, the
 * locate command, scan timing, site-search distances and steps, terrain sampling, chunk loading,
 * drop cleanup, the lower part's offset and jigsaw points, and a debug switch. The primitive and
 * String fields are compile-time constants that Java copies into the classes reading them, so
 * changing one requires recompiling those classes. The ResourceLocation fields are read at run
 * time.
 */
package com.evvirex.duel_dimension.worldgen;

import net.minecraft.resources.ResourceLocation;

/**
 * 村庄长老小屋生成配置。
 *
 * 修改这里的常量即可调整：
 * - 使用哪个结构 nbt；
 * - 找到村庄后，离村庄中心偏移多远；
 * - 每多少 tick 自动扫描一次；
 * - 是否输出调试日志。
 */
public final class VillageElderHouseConfig {
    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private VillageElderHouseConfig() {
    }

    /**
     * 村庄长老小屋主体 nbt 的结构 id。
     *
     * 对应文件：
     * src/main/resources/data/duel_dimension/structures/village/plains/village_elder_house_main.nbt
     */
    public static final ResourceLocation VILLAGE_ELDER_HOUSE_MAIN_STRUCTURE =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "village/plains/village_elder_house_main");

    /**
     * 村庄长老小屋下层 nbt 的结构 id。
     *
     * 对应文件：
     * src/main/resources/data/duel_dimension/structures/village/plains/village_elder_house_lower.nbt
     */
    public static final ResourceLocation VILLAGE_ELDER_HOUSE_LOWER_STRUCTURE =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "village/plains/village_elder_house_lower");

    /**
     * 旧代码兼容用名称。
     *
     * 默认用 main。
     */
    public static final ResourceLocation VILLAGE_ELDER_HOUSE_STRUCTURE = VILLAGE_ELDER_HOUSE_MAIN_STRUCTURE;

    /**
     * 定位村庄使用的游戏内指令。
     */
    public static final String LOCATE_VILLAGE_COMMAND = "/locate structure #minecraft:village";

    /**
     * 兼容旧调用。
     */
    @Deprecated
    public static final String LOCATE_PLAINS_VILLAGE_COMMAND = LOCATE_VILLAGE_COMMAND;

    /**
     * 自动扫描间隔。
     *
     * 20 tick = 1 秒。
     * 100 tick = 5 秒。
     */
    public static final long AUTO_SCAN_INTERVAL_TICKS = 100L;

    /**
     * 玩家到村庄的最大距离。
     */
    public static final double MAX_DISTANCE_FROM_PLAYER_TO_VILLAGE = 256.0D;

    /**
     * 判断两个村庄点是否是同一个村庄时使用的容差。
     */
    public static final double VILLAGE_MATCH_TOLERANCE = 96.0D;

    /**
     * 小屋中心优先离村庄中心多远。
     */
    public static final int HOUSE_OFFSET_FROM_VILLAGE = 72;

    /**
     * 优先寻找的最小离村庄距离。
     */
    public static final int HOUSE_MIN_DISTANCE_FROM_VILLAGE = 64;

    /**
     * 优先寻找的最大离村庄距离。
     */
    public static final int HOUSE_MAX_DISTANCE_FROM_VILLAGE = 96;

    /**
     * 离村庄距离的扫描步长。
     */
    public static final int HOUSE_DISTANCE_STEP = 16;

    /**
     * 横向搜索范围。
     */
    public static final int HOUSE_LATERAL_SEARCH_RANGE = 32;

    /**
     * 横向搜索步长。
     */
    public static final int HOUSE_LATERAL_SEARCH_STEP = 16;

    /**
     * 地形采样步长。
     *
     * 4 表示每 4 格采样一次。
     */
    public static final int TERRAIN_SAMPLE_STEP = 4;

    /**
     * 候选位置允许的最大地表高度差。
     */
    public static final int PREFERRED_MAX_TERRAIN_RANGE = 3;

    /**
     * 最终放置前，在小屋 footprint 外侧额外采样一圈地表，用于平滑过渡。
     */
    public static final int TERRAIN_BLEND_RADIUS = 6;

    /**
     * 最终处理地形时，在建筑地基上方预留多少格净空。
     */
    public static final int TERRAIN_CLEARANCE_ABOVE = 3;

    /**
     * 额外需要加载区块的格数。
     *
     * 1 表示 3x3 区块加载，2 表示 5x5 区块加载。
     */
    public static final int EXTRA_CHUNK_LOAD_RADIUS = 1;

    /**
     * 清理掉落物时，清理区域相对占地范围向外扩展多少格。
     */
    public static final double ITEM_CLEANUP_PADDING = 4.0D;

    /**
     * 下层结构相对 main 的偏移。
     */
    public static final int LOWER_OFFSET_X = 0;
    /**
     * Together with the X and Z values the offset vector is (0, -6, 0), so only the height differs
     * from main.
     */
    public static final int LOWER_OFFSET_Y = -6;
    public static final int LOWER_OFFSET_Z = 0;

    /**
     * 主体与追加区域的连接点。
     */
    public static final int MAIN_JIGSAW_X = 13;
    /**
     * Main's jigsaw point is (13, 0, 18) and the lower one's is (13, 5, 18), so they share X and Z
     * and differ only in height.
     */
    public static final int MAIN_JIGSAW_Y = 0;
    public static final int MAIN_JIGSAW_Z = 18;

    /**
     * 下层结构的连接点。
     */
    public static final int LOWER_JIGSAW_X = 13;
    /**
     * The lower point's Y of 5 is measured within the lower template, while main's jigsaw Y is 0.
     */
    public static final int LOWER_JIGSAW_Y = 5;
    public static final int LOWER_JIGSAW_Z = 18;

    /**
     * 是否输出调试日志。
     */
    public static final boolean DEBUG_LOG = false;
}
