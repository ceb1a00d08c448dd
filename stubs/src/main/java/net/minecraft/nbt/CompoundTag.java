// Stand-in for Minecraft's CompoundTag: only what the modpack calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    /** A number, typed by its tag id. */
    static final class Primitive implements Tag {
        final byte id;
        final Object value;

        Primitive(int id, Object value) {
            this.id = (byte) id;
            this.value = value;
        }

        @Override
        public byte m_7060_() {
            return this.id;
        }

        @Override
        public Tag m_6426_() {
            return this.value instanceof int[] array ? new Primitive(this.id, array.clone()) : this;
        }

        @Override
        public String m_7916_() {
            // Gives the bare number, or [a, b, c, d] for an int array, where Minecraft's numeric
            // tags add a type suffix such as 1b or 2.0d and int arrays print as [I;a,b,c,d].
            return this.value instanceof int[] array ? java.util.Arrays.toString(array) : String.valueOf(this.value);
        }

        @Override
        public String toString() {
            return m_7916_();
        }
    }

    private Number number(String key) {
        return this.tags.get(key) instanceof Primitive p && p.value instanceof Number n ? n : 0;
    }

    public Set<String> m_128431_() {
        return this.tags.keySet();
    }

    public boolean m_128456_() {
        return this.tags.isEmpty();
    }

    public Tag m_128365_(String key, Tag tag) {
        return this.tags.put(key, tag);
    }

    public Tag m_128423_(String key) {
        return this.tags.get(key);
    }

    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }

    public boolean contains(String key) {
        return m_128441_(key);
    }

    /** Type 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        Tag tag = this.tags.get(key);
        if (tag == null) return false;
        int id = tag.m_7060_();
        return id == type || (type == 99 && id >= TAG_BYTE && id <= TAG_DOUBLE);
    }

    public void m_128473_(String key) {
        this.tags.remove(key);
    }

    public void m_128379_(String key, boolean value) {
        this.tags.put(key, new Primitive(TAG_BYTE, (byte) (value ? 1 : 0)));
    }

    public void m_128376_(String key, short value) {
        this.tags.put(key, new Primitive(TAG_SHORT, value));
    }

    public void m_128405_(String key, int value) {
        this.tags.put(key, new Primitive(TAG_INT, value));
    }

    public void putInt(String key, int value) {
        m_128405_(key, value);
    }

    public void m_128356_(String key, long value) {
        this.tags.put(key, new Primitive(TAG_LONG, value));
    }

    public void m_128350_(String key, float value) {
        this.tags.put(key, new Primitive(TAG_FLOAT, value));
    }

    public void m_128347_(String key, double value) {
        this.tags.put(key, new Primitive(TAG_DOUBLE, value));
    }

    public void m_128359_(String key, String value) {
        this.tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        this.tags.put(key, new Primitive(TAG_INT_ARRAY, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return this.tags.get(key) instanceof Primitive p && p.value instanceof int[] array && array.length == 4;
    }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type 11");
        int[] a = (int[]) ((Primitive) this.tags.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public int getInt(String key) {
        return m_128451_(key);
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return this.tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public CompoundTag m_128469_(String key) {
        return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (this.tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == elementType)) return list;
        return new ListTag();
    }

    /** merge: the other's tags copied in; a compound into a compound under the same key is merged. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((key, tag) -> {
            if (tag instanceof CompoundTag compound && this.tags.get(key) instanceof CompoundTag own) {
                own.m_128391_(compound);
            } else {
                this.tags.put(key, tag.m_6426_());
            }
        });
        return this;
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        // Gives a Java map's text, {key=value}, where Minecraft writes SNBT such as {key:1b}.
        return this.tags.toString();
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object o) {
        // Values are compared by their text, which drops the numeric type, so a byte 1 here equals
        // an int 1 and a float 1.0 equals a double 1.0; Minecraft's equal tags must also match in
        // type.
        return o instanceof CompoundTag other && other.tags.keySet().equals(this.tags.keySet())
                && this.tags.keySet().stream().allMatch(k -> String.valueOf(this.tags.get(k)).equals(String.valueOf(other.tags.get(k))));
    }

    @Override
    public int hashCode() {
        return this.tags.keySet().hashCode();
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        this.tags.put(key, new Primitive(TAG_BYTE, value));
    }

    /** getByte */
    public byte m_128445_(String key) {
        return number(key).byteValue();
    }
}
