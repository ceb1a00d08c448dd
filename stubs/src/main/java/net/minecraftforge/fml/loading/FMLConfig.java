// Stand-in for Forge's FMLConfig: only what the modpack calls.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/** Forge's own settings, kept in config/fml.toml and read anew on each call. */
public class FMLConfig {
    public enum ConfigValue {
        EARLY_WINDOW_CONTROL("earlyWindowControl", Boolean.TRUE),
        EARLY_WINDOW_PROVIDER("earlyWindowProvider", "fmlearlywindow");

        private final String key;
        private final Object defaultValue;

        ConfigValue(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

    private static CommentedFileConfig open() {
        CommentedFileConfig config = CommentedFileConfig.of(FMLPaths.CONFIGDIR.get().resolve("fml.toml"));
        config.load();
        return config;
    }

    private static Object value(ConfigValue value) {
        try (CommentedFileConfig config = open()) {
            return config.getOrElse(value.key, value.defaultValue);
        }
    }

    public static String getConfigValue(ConfigValue value) {
        return String.valueOf(value(value));
    }

    public static boolean getBoolConfigValue(ConfigValue value) {
        return Boolean.TRUE.equals(value(value));
    }

    public static void updateConfig(ConfigValue value, Object newValue) {
        try (CommentedFileConfig config = open()) {
            config.set(value.key, newValue);
            config.save();
        }
    }
}
