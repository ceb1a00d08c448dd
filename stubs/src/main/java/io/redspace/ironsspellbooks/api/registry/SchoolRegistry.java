// Stand-in for Iron's Spellbooks's SchoolRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.api.registry;

import org.joml.Vector3f;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The schools of magic, in Iron's Spellbooks' own registry. */
public class SchoolRegistry {
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(new ResourceLocation("irons_spellbooks", "schools"), "irons_spellbooks");

    public static final RegistryObject<SchoolType> FIRE = SCHOOLS.register("fire", () -> new SchoolType(new ResourceLocation("irons_spellbooks", "fire"), new Vector3f(1.0F, 0.5F, 0.2F)));
}
