// Stand-in for Iron's Spellbooks's SoundRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers five sound events in the irons_spellbooks namespace through one deferred register,
 * while the real mod's registry holds many more.
 */
public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "irons_spellbooks");

    public static final RegistryObject<SoundEvent> DIVINE_SMITE_WINDUP = register("divine_smite_windup");
    public static final RegistryObject<SoundEvent> FROST_STEP = register("frost_step");
    public static final RegistryObject<SoundEvent> HOLY_CAST = register("holy_cast");
    public static final RegistryObject<SoundEvent> RAY_OF_FROST = register("ray_of_frost");
    public static final RegistryObject<SoundEvent> SUNBEAM_IMPACT = register("sunbeam_impact");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("irons_spellbooks", name)));
    }
}
