/*
 * Checks that the nwponderfix mod is registered from its mods.toml with no load errors, that
 * constructing its mod class prints exactly one announcement line, and that the mod's own file
 * holds the animation JSON that line names.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;

class PonderFixTest {
    // The mod is constructed from its mods.toml, prints its line, and its own jar supplies the animation that
    // line names.
    @Test
    void loadsAndSuppliesTheAnimation() throws Exception {
        ModHost.LoadedMod mod = ModHost.get().mod("nwponderfix");
        assertEquals("com.nw.ponderfix.PonderFixMod", mod.modClass);
        // The errors list is passed as the failure message, so a failed check shows what went
        // wrong during loading.
        assertTrue(mod.errors().isEmpty(), mod.errors().toString());

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The constructor prints to System.out, so output is sent to a UTF-8 buffer to capture it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Class.forName(mod.modClass).getDeclaredConstructor().newInstance();
        } finally {
            // Restored in finally so that a constructor that throws does not leave later tests
            // printing into the buffer.
            System.setOut(out);
        }
        assertEquals("[nwponderfix] loaded - supplied epicfightx:biped/interact/blade_rush_hit_ponder",
                printed.toString(StandardCharsets.UTF_8).trim());
        // The lookup goes through this mod's own file, so a copy of the JSON in another mod would
        // not satisfy it.
        assertTrue(Files.isRegularFile(ModList.get().getModFileById("nwponderfix").getFile().findResource(
                "assets/epicfightx/animmodels/animations/biped/interact/blade_rush_hit_ponder.json")));
    }
}
