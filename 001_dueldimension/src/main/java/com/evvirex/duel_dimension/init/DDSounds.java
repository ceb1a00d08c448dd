/*
 * Registers four sound events under duel_dimension. register(modEventBus) attaches the
 * DeferredRegister so Forge creates the events during the sound event registry event; the
 * RegistryObject handles can be read only after that.
 */
package com.evvirex.duel_dimension.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DDSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "duel_dimension");

    /**
     * The registry name and the ResourceLocation path are the same string. Keep the two equal, and
     * keep a matching key in the mod's sounds.json, when adding or renaming a sound.
     */
    public static final RegistryObject<SoundEvent> DARK_SOUL_ARRIVAL = SOUND_EVENTS.register(
            "dark_soul_arrival", () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath("duel_dimension", "dark_soul_arrival")));

    public static final RegistryObject<SoundEvent> GREAT_BELL_KNOCK = SOUND_EVENTS.register(
            "great_bell_knock", () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath("duel_dimension", "great_bell_knock")));

    public static final RegistryObject<SoundEvent> QINGLONG_SHOUT = SOUND_EVENTS.register(
            "qinglong_shout", () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath("duel_dimension", "qinglong_shout")));

    public static final RegistryObject<SoundEvent> BONFIRE = SOUND_EVENTS.register(
            "bonfire", () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath("duel_dimension", "bonfire")));

    /**
     * Must run while the mod event bus is still taking listeners, before registry events fire; the
     * handles above stay empty until then.
     */
    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
