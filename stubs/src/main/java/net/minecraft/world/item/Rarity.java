// Stand-in for Minecraft's Rarity: only what the modpack calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/**
 * An item's rarity, which colours its name. Forge lets mods add rarities at run time (IExtensibleEnum),
 * so the stand-in is a class of constants in enum style that create() extends.
 */
public final class Rarity {
    private static final List<Rarity> VALUES = new ArrayList<>();

    public static final Rarity COMMON = new Rarity("COMMON", ChatFormatting.WHITE);
    public static final Rarity UNCOMMON = new Rarity("UNCOMMON", ChatFormatting.YELLOW);
    public static final Rarity RARE = new Rarity("RARE", ChatFormatting.AQUA);
    public static final Rarity EPIC = new Rarity("EPIC", ChatFormatting.LIGHT_PURPLE);

    private final String name;
    private final int ordinal;
    /** color */
    public final ChatFormatting f_43022_;

    private Rarity(String name, ChatFormatting color) {
        this.name = name;
        this.f_43022_ = color;
        synchronized (VALUES) {
            this.ordinal = VALUES.size();
            VALUES.add(this);
        }
    }

    /** Forge: a new rarity with that name and colour, after the others. */
    public static Rarity create(String name, ChatFormatting color) {
        return new Rarity(name, color);
    }

    public static Rarity[] values() {
        synchronized (VALUES) {
            return VALUES.toArray(new Rarity[0]);
        }
    }

    public String name() {
        return name;
    }

    public int ordinal() {
        return ordinal;
    }

    @Override
    public String toString() {
        return name;
    }
}
