// Stand-in for Cataclysm's ModSounds: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "cataclysm");

    public static final RegistryObject<SoundEvent> PARRY = sound("parry");
    public static final RegistryObject<SoundEvent> EMP_ACTIVATED = sound("emp_activated");
    public static final RegistryObject<SoundEvent> EXPLOSION = sound("explosion");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("cataclysm", name)));
    }
}
