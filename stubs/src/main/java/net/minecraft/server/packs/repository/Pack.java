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

/** A pack the repository offers: its id, description and files. */
public class Pack {
    private final String id;
    private final String description;
    private final ResourcesSupplier resources;

    private Pack(String id, String description, ResourcesSupplier resources) {
        this.id = id;
        this.description = description;
        this.resources = resources;
    }

    /** readMetaAndCreate: null when the pack has no readable pack.mcmeta. */
    @Nullable
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
                                 Position position, PackSource source) {
        // The title, required flag, type, position and source are ignored here; Minecraft's Pack
        // keeps them.
        try (PackResources files = resources.m_247679_(id); InputStream meta = files.m_8017_("pack.mcmeta")) {
            if (meta == null) return null;
            JsonObject pack = JsonParser.parseReader(new InputStreamReader(meta, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("pack");
            if (pack == null || !pack.has("pack_format")) return null;
            // The description is kept as a plain string, whereas Minecraft reads it as a text
            // component.
            String description = pack.has("description") ? pack.get("description").getAsString() : "";
            return new Pack(id, description, resources);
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
