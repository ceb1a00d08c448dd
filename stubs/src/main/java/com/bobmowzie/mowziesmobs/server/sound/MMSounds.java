// Stand-in for Mowzie's Mobs's MMSounds: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MMSounds {
    public static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mowziesmobs");

    public static final RegistryObject<SoundEvent> ENTITY_SUPERNOVA_END = REG.register("supernova_end", () -> SoundEvent.m_262824_(new ResourceLocation("mowziesmobs", "supernova_end")));
}
