/*
 * Reads one on/off switch for the startup presentation from a TOML file in the Forge config
 * directory. If the file is missing, a commented default is written first. The nested Snapshot
 * holder runs load only when isEnabled is first called, through JVM class initialization. Any read
 * failure or non-boolean value yields false, so the caller falls back to the Forge or pack loading
 * screen.
 */
package com.welrelio.invincible_dmc.startup;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the startup presentation setting. The value is cached for the
 * remainder of the JVM and is disabled fail-safely when the file cannot be
 * read or holds an invalid value.
 */
final class StartupLoadingConfig {
    static final String FILE_NAME = "invincible_dmc-startup.toml";
    private static final Logger LOGGER = LoggerFactory.getLogger("invincible_dmc/startup");
    private static final String DEFAULT_CONFIG = """
            # DMC 启动视频和初始资源加载界面的总开关。
            # true：使用 DMC 视频；false：使用 Forge 或整合包原有的加载界面。
            # 修改后重启游戏生效，不影响 DMC 的战斗和其他玩法。
            # Enable the DMC startup/loading presentation. Restart Minecraft after changing.
            enabled = true
            """;

    /**
     * The file is read once per launch; changes apply after a restart.
     */
    private static final class Snapshot {
        /**
         * Class initialization happens once and is thread-safe under the JVM rules, so concurrent
         * first calls to isEnabled still trigger a single load.
         */
        private static final boolean ENABLED = load(FMLPaths.CONFIGDIR.get().resolve(FILE_NAME));
    }

    private StartupLoadingConfig() {}

    static boolean isEnabled() {
        return Snapshot.ENABLED;
    }

    /**
     * Returns true for a boolean true or for a file without the key, and false for a boolean
     * false, a value of any other type, or any IO or parsing failure.
     */
    static boolean load(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            try {
                // CREATE_NEW never overwrites, so edits the user made to an existing file survive
                // and the existing-file exception is simply swallowed.
                Files.writeString(path, DEFAULT_CONFIG,
                        StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
            } catch (FileAlreadyExistsException ignored) {
            }

            try (CommentedFileConfig config = CommentedFileConfig.of(path)) {
                config.load();
                Object value = config.get("enabled");
                // A key that is absent is treated as the default, true; a key that is present but
                // null falls through to the invalid-value warning.
                if (value == null && !config.contains("enabled")) return true;
                if (value instanceof Boolean enabled) return enabled;
                LOGGER.warn("Invalid enabled value in {}: expected true or false; DMC startup disabled for this launch. File left unchanged", path);
            }
        } catch (IOException | RuntimeException exception) {
            LOGGER.warn("Cannot read DMC startup configuration {}; using Forge/pack presentation for this launch. File left unchanged", path, exception);
        }
        // Reached after the invalid-value warning or a caught exception; the file itself is never
        // rewritten here.
        return false;
    }
}
