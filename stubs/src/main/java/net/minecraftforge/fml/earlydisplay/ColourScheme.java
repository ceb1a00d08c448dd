// Stand-in for Forge's ColourScheme: only what the modpack calls.
package net.minecraftforge.fml.earlydisplay;

/** The early window's background colour (ARGB). */
public record ColourScheme(int background) {
    public static final ColourScheme BLACK = new ColourScheme(0xFF000000);
}
