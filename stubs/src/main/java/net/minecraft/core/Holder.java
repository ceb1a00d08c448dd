// Stand-in for Minecraft's Holder: only what the modpack calls.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    /** is(tag): a direct holder is in no tag. */
    default boolean m_203656_(net.minecraft.tags.TagKey<T> tag) {
        return false;
    }

    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return this.value;
        }
    }

    /** A registry entry: its key, and the value registered under it. */
    class Reference<T> implements Holder<T> {
        private final net.minecraft.resources.ResourceKey<T> key;
        private final T value;

        public Reference(net.minecraft.resources.ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        /** key */
        public net.minecraft.resources.ResourceKey<T> m_205785_() {
            return this.key;
        }

        @Override
        public T m_203334_() {
            return this.value;
        }
    }
}
