// Stand-in for Apotheosis's LootCategory: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import java.util.List;
import com.mojang.serialization.Codec;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

/** A kind of item that affixes apply to, by name, matched by a predicate, worn in some slots. */
public final class LootCategory {
    private static final Map<String, LootCategory> BY_ID = new LinkedHashMap<>();

    public static final LootCategory SWORD = register(null, "sword", stack -> stack.m_41720_() instanceof SwordItem, EquipmentSlot.MAINHAND);
    public static final LootCategory NONE = register(null, "none", stack -> false);

    /** A list of category names. */
    public static final Codec<Set<LootCategory>> SET_CODEC = Codec.of(data -> {
        Set<LootCategory> set = new LinkedHashSet<>();
        for (Object name : (List<?>) data) {
            LootCategory category = byId((String) name);
            if (category == null) {
                throw new IllegalArgumentException("Unknown loot category " + name);
            }
            set.add(category);
        }
        return set;
    }, set -> set.stream().map(LootCategory::getName).toList());

    private final String name;
    private final Predicate<ItemStack> validator;
    private final EquipmentSlot[] slots;

    private LootCategory(String name, Predicate<ItemStack> validator, EquipmentSlot[] slots) {
        this.name = name;
        this.validator = validator;
        this.slots = slots;
    }

    /** Adds a category; one placed before another (here: any non-null one) is tried first when items are sorted. */
    public static LootCategory register(LootCategory before, String name, Predicate<ItemStack> validator, EquipmentSlot... slots) {
        // The before argument is ignored in this stub, so categories keep plain registration
        // order, unlike Apotheosis, which places the new category ahead of the one named when
        // sorting which category an item belongs to.
        if (BY_ID.containsKey(name)) {
            throw new IllegalArgumentException("Cannot register a loot category with a duplicate name " + name);
        }
        LootCategory category = new LootCategory(name, validator, slots);
        BY_ID.put(name, category);
        return category;
    }

    public static LootCategory byId(String name) {
        return BY_ID.get(name);
    }

    public String getName() {
        return name;
    }

    public EquipmentSlot[] getSlots() {
        return slots;
    }

    public boolean isValid(ItemStack stack) {
        return validator.test(stack);
    }

    public boolean isNone() {
        return this == NONE;
    }

    @Override
    public String toString() {
        return "LootCategory[" + name + "]";
    }
}
