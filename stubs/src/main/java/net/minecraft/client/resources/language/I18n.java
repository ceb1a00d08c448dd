// Stand-in for Minecraft's I18n: only what the modpack calls.
package net.minecraft.client.resources.language;

/** Client-side translation; no language file is loaded here, so a key stands for itself. */
public class I18n {
    /** get: the key with its arguments filled in */
    public static String m_118938_(String key, Object... args) {
        return args.length == 0 ? key : String.format(key, args);
    }

    /** exists: whether the language has the key */
    public static boolean m_118936_(String key) {
        return false;
    }
}
