// Stand-in for Minecraft's GameRules: only what the modpack calls.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The world's game rules by name: those of Minecraft's own rules that the pack sets (with /gamerule), at their
 * defaults until set. A boolean rule takes true or false, a number rule an integer.
 */
public class GameRules {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public GameRules() {
        values.put("commandBlockOutput", true);
        values.put("doFireTick", true);
        values.put("keepInventory", false);
        values.put("mobGriefing", true);
        values.put("playersSleepingPercentage", 100);
    }

    public Set<String> names() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public boolean getBoolean(String name) {
        return (Boolean) values.get(name);
    }

    public int getInt(String name) {
        return (Integer) values.get(name);
    }

    /** Sets a rule from a command's text and returns the new value. */
    public Object set(String name, String value) throws CommandSyntaxException {
        Object parsed;
        if (values.get(name) instanceof Boolean) {
            if (!value.equals("true") && !value.equals("false")) {
                throw new CommandSyntaxException("Invalid boolean, expected 'true' or 'false' but found '" + value + "'");
            }
            parsed = Boolean.parseBoolean(value);
        } else {
            try {
                parsed = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid integer '" + value + "'");
            }
        }
        values.put(name, parsed);
        return parsed;
    }
}
