// Stand-in for Minecraft's EnchantmentCategory: only what the modpack calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;

/** Which items an enchantment applies to; Forge lets mods add categories (here by name only). */
public final class EnchantmentCategory {
    private static final List<EnchantmentCategory> VALUES = new ArrayList<>();
    public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON");

    private final String name;

    private EnchantmentCategory(String name) {
        this.name = name;
        VALUES.add(this);
    }

    /** Forge's create: a new category with its own test */
    public static EnchantmentCategory create(String name, Predicate<Item> delegate) {
        return new EnchantmentCategory(name);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
