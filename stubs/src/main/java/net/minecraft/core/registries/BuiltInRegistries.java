// Stand-in for Minecraft's BuiltInRegistries: only what the modpack calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistry;

/** The game's registries: the same objects as Forge's registries of the same name. */
public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = create("entity_type");
    public static final Registry<SoundEvent> f_256894_ = create("sound_event");
    public static final Registry<Attribute> f_256951_ = create("attribute");
    public static final Registry<Block> f_256975_ = create("block");
    public static final Registry<Item> f_257033_ = create("item");

    private static <T> Registry<T> create(String name) {
        return ForgeRegistry.named(new ResourceLocation(name));
    }

    /** ITEM and BLOCK, under their readable names */
    public static final Registry<Item> ITEM = f_257033_;
    public static final Registry<Block> BLOCK = f_256975_;
}
