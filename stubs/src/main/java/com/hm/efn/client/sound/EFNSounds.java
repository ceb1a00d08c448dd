// Stand-in for Epic Fight Nightfall's EFNSounds: only what the modpack calls.
package com.hm.efn.client.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EFNSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "efn");

    public static final RegistryObject<SoundEvent> MAGIC1 = SOUNDS.register("magic1", () -> SoundEvent.m_262824_(new ResourceLocation("efn", "magic1")));
    public static final RegistryObject<SoundEvent> MORTAL_BLADE_CHARGE1 = SOUNDS.register("mortal_blade_charge1", () -> SoundEvent.m_262824_(new ResourceLocation("efn", "mortal_blade_charge1")));
    public static final RegistryObject<SoundEvent> MORTAL_BLADE_CHARGE2 = SOUNDS.register("mortal_blade_charge2", () -> SoundEvent.m_262824_(new ResourceLocation("efn", "mortal_blade_charge2")));
    public static final RegistryObject<SoundEvent> MORTAL_BLADE_BLOODWHOOSH = SOUNDS.register("mortal_blade_bloodwhoosh", () -> SoundEvent.m_262824_(new ResourceLocation("efn", "mortal_blade_bloodwhoosh")));
    public static final RegistryObject<SoundEvent> WHOOSH_HEAVY_2 = SOUNDS.register("whoosh_heavy_2", () -> SoundEvent.m_262824_(new ResourceLocation("efn", "whoosh_heavy_2")));
}
