// Stand-in for Minecraft's EnchantmentCategory: only what the modpack calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

/** Which items an enchantment applies to; Forge lets mods add categories with their own test. */
public final class EnchantmentCategory {
    private static final List<EnchantmentCategory> VALUES = new ArrayList<>();
    public static final EnchantmentCategory WEAPON = new EnchantmentCategory("WEAPON", item -> item instanceof SwordItem);

    private final String name;
    private final Predicate<Item> delegate;

    private EnchantmentCategory(String name, Predicate<Item> delegate) {
        this.name = name;
        this.delegate = delegate;
        VALUES.add(this);
    }

    /** Forge's create: a new category with its own test */
    public static EnchantmentCategory create(String name, Predicate<Item> delegate) {
        return new EnchantmentCategory(name, delegate);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
