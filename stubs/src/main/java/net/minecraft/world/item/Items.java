// Stand-in for Minecraft's Items: only what the modpack calls.
package net.minecraft.world.item;

/** Vanilla items the modpack names; AIR is what a lookup of an unknown item id gives. */
public class Items {
    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42127_ = new Item(new Item.Properties());
    public static final Item f_42383_ = new Item(new Item.Properties());
    public static final Item f_42385_ = new Item(new Item.Properties());
    public static final Item f_42386_ = new Item(new Item.Properties());
    public static final Item f_42393_ = new Item(new Item.Properties());
    public static final Item f_42402_ = new Item(new Item.Properties());
    public static final Item f_42411_ = new Item(new Item.Properties());
    public static final Item f_42430_ = new Item(new Item.Properties());
    public static final Item f_42480_ = new Item(new Item.Properties());
    public static final Item f_42481_ = new Item(new Item.Properties());
    public static final Item f_42482_ = new Item(new Item.Properties());
    public static final Item f_42483_ = new Item(new Item.Properties());
    public static final Item f_42516_ = new Item(new Item.Properties());
    public static final Item f_42517_ = new Item(new Item.Properties());
    public static final Item f_42615_ = new Item(new Item.Properties());
    public static final Item f_42713_ = new Item(new Item.Properties());
    public static final Item f_42740_ = new Item(new Item.Properties());

    /** Registers the vanilla items the modpack looks up by id (its starting kit), as the game has them from the start. */
    public static void bootstrap(net.minecraftforge.registries.ForgeRegistry<Item> items) {
        for (String id : new String[] {"iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots", "iron_axe",
                "iron_pickaxe", "bread"}) {
            items.register(new net.minecraft.resources.ResourceLocation(id), new Item(new Item.Properties()));
        }
    }
}
