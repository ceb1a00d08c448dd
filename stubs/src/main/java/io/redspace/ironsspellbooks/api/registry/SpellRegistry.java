// Stand-in for Iron's Spellbooks's SpellRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The spells, in Iron's Spellbooks' own registry. */
public class SpellRegistry {
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(new ResourceLocation("irons_spellbooks", "spells"), "irons_spellbooks");

    public static final RegistryObject<AbstractSpell> ELDRITCH_BLAST_SPELL = register("eldritch_blast", 7.0F, 2.0F, 50);
    public static final RegistryObject<AbstractSpell> FROSTWAVE_SPELL = register("frostwave", 6.0F, 1.0F, 40);
    public static final RegistryObject<AbstractSpell> ICE_SPIKES_SPELL = register("ice_spikes", 5.0F, 1.0F, 30);
    public static final RegistryObject<AbstractSpell> RAISE_HELL_SPELL = register("raise_hell", 8.0F, 2.0F, 60);
    public static final RegistryObject<AbstractSpell> SHOCKWAVE_SPELL = register("shockwave", 6.0F, 1.0F, 40);

    /**
     * Each spell here is a plain AbstractSpell whose onCast does nothing, unlike Iron's
     * Spellbooks, which registers a separate spell class for each spell.
     */
    private static RegistryObject<AbstractSpell> register(String name, float basePower, float powerPerLevel, int manaCost) {
        return SPELLS.register(name, () -> new AbstractSpell(name, basePower, powerPerLevel, manaCost));
    }
}
