// Stand-in for Minecraft's OptionInstance: only what the modpack calls.
package net.minecraft.client;

/** One setting's current value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    /** get */
    public T m_231551_() {
        return value;
    }
}
