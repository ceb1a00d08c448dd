// Stand-in for Minecraft's WinScreen: only what the modpack calls.
package net.minecraft.client.gui.screens;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.FormattedCharSequence;

/**
 * The end credits: the lines of minecraft:texts/credits.json (when there is one), 12 pixels each, scrolled
 * up the window. Fields and methods keep their SRG names, which mods reach by reflection.
 */
public class WinScreen extends Screen {
    private static final String SECTION_HEADING = "============";
    private static final String NAME_PREFIX = "           ";

    private final Runnable onFinished;
    /** lines */
    private List<FormattedCharSequence> f_96871_;
    /** centeredLines */
    private IntSet f_96872_;
    /** totalScrollLength */
    private int f_96873_;
    /** logoRenderer */
    private LogoRenderer f_263706_ = new LogoRenderer(false);

    /**
     * The poem flag is ignored, so only the credits file is read, while Minecraft's screen also
     * reads the end poem and closing text when the flag is set.
     */
    public WinScreen(boolean poem, Runnable onFinished) {
        super(Component.m_237119_());
        this.onFinished = onFinished;
    }

    @Override
    protected void m_7856_() {
        if (this.f_96871_ == null) {
            this.f_96871_ = new ArrayList<>();
            this.f_96872_ = new IntOpenHashSet();
            Optional<Resource> credits = this.f_96541_ == null ? Optional.empty()
                    : this.f_96541_.m_91098_().m_213713_(new ResourceLocation("minecraft", "texts/credits.json"));
            if (credits.isPresent()) {
                try (Reader reader = credits.get().m_215508_()) {
                    m_232819_(reader);
                } catch (IOException e) {
                    // The real screen logs the failure and shows what it has.
                }
            }
            // Nothing here draws or scrolls these lines, as Minecraft's screen does, so closing is
            // the only way the credits end.
            this.f_96873_ = this.f_96871_.size() * 12;
        }
    }

    /** addCreditsFile: sections, then disciplines, then titles with their names */
    private void m_232819_(Reader reader) {
        for (JsonElement sectionElement : JsonParser.parseReader(reader).getAsJsonArray()) {
            JsonObject section = sectionElement.getAsJsonObject();
            addCreditsLine(SECTION_HEADING, true);
            addCreditsLine(section.get("section").getAsString(), true);
            addCreditsLine(SECTION_HEADING, true);
            addEmptyLine();
            addEmptyLine();
            for (JsonElement disciplineElement : section.getAsJsonArray("disciplines")) {
                JsonObject discipline = disciplineElement.getAsJsonObject();
                String name = discipline.get("discipline").getAsString();
                if (!name.isEmpty()) {
                    addCreditsLine(name, true);
                    addEmptyLine();
                    addEmptyLine();
                }
                for (JsonElement titleElement : discipline.getAsJsonArray("titles")) {
                    JsonObject title = titleElement.getAsJsonObject();
                    addCreditsLine(title.get("title").getAsString(), false);
                    for (JsonElement person : title.getAsJsonArray("names")) {
                        addCreditsLine(NAME_PREFIX + person.getAsString(), false);
                    }
                    addEmptyLine();
                    addEmptyLine();
                }
            }
        }
    }

    private void addEmptyLine() {
        this.f_96871_.add(FormattedCharSequence.f_13691_);
    }

    private void addCreditsLine(String text, boolean centered) {
        if (centered) {
            this.f_96872_.add(this.f_96871_.size());
        }
        this.f_96871_.add(FormattedCharSequence.m_13714_(text, null));
    }

    /** onClose: the credits end */
    @Override
    public void m_7379_() {
        this.onFinished.run();
    }
}
