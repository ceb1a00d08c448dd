// Stand-in for Minecraft's Component: only what the modpack calls.
package net.minecraft.network.chat;

import java.util.List;

/** Chat text: literal or a translation key with arguments, followed by appended siblings. */
public interface Component {
    /** The plain text: literal text, or the key of an untranslated translatable, then the siblings. */
    String getString();

    List<Component> m_7360_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** keybind: shown as the key mapping's name */
    static MutableComponent m_237117_(String keyMapping) {
        return m_237113_(keyMapping);
    }

    /** copy */
    default MutableComponent m_6881_() {
        return m_237113_(getString());
    }

    /** Component json, as books and signs store text. */
    class Serializer {
        private Serializer() {
        }

        /** toJson: {"text": ...} or {"translate": key, "with": [...]}, siblings under "extra" */
        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        private static com.google.gson.JsonElement toJsonTree(Component component) {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            if (component instanceof MutableComponent mutable && mutable.getTranslationKey() != null) {
                json.addProperty("translate", mutable.getTranslationKey());
                if (mutable.getArgs().length > 0) {
                    com.google.gson.JsonArray with = new com.google.gson.JsonArray();
                    for (Object arg : mutable.getArgs()) {
                        if (arg instanceof Component argComponent) {
                            with.add(toJsonTree(argComponent));
                        } else {
                            with.add(String.valueOf(arg));
                        }
                    }
                    json.add("with", with);
                }
            } else if (component instanceof MutableComponent mutable) {
                json.addProperty("text", mutable.getLiteralText() == null ? "" : mutable.getLiteralText());
            } else {
                json.addProperty("text", component.getString());
            }
            if (!component.m_7360_().isEmpty()) {
                com.google.gson.JsonArray extra = new com.google.gson.JsonArray();
                for (Component sibling : component.m_7360_()) {
                    extra.add(toJsonTree(sibling));
                }
                json.add("extra", extra);
            }
            return json;
        }
    }
}
