// Stand-in for Stars's StarsSounds: only what the modpack calls.
package com.guhao.stars.regirster;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StarsSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "stars");

    public static final RegistryObject<SoundEvent> DANGER = sound("danger");
    public static final RegistryObject<SoundEvent> CHUA = sound("chua");
    public static final RegistryObject<SoundEvent> FORESIGHT = sound("foresight");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("stars", name)));
    }
}
