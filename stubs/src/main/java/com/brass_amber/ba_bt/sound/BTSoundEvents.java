// Stand-in for Battle Towers' BTSoundEvents: only what the modpack calls.
package com.brass_amber.ba_bt.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BTSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ba_bt");

    public static final RegistryObject<SoundEvent> MUSIC_CORE_GOLEM_FIGHT = register("music_core_golem_fight");
    public static final RegistryObject<SoundEvent> MUSIC_NETHER_GOLEM_FIGHT = register("music_nether_golem_fight");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("ba_bt", name)));
    }
}
