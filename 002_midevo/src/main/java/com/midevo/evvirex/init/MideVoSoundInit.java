/*
 * Registers the mod's sound events in a private DeferredRegister under the midevo namespace. Each
 * public field is filled by registerSound during class initialization, which only queues a
 * supplier. The SoundEvent itself is built when Forge fires registration, after register(eventBus)
 * has attached the register to the bus. Callers reach a sound through the field's get(), which
 * works only after that registration has run.
 */
package com.midevo.evvirex.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sound events under "midevo". Each name needs a matching key in the mod's sounds.json to play.
 */
public class MideVoSoundInit {
    /**
     * Must stay above the sound fields: static initializers run in order, and each registerSound
     * call uses this register, which would still be null if it were declared later.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "midevo");

    /**
     * Names must be lowercase snake case, because resource location paths reject upper-case
     * letters; an entry such as "Guard" would throw when the class initializes.
     */
    public static final RegistryObject<SoundEvent> ENTITY_WROUGHT_BLOCK = registerSound("entity_wrought_block");
    public static final RegistryObject<SoundEvent> GUARD = registerSound("guard");
    public static final RegistryObject<SoundEvent> PARRY = registerSound("parry");
    public static final RegistryObject<SoundEvent> PARRY_BREAK_BOSS = registerSound("parry_break_boss");
    public static final RegistryObject<SoundEvent> LIGHTNING = registerSound("lightning");
    public static final RegistryObject<SoundEvent> LORD_OF_CINDER = registerSound("lord_of_cinder");
    public static final RegistryObject<SoundEvent> ATOMIC_EXPLOSION = registerSound("atomic_explosion");
    public static final RegistryObject<SoundEvent> CHARGING_SWORD = registerSound("charging_sword");
    public static final RegistryObject<SoundEvent> SLASH_PROJECTILE = registerSound("slash_projectile");
    public static final RegistryObject<SoundEvent> EXCALIBUR_ENHANCED = registerSound("excalibur_enhanced");
    public static final RegistryObject<SoundEvent> GOLDEN_FLAME = registerSound("golden_flame");
    public static final RegistryObject<SoundEvent> NETHER_GOLEM = registerSound("nether_golem");
    public static final RegistryObject<SoundEvent> CORE_GOLEM = registerSound("core_golem");
    public static final RegistryObject<SoundEvent> ABYSS_WATCHER = registerSound("abyss_watcher");
    public static final RegistryObject<SoundEvent> FRIGID_WAVE = registerSound("frigid_wave");
    public static final RegistryObject<SoundEvent> INSTANT_DRAW = registerSound("instant_draw");
      public static final RegistryObject<SoundEvent> INSTANT_DRAW_NEW = registerSound("instant_draw_new");
      public static final RegistryObject<SoundEvent> SHIELD_PARRYING = registerSound("shield_parrying");
    public static final RegistryObject<SoundEvent> GUAN_YU_SONG = registerSound("guan_yu_song");
    public static final RegistryObject<SoundEvent> GENJI_DRAGON_BLADE = registerSound("genji_dragon_blade");
    public static final RegistryObject<SoundEvent> BONFIRE_TOUCH = registerSound("bonfire_touch");
    public static final RegistryObject<SoundEvent> ANDRE_HAMMER = registerSound("andre_hammer");
    public static final RegistryObject<SoundEvent> SYMMETRYSPEAR_ULTIMATE_SPIN = registerSound("symmetryspear_ultimate_spin");
    public static final RegistryObject<SoundEvent> SYMMETRYSPEAR_ULTIMATE_BEAM_START = registerSound("symmetryspear_ultimate_beam_start");
    public static final RegistryObject<SoundEvent> SYMMETRYSPEAR_ULTIMATE_BEAM_HIT = registerSound("symmetryspear_ultimate_beam_hit");
    public static final RegistryObject<SoundEvent> LORD_OF_CINDER_FIVE_COMBO_START = registerSound("lord_of_cinder_five_combo_start");
    public static final RegistryObject<SoundEvent> LORD_OF_CINDER_FIVE_COMBO_GROWL = registerSound("lord_of_cinder_five_combo_growl");
    public static final RegistryObject<SoundEvent> LORD_OF_CINDER_FIVE_COMBO_EXPLOSION = registerSound("lord_of_cinder_five_combo_explosion");
    public static final RegistryObject<SoundEvent> LORD_OF_CINDER_FIVE_COMBO_SLASH = registerSound("lord_of_cinder_five_combo_slash");
    public static final RegistryObject<SoundEvent> WATERFOWL_DANCE_START = registerSound("waterfowl_dance_start");
    public static final RegistryObject<SoundEvent> WATERFOWL_DANCE_SLASH = registerSound("waterfowl_dance_slash");
    public static final RegistryObject<SoundEvent> MOONVEIL_UNSHEATHE = registerSound("moonveil_unsheathe");
    public static final RegistryObject<SoundEvent> MOONVEIL_DRAW_SLASH = registerSound("moonveil_draw_slash");
    /**
     * The registry name and the event id are both midevo:<name>; for example, "parry" gives
     * midevo:parry. Registering the same name twice throws when registration runs.
     */
    private static RegistryObject<SoundEvent> registerSound(String name){
        // fromNamespaceAndPath validates the name at this point, so a bad path fails during class
        // initialization rather than at registration.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("midevo", name);
        // The lambda captures id and builds the event only when the register fires.
        // SOUNDS.register takes the bare name, since the midevo namespace comes from
        // DeferredRegister.create.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id));
    }

    /**
     * Pass the mod event bus once. Calling this static method initializes the class first, so
     * every field above has already been queued by the time SOUNDS is attached.
     */
    public static void register(IEventBus eventBus){
        SOUNDS.register(eventBus);
    }
}
