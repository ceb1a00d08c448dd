// Stand-in for Cataclysm's ModSounds: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** Cataclysm's sounds, put in the sound registry when this class loads. */
public class ModSounds {
    public static final RegistryObject<SoundEvent> EMP_ACTIVATED = register("emp_activated");
    public static final RegistryObject<SoundEvent> EXPLOSION = register("explosion");
    public static final RegistryObject<SoundEvent> PARRY = register("parry");

    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("cataclysm", name);
        ((ForgeRegistry<SoundEvent>) ForgeRegistries.SOUND_EVENTS).register(id, SoundEvent.m_262824_(id));
        return RegistryObject.create(id, ForgeRegistries.SOUND_EVENTS);
    }
}
