// Stand-in for Epic Fight's EpicFightSounds: only what the modpack calls.
package yesman.epicfight.gameasset;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EpicFightSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "epicfight");

    public static final RegistryObject<SoundEvent> WHOOSH = SOUNDS.register("whoosh", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "whoosh")));
    public static final RegistryObject<SoundEvent> WHOOSH_SHARP = SOUNDS.register("whoosh_sharp", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "whoosh_sharp")));
    public static final RegistryObject<SoundEvent> WHOOSH_BIG = SOUNDS.register("whoosh_big", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "whoosh_big")));
    public static final RegistryObject<SoundEvent> WHOOSH_SMALL = SOUNDS.register("whoosh_small", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "whoosh_small")));
    public static final RegistryObject<SoundEvent> BLADE_HIT = SOUNDS.register("blade_hit", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "blade_hit")));
    public static final RegistryObject<SoundEvent> BLUNT_HIT = SOUNDS.register("blunt_hit", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "blunt_hit")));
    public static final RegistryObject<SoundEvent> BLADE_RUSH_FINISHER = SOUNDS.register("blade_rush_finisher", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "blade_rush_finisher")));
    public static final RegistryObject<SoundEvent> SWORD_IN = SOUNDS.register("sword_in", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "sword_in")));
    public static final RegistryObject<SoundEvent> ENTITY_MOVE = SOUNDS.register("entity_move", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "entity_move")));
    public static final RegistryObject<SoundEvent> EVISCERATE = SOUNDS.register("eviscerate", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "eviscerate")));
    public static final RegistryObject<SoundEvent> NEUTRALIZE_MOBS = SOUNDS.register("neutralize_mobs", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "neutralize_mobs")));
    public static final RegistryObject<SoundEvent> ROCKET_JUMP = SOUNDS.register("rocket_jump", () -> SoundEvent.m_262824_(new ResourceLocation("epicfight", "rocket_jump")));
}
