// Stand-in for Iron's Spellbooks's SpellSelectionManager: only what the modpack calls.
package io.redspace.ironsspellbooks.api.magic;

public class SpellSelectionManager {
    public static final String MAINHAND = "mainhand";
}
