// Stand-in for Minecraft's Tag: only what the modpack calls.
package net.minecraft.nbt;

/** A value in a named binary tree; the ids tell the kinds apart. */
public interface Tag {
    byte TAG_INT = 3;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_ANY_NUMERIC = 99;

    byte m_7060_();

    Tag m_6426_();

    String m_7916_();
}
