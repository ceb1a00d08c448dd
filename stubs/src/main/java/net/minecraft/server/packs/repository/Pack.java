// Stand-in for Minecraft's Pack: only what the modpack calls.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/** A pack the repository offers: its id, title, description, where it sits in the list, and its files. */
public class Pack {
    private final String id;
    private final Component title;
    private final String description;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final Position defaultPosition;
    private final PackSource packSource;

    private Pack(String id, Component title, String description, boolean required, ResourcesSupplier resources,
                 Position defaultPosition, PackSource packSource) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.required = required;
        this.resources = resources;
        this.defaultPosition = defaultPosition;
        this.packSource = packSource;
    }

    /** readMetaAndCreate: null when the pack has no readable pack.mcmeta. */
    @Nullable
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
                                 Position position, PackSource source) {
        try (PackResources files = resources.m_247679_(id); InputStream meta = files.m_8017_("pack.mcmeta")) {
            if (meta == null) return null;
            JsonObject pack = JsonParser.parseReader(new InputStreamReader(meta, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("pack");
            if (pack == null || !pack.has("pack_format")) return null;
            String description = pack.has("description") ? pack.get("description").getAsString() : "";
            return new Pack(id, title, description, required, resources, position, source);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public String m_10446_() {
        return this.id;
    }

    public String description() {
        return this.description;
    }

    public PackResources m_10445_() {
        return this.resources.m_247679_(this.id);
    }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    public enum Position {
        TOP,
        BOTTOM
    }
}
