// Stand-in for Minecraft's CompoundTag: only what the modpack calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Named values: numbers, strings, lists, nested compounds. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    /** A number (or UUID) held under one of the numeric tag ids. */
    private record Value(byte id, Object value) implements Tag {
        @Override
        public byte m_7060_() {
            return id;
        }

        @Override
        public Tag m_6426_() {
            return this;
        }

        @Override
        public String m_7916_() {
            return String.valueOf(value);
        }
    }

    private Number number(String key) {
        return tags.get(key) instanceof Value value && value.value() instanceof Number n ? n : 0;
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key) {
        return m_128441_(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        byte id = tag.m_7060_();
        return id == type || (type == TAG_ANY_NUMERIC && id >= 1 && id <= 6);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.m_7916_() : "";
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new Value((byte) 1, (byte) (value ? 1 : 0)));
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public void m_128376_(String key, short value) {
        tags.put(key, new Value((byte) 2, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new Value(TAG_INT, value));
    }

    public void putInt(String key, int value) {
        m_128405_(key, value);
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public int getInt(String key) {
        return m_128451_(key);
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new Value((byte) 4, value));
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new Value((byte) 5, value));
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new Value((byte) 6, value));
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public void m_128362_(String key, UUID value) {
        tags.put(key, new Value((byte) 11, value));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof Value value && value.value() instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return tags.get(key) instanceof Value value && value.value() instanceof UUID id ? id : null;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        return tags.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
