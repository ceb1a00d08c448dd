/*
 * Seeds each registered duel dimension's world data into a save the first time the server sees
 * that dimension. copyDimensionsToSaves walks the static folder-to-resource map and passes each
 * entry to copySingleDimension. That method skips folders that already hold region data; otherwise
 * it creates the target and has copyUsingModClassLoader locate the bundled files. The resource
 * URL's protocol selects the jar reader or the plain-directory copy, and both end in
 * copyDirectoryRecursively. Failures are logged per dimension, so one broken entry does not stop
 * the others.
 */
package com.evvirex.duel_dimension.utils;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;

public class DuelDimensionResourceCopier {
    private static final String MOD_ID = "duel_dimension";
    private static final Logger LOGGER = LogUtils.getLogger();

    // [映射表] 维度文件夹名 -> JAR 内资源路径
    private static final Map<String, String> DIMENSION_MAP = new HashMap<>();

    static {
        // A HashMap keeps no insertion order, so dimensions are copied in an unspecified order;
        // each key becomes a folder name under dimensions/duel_dimension in the save.
        registerDimension("night_watch_fort", "/duel_dimension/night_watch_fort");
        registerDimension("land_temple", "/duel_dimension/land_temple");
        registerDimension("moonveil_dojo", "/duel_dimension/moonveil_dojo");
        registerDimension("dragon_castle", "/duel_dimension/dragon_castle");
        registerDimension("dusk_sanctuary", "/duel_dimension/dusk_sanctuary");
        registerDimension("underworld_core", "/duel_dimension/underworld_core");
        registerDimension("throne_of_ash", "/duel_dimension/throne_of_ash");
        registerDimension("nether_forbidden_zone", "/duel_dimension/nether_forbidden_zone");
        registerDimension("zenith_court", "/duel_dimension/zenith_court");
        registerDimension("avalon", "/duel_dimension/avalon");
        registerDimension("arena_of_the_end", "/duel_dimension/arena_of_the_end");
        registerDimension("ocean_altar", "/duel_dimension/ocean_altar");
        registerDimension("end_great_tower", "/duel_dimension/end_great_tower");
    }

    /**
     * A repeated folder name replaces the earlier resource path instead of adding a second entry.
     */
    private static void registerDimension(String folderName, String resourcePath) {
        DIMENSION_MAP.put(folderName, resourcePath);
    }

    /**
     * Needs a running server because the world directory comes from it; a later call skips every
     * dimension whose region folder already exists.
     */
    public static void copyDimensionsToSaves(MinecraftServer server) {
        Path worldDir = server.m_129843_(LevelResource.f_78182_);

        LOGGER.info("Duel Dimension: 开始检查维度资源注入...");

        DIMENSION_MAP.forEach((dimFolderName, resourcePath) -> {
            copySingleDimension(worldDir, dimFolderName, resourcePath);
        });
    }

    /**
     * For dimFolderName "avalon" the target is <world>/dimensions/duel_dimension/avalon, and only
     * whether its region subfolder exists decides if a copy happens.
     */
    private static void copySingleDimension(Path worldDir, String dimFolderName, String resourcePath) {
        // 只有当 TargetDir/region 不存在时，才认为这是一个新世界的开始，需要注入初始地图
        Path targetDir = worldDir.resolve("dimensions").resolve(MOD_ID).resolve(dimFolderName);
        if (Files.exists(targetDir.resolve("region"))) {
            // 如果有 region 文件夹，说明地图已经生成了，直接跳过，不要覆盖！
            LOGGER.debug("Duel Dimension: 维度 {} 已存在，跳过复制。", dimFolderName);
            return;
        }

        LOGGER.info("Duel Dimension: 检测到新维度 {}，准备从 {} 注入初始地图...", dimFolderName, resourcePath);

        try {
            // 确保目标目录存在 (目标: .minecraft/saves/世界名/dimensions/duel_dimension/xxx)
            Files.createDirectories(targetDir);

            // 使用 Mod 自身的类加载器读取资源
            copyUsingModClassLoader(targetDir, resourcePath);

            LOGGER.info("Duel Dimension: 维度 {} 注入成功！", dimFolderName);

        } catch (Exception e) {
            // The error is logged and not rethrown, so the caller continues. The target folder may
            // already exist, empty or partly filled, but its region folder is removed so the next
            // start copies the dimension again.
            LOGGER.error("Duel Dimension: 维度 {} 注入失败! 原因: {}", dimFolderName, e.getMessage());
            e.printStackTrace();
            Path region = targetDir.resolve("region");
            if (Files.exists(region)) {
                // Files.walk lists a folder before its contents, so reverse sorting deletes files
                // before the folders that hold them; File.delete returns false instead of
                // throwing, so entries it cannot remove go unreported.
                try (Stream<Path> paths = Files.walk(region)) {
                    paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                } catch (IOException cleanupError) {
                    LOGGER.error("Duel Dimension: 无法清理 {}", region, cleanupError);
                }
            }
        }
    }

    /**
     * 使用 Mod 的类加载器定位资源。
     */
    private static void copyUsingModClassLoader(Path targetDir, String resourcePath) throws IOException, URISyntaxException {
        // 获取 Mod 容器
        Class<?> modClass = ModList.get().getModObjectById(MOD_ID)
                .orElseThrow(() -> new RuntimeException("Duel Dimension: 无法获取模组实例"))
                .getClass();

        // 使用类加载器查找资源 URL，而不是文件路径
        URL resourceUrl = modClass.getResource(resourcePath);

        // The leading slash in resourcePath makes getResource search from the class path root
        // instead of the mod class's package; throwing here sends control to the caller's catch
        // and cleanup.
        if (resourceUrl == null) {
            throw new IOException("JAR内找不到资源路径: " + resourcePath + "。请检查 src/main/resources 目录结构。");
        }

        // 处理 JAR 内部资源
        if ("jar".equals(resourceUrl.getProtocol())) {
            copyJarResources(resourceUrl, resourcePath, targetDir);
        }
        // 处理开发环境 (IDE) 中的文件夹资源
        else {
            // Any protocol other than jar is turned into a Path on the default file system and
            // copied directly from that directory.
            Path sourceDir = Paths.get(resourceUrl.toURI());
            copyDirectoryRecursively(sourceDir, sourceDir, targetDir);
        }
    }

    /**
     * 专门处理 JAR 包内部的文件复制
     */
    private static void copyJarResources(URL resourceUrl, String resourcePath, Path targetDir) throws IOException {
        // 获取 JAR 文件物理路径
        String jarPath = resourceUrl.getPath().substring(5, resourceUrl.getPath().indexOf("!"));
        // For a URL path of "file:/C:/mods/x%20y.jar!/duel_dimension/avalon", the substring drops
        // the five-character "file:" prefix and everything from "!", leaving "/C:/mods/x%20y.jar",
        // which decoding turns into "/C:/mods/x y.jar".
        jarPath = URLDecoder.decode(jarPath, StandardCharsets.UTF_8);
        // On Windows "/C:/mods/x.jar" must lose its leading slash before the drive letter.
        if (jarPath.matches("/[A-Za-z]:.*")) {
            jarPath = jarPath.substring(1);
        }

        // Opens the jar as a zip file system; try-with-resources closes it when the copy finishes
        // or fails.
        try (FileSystem jarFs = FileSystems.newFileSystem(Paths.get(jarPath), (ClassLoader) null)) {
            // The same absolute resource path names the dimension folder inside the jar.
            Path resourceRoot = jarFs.getPath(resourcePath);
            copyDirectoryRecursively(resourceRoot, resourceRoot, targetDir);
        }
    }

    /**
     * 通用的递归复制逻辑
     */
    private static void copyDirectoryRecursively(Path rootSource, Path currentSource, Path targetRoot) throws IOException {
        // rootSource and currentSource are equal at every call site here, so relative paths are
        // measured from the resource folder itself.
        try (Stream<Path> paths = Files.walk(currentSource)) {
            paths.forEach(source -> {
                try {
                    // 计算相对路径 (例如: region/r.0.0.mca)
                    Path relative = rootSource.relativize(source);
                    // Resolving by string is needed when the source is inside the jar file system,
                    // because Path.resolve rejects a Path from a different provider.
                    Path target = targetRoot.resolve(relative.toString());

                    // Directories are only created, while files are copied with REPLACE_EXISTING,
                    // which overwrites leftovers from an earlier partial copy into the same
                    // folder.
                    if (Files.isDirectory(source)) {
                        if (!Files.exists(target)) {
                            Files.createDirectories(target);
                        }
                    } else {
                        // 确保父目录存在 (例如 region/ 文件夹)
                        Files.createDirectories(target.getParent());
                        // 复制文件
                        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                        LOGGER.debug("复制文件: {} -> {}", relative, target);
                    }
                } catch (IOException e) {
                    // A single failed file is logged and stops the copy, so the dimension is reported
                    // as failed.
                    LOGGER.error("复制文件失败: {}", source, e);
                    // A forEach lambda cannot throw the checked IOException, so it is wrapped; the
                    // walk stops at once and the error reaches copySingleDimension's catch.
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
