// Stand-in for Minecraft's CompoundTag: only what the modpack calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values: strings, numbers and nested tags. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** put */
    public Tag m_128365_(String key, Tag value) {
        Object previous = values.put(key, value);
        return previous instanceof Tag tag ? tag : null;
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getString: "" when absent or not a string. */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** getCompound: an empty tag when absent or not a compound. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    /** contains(key, tagType): 10 a compound, 8 a string, 99 any number */
    public boolean m_128425_(String key, int tagType) {
        Object value = this.values.get(key);
        if (value == null) {
            return false;
        }
        return switch (tagType) {
            case 10 -> value instanceof CompoundTag;
            case 8 -> value instanceof String;
            case 99 -> value instanceof Number;
            default -> true;
        };
    }
}
