// Stand-in for Epic Fight X's EFXSounds: only what the modpack calls.
package com.asanginxst.epicfightx.client.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EFXSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "epicfightx");

    public static final RegistryObject<SoundEvent> TACHI_SWING_1 = SOUNDS.register("tachi_swing_1", () -> SoundEvent.m_262824_(new ResourceLocation("epicfightx", "tachi_swing_1")));
    public static final RegistryObject<SoundEvent> TACHI_SWING_2 = SOUNDS.register("tachi_swing_2", () -> SoundEvent.m_262824_(new ResourceLocation("epicfightx", "tachi_swing_2")));
    public static final RegistryObject<SoundEvent> TACHI_SWING_3 = SOUNDS.register("tachi_swing_3", () -> SoundEvent.m_262824_(new ResourceLocation("epicfightx", "tachi_swing_3")));
    public static final RegistryObject<SoundEvent> TACHI_SWING_4 = SOUNDS.register("tachi_swing_4", () -> SoundEvent.m_262824_(new ResourceLocation("epicfightx", "tachi_swing_4")));
    public static final RegistryObject<SoundEvent> TACHI_SWING_5 = SOUNDS.register("tachi_swing_5", () -> SoundEvent.m_262824_(new ResourceLocation("epicfightx", "tachi_swing_5")));
    public static final RegistryObject<SoundEvent> WHOOSH_3 = SOUNDS.register("whoosh_3", () -> SoundEvent.m_262824_(new ResourceLocation("epicfightx", "whoosh_3")));
}
