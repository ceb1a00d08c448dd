// Stand-in for Minecraft's Items: only what the modpack calls.
package net.minecraft.world.item;

/** Vanilla items the modpack names; AIR is what a lookup of an unknown item id gives. */
public class Items {
    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42127_ = new Item(new Item.Properties());
    /** IRON_SWORD */
    public static final Item f_42383_ = new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties());
    public static final Item f_42385_ = new Item(new Item.Properties());
    /** IRON_AXE */
    public static final Item f_42386_ = new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties());
    public static final Item f_42393_ = new Item(new Item.Properties());
    public static final Item f_42402_ = new Item(new Item.Properties());
    public static final Item f_42411_ = new Item(new Item.Properties());
    /** GOLDEN_SWORD */
    public static final Item f_42430_ = new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties());
    public static final Item f_42480_ = new Item(new Item.Properties());
    public static final Item f_42481_ = new Item(new Item.Properties());
    public static final Item f_42482_ = new Item(new Item.Properties());
    public static final Item f_42483_ = new Item(new Item.Properties());
    public static final Item f_42516_ = new Item(new Item.Properties());
    public static final Item f_42517_ = new Item(new Item.Properties());
    public static final Item f_42615_ = new Item(new Item.Properties());
    /** TRIDENT */
    public static final Item f_42713_ = new Item(new Item.Properties());
    public static final Item f_42740_ = new Item(new Item.Properties());

    /** Registers the vanilla items the modpack looks up by id (its starting kit, quest items and rewards), as the game has them from the start. */
    public static void bootstrap(net.minecraftforge.registries.ForgeRegistry<Item> items) {
        for (String id : new String[] {"iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots", "iron_axe", "iron_pickaxe", "bread", "anvil",
                "beef", "beetroot", "blackstone", "blaze_rod", "blue_ice", "bow", "brown_mushroom", "carrot", "chicken",
                "cobblestone", "cocoa_beans", "cod", "compass", "crossbow", "diamond", "diamond_boots", "diamond_chestplate",
                "diamond_helmet", "diamond_leggings", "diamond_sword", "dragon_egg", "dragon_head", "echo_shard", "egg",
                "emerald", "enchanted_book", "enchanted_golden_apple", "end_stone_bricks", "ender_eye", "experience_bottle",
                "feather", "glass", "glass_bottle", "gold_block", "gold_ingot", "golden_sword", "grass_block", "honey_bottle",
                "iron_ingot", "iron_sword", "lapis_lazuli", "leather", "leather_boots", "leather_chestplate", "leather_helmet",
                "leather_leggings", "magma_block", "mutton", "nether_bricks", "nether_star", "netherite_boots", "netherite_chestplate",
                "netherite_helmet", "netherite_ingot", "netherite_leggings", "netherite_scrap", "oak_planks", "paper",
                "porkchop", "potato", "pumpkin", "quartz", "rabbit", "red_mushroom", "redstone_block", "saddle", "salmon",
                "sand", "smithing_table", "spider_eye", "stick", "stone_sword", "string", "sugar", "totem_of_undying",
                "tripwire_hook", "wheat", "wither_rose", "wither_skeleton_skull", "wooden_sword"}) {
            // Each id gets a new plain Item with default properties, unlike Minecraft, where these
            // are their own kinds (armour, a bow, food, a block's item), so nothing here eats,
            // blocks or wears; the iron_sword, iron_axe and golden_sword registered here are also
            // other objects than this class's fields.
            items.register(new net.minecraft.resources.ResourceLocation(id), new Item(new Item.Properties()));
        }
    }
}
