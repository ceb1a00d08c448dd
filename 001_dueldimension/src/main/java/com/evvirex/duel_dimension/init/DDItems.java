/*
 * Registers the mod's items in Forge's item registry under the duel_dimension namespace: a hammer,
 * a badge, an hourglass shard, an obelisk spawner and one spawn egg per mod entity. Each field is
 * a RegistryObject handle. Forge runs the handle's supplier during the item registry event, so an
 * item exists only after REGISTRY has been attached to the mod event bus and that event has fired.
 * Calling get() on a field before then throws. DDTabs reads these handles to fill the creative
 * tab, and each egg takes its entity type from a DDEntities handle.
 */
package com.evvirex.duel_dimension.init;

import com.evvirex.duel_dimension.items.AndreHammerItem;
import com.evvirex.duel_dimension.items.DuskHourglassShardItem;
import com.evvirex.duel_dimension.items.NightWatchBadgeItem;
import com.evvirex.duel_dimension.items.ObeliskSpawnerItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds no instance state; every member is a static final handle created once, when the class is
 * first loaded.
 */
public class DDItems {
    /**
     * Every name below goes into this one DeferredRegister, so each registry name must be unique
     * within the duel_dimension namespace; DeferredRegister rejects a second registration of the
     * same name when the class loads.
     */
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "duel_dimension");

    /**
     * The hammer and the obelisk spawner are the only items here whose Properties is passed
     * through m_41487_(1); the eggs use plain Properties, and the badge and shard build their own.
     */
    public static final RegistryObject<Item> ANDRE_HAMMER = REGISTRY.register("andre_hammer",
            () -> new AndreHammerItem(new Item.Properties().m_41487_(1)));

    /**
     * A constructor reference works as the Supplier<Item> only if NightWatchBadgeItem has a
     * no-argument constructor, so that class chooses its own Properties instead of receiving them
     * here.
     */
    public static final RegistryObject<Item> NIGHT_WATCH_BADGE = REGISTRY.register("night_watch_badge", NightWatchBadgeItem::new);
    /**
     * Same pattern as the badge: DuskHourglassShardItem supplies its own Properties.
     */
    public static final RegistryObject<Item> DUSK_HOURGLASS_SHARD = REGISTRY.register("dusk_hourglass_shard", DuskHourglassShardItem::new);
    /**
     * Each egg is given the DDEntities handle itself, not its get() result. ForgeSpawnEggItem
     * keeps that supplier and resolves the entity type later, so eggs can be built before entity
     * types are registered. The first int is the egg's base color and the second its spot color.
     */
    public static final RegistryObject<Item> WHITE_SHADOW_SPAWN_EGG = REGISTRY.register("white_shadow_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.WHITE_SHADOW, 0xFFFFFF, 0x000000, new Item.Properties()));
    /**
     * Uses the same color pair as the white shadow egg, so only the registry id tells the two
     * apart; DDTabs does not list this egg, so it is absent from that tab.
     */
    public static final RegistryObject<Item> WHITE_SHADOW_COPY_FORM_SPAWN_EGG = REGISTRY.register("white_shadow_copy_form_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.WHITE_SHADOW_COPY_FORM, 0xFFFFFF, 0x000000, new Item.Properties()));
    /**
     * The hex literals are 0xRRGGBB values; the spawn egg item tints the base layer of its texture
     * with the first value and the spot layer with the second.
     */
    public static final RegistryObject<Item> GOLDEN_FLAME_SPAWN_EGG = REGISTRY.register("golden_flame_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.GOLDEN_FLAME, 0xFFD700, 0xEDE275, new Item.Properties()));
    public static final RegistryObject<Item> SAND_SPEAR_SPAWN_EGG = REGISTRY.register("sand_spear_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.SAND_SPEAR, 0xE8D580, 0x8B7355, new Item.Properties()));
    // Valkyrie Queen 刷怪蛋 — 白色 + 金色
    public static final RegistryObject<Item> VALKYRIE_QUEEN_SPAWN_EGG = REGISTRY.register("valkyrie_queen_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VALKYRIE_QUEEN, 0xFFFFFF, 0xFFD700, new Item.Properties()));
    // Valkyrie 刷怪蛋 — 白底, 长枪金色斑点, 太刀淡紫斑点
    public static final RegistryObject<Item> VALKYRIE_LANCE_SPAWN_EGG = REGISTRY.register("valkyrie_lance_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VALKYRIE_LANCE, 0xF2F2F2, 0xD8B24C, new Item.Properties()));
    /**
     * Differs from the lance egg only in its spot color; DDTabs lists the elite forms but neither
     * base Valkyrie egg.
     */
    public static final RegistryObject<Item> VALKYRIE_KATANA_SPAWN_EGG = REGISTRY.register("valkyrie_katana_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VALKYRIE_KATANA, 0xF2F2F2, 0xB8A6D9, new Item.Properties()));
    /**
     * The elite eggs reuse the base Valkyrie pairs exactly, so an elite lance egg and a lance egg
     * look identical in an inventory.
     */
    public static final RegistryObject<Item> VALKYRIE_LANCE_ELITE_SPAWN_EGG = REGISTRY.register("valkyrie_lance_elite_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VALKYRIE_LANCE_ELITE, 0xF2F2F2, 0xD8B24C, new Item.Properties()));
    public static final RegistryObject<Item> VALKYRIE_KATANA_ELITE_SPAWN_EGG = REGISTRY.register("valkyrie_katana_elite_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VALKYRIE_KATANA_ELITE, 0xF2F2F2, 0xB8A6D9, new Item.Properties()));
    public static final RegistryObject<Item> ELITE_SKELETON_SPAWN_EGG = REGISTRY.register("elite_skeleton_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.ELITE_SKELETON, 0x333333, 0x8A0303, new Item.Properties()));
    // Dark Vanguard spawn egg — 黑底 + 靛紫斑点
    public static final RegistryObject<Item> DARK_VANGUARD_SPAWN_EGG = REGISTRY.register("dark_vanguard_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.DARK_VANGUARD, 0x1A1A1A, 0x4B0082, new Item.Properties()));
    /**
     * The four weapon variants below reuse the Dark Vanguard pair, as the Drowned egg does, so six
     * eggs share one look and differ only by registry id.
     */
    public static final RegistryObject<Item> DARK_VANGUARD_LONGSWORD_SPAWN_EGG = REGISTRY.register("dark_vanguard_longsword_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.DARK_VANGUARD_LONGSWORD, 0x1A1A1A, 0x4B0082, new Item.Properties()));
    public static final RegistryObject<Item> DARK_VANGUARD_KATANA_SPAWN_EGG = REGISTRY.register("dark_vanguard_katana_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.DARK_VANGUARD_KATANA, 0x1A1A1A, 0x4B0082, new Item.Properties()));
    public static final RegistryObject<Item> DARK_VANGUARD_GREATSWORD_SPAWN_EGG = REGISTRY.register("dark_vanguard_greatsword_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.DARK_VANGUARD_GREATSWORD, 0x1A1A1A, 0x4B0082, new Item.Properties()));
    public static final RegistryObject<Item> DARK_VANGUARD_SPEAR_SPAWN_EGG = REGISTRY.register("dark_vanguard_spear_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.DARK_VANGUARD_SPEAR, 0x1A1A1A, 0x4B0082, new Item.Properties()));
    // Drowned spawn egg — 与 Dark Vanguard 同配色
    public static final RegistryObject<Item> DROWNED_SPAWN_EGG = REGISTRY.register("drowned_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.DROWNED, 0x1A1A1A, 0x4B0082, new Item.Properties()));
    // Infernal Vanguard spawn egg — 深红底 + 橙红斑点
    public static final RegistryObject<Item> INFERNAL_VANGUARD_SPAWN_EGG = REGISTRY.register("infernal_vanguard_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.INFERNAL_VANGUARD, 0x4A0000, 0xFF4500, new Item.Properties()));
    // Veyrm spawn egg — 灰蓝底 + 浅灰斑点
    public static final RegistryObject<Item> VEYRM_SPAWN_EGG = REGISTRY.register("veyrm_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VEYRM, 0x4A5568, 0xA0AEC0, new Item.Properties()));
    // Ember Knight spawn egg — 深灰底 + 橙红斑点
    public static final RegistryObject<Item> EMBER_KNIGHT_SPAWN_EGG = REGISTRY.register("ember_knight_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.EMBER_KNIGHT, 0x2C2C2C, 0xFF4500, new Item.Properties()));
    // Aston spawn egg — 深灰底 + 银灰斑点
    public static final RegistryObject<Item> ASTON_SPAWN_EGG = REGISTRY.register("aston_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.ASTON, 0x2F2F2F, 0xB8B8B8, new Item.Properties()));
    // Rode spawn egg
    public static final RegistryObject<Item> RODE_SPAWN_EGG = REGISTRY.register("rode_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.RODE, 0x3B4252, 0xD8DEE9, new Item.Properties()));
    // Freya spawn egg
    public static final RegistryObject<Item> FREYA_SPAWN_EGG = REGISTRY.register("freya_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.FREYA, 0x1E3A5F, 0xC9E4FF, new Item.Properties()));
    // Gray spawn egg — 灰底 + 深灰斑点
    public static final RegistryObject<Item> GRAY_SPAWN_EGG = REGISTRY.register("gray_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.GRAY, 0x5A5A5A, 0x2A2A2A, new Item.Properties()));
    // Sun Golem spawn egg
    public static final RegistryObject<Item> SUN_GOLEM_SPAWN_EGG = REGISTRY.register("sun_golem_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.SUN_GOLEM, 0xD97706, 0xFFF2A8, new Item.Properties()));
    // Village Elder spawn egg
    public static final RegistryObject<Item> VILLAGE_ELDER_SPAWN_EGG = REGISTRY.register("village_elder_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.VILLAGE_ELDER, 0x7A5A3A, 0xD8C08A, new Item.Properties()));
    // Peter spawn egg
    public static final RegistryObject<Item> PETER_SPAWN_EGG = REGISTRY.register("peter_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.PETER, 0x5C3A24, 0xD8A86A, new Item.Properties()));
    // Andre spawn egg
    public static final RegistryObject<Item> ANDRE_SPAWN_EGG = REGISTRY.register("andre_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.ANDRE, 0x3A2A20, 0xB08A58, new Item.Properties()));
    // Xiao spawn egg — 与 Andre 共用配色
    public static final RegistryObject<Item> XIAO_SPAWN_EGG = REGISTRY.register("xiao_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.XIAO, 0x3A2A20, 0xB08A58, new Item.Properties()));
    // Aelvia spawn egg — A/B 不同配色区分
    public static final RegistryObject<Item> AELVIA_A_SPAWN_EGG = REGISTRY.register("aelvia_a_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.AELVIA_A, 0x6B4A3A, 0xD8B48A, new Item.Properties()));
    public static final RegistryObject<Item> AELVIA_B_SPAWN_EGG = REGISTRY.register("aelvia_b_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.AELVIA_B, 0x4A5F8A, 0xD8D8F0, new Item.Properties()));
    // Merlin spawn egg
    public static final RegistryObject<Item> MERLIN_SPAWN_EGG = REGISTRY.register("merlin_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.MERLIN, 0x2E2A4A, 0xB8A6E8, new Item.Properties()));
    // King Arthur Shadow spawn egg
    public static final RegistryObject<Item> KING_ARTHUR_SHADOW_SPAWN_EGG = REGISTRY.register("king_arthur_shadow_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.KING_ARTHUR_SHADOW, 0x101018, 0x6F6F8F, new Item.Properties()));
    // Abyss Watcher spawn egg — 深蓝黑 + 青蓝斑点
    public static final RegistryObject<Item> ABYSS_WATCHER_SPAWN_EGG = REGISTRY.register("abyss_watcher_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.ABYSS_WATCHER, 0x0B1520, 0x2E6F8F, new Item.Properties()));
    // Avatar of The End spawn egg — 暗紫底 + 紫色斑点
    public static final RegistryObject<Item> AVATAR_OF_THE_END_SPAWN_EGG = REGISTRY.register("avatar_of_the_end_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.AVATAR_OF_THE_END, 0x120A18, 0x7A2FA0, new Item.Properties()));
    // Qing Long spawn egg — 青绿底 + 浅青斑点
    public static final RegistryObject<Item> QING_LONG_SPAWN_EGG = REGISTRY.register("qing_long_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.QING_LONG, 0x2E8B77, 0xB8F2E6, new Item.Properties()));
    // Estelle spawn egg — 紫红底 + 浅粉斑点
    public static final RegistryObject<Item> ESTELLE_SPAWN_EGG = REGISTRY.register("estelle_spawn_egg",
        () -> new net.minecraftforge.common.ForgeSpawnEggItem(DDEntities.ESTELLE, 0x8A4F6A, 0xF0C6D8, new Item.Properties()));

    /**
     * Declared last but listed second in the creative tab, because tab order comes from the entry
     * list in DDTabs, not from the order of these fields.
     */
    public static final RegistryObject<Item> OBELISK_SPAWNER = REGISTRY.register("obelisk_spawner",
            () -> new ObeliskSpawnerItem(new Item.Properties().m_41487_(1)));
}
