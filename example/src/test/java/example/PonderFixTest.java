package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PonderFixTest {
    // P1: the mod is constructed from its mods.toml and its jar supplies the animation its line names.
    @Test
    void loadsAndSuppliesTheAnimation() {
        ModHost.LoadedMod mod = ModHost.get().mod("nwponderfix");
        assertEquals("com.nw.ponderfix.PonderFixMod", mod.modClass);
        assertTrue(mod.errors().isEmpty(), mod.errors().toString());
        assertNotNull(getClass().getClassLoader()
                .getResource("assets/epicfightx/animmodels/animations/biped/interact/blade_rush_hit_ponder.json"));
    }
}
