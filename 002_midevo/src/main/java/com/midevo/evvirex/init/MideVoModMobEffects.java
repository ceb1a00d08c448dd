/*
 * Registers the mod's custom status effects with Forge's mob effect registry. A single
 * DeferredRegister collects one supplier for each effect under a fixed string id. Each public
 * field keeps the RegistryObject handle that other code uses to reach the finished effect. The
 * suppliers run only after REGISTRY has been attached to the mod event bus and the registry event
 * fires. Until then, calling get() on any handle fails, so effects should only be read through
 * these handles after registration.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.effect.AbnormalState.ArcaneBurnMarkMobEffect;
import com.midevo.evvirex.effect.AbnormalState.BurningMobEffect;
import com.midevo.evvirex.effect.AbnormalState.FrostbiteMobEffect;
import com.midevo.evvirex.effect.AbnormalState.LightningStrikeMobEffect;
import com.midevo.evvirex.effect.AkosaMobEffect;
import com.midevo.evvirex.effect.AzurdragonarmorMobEffect;
import com.midevo.evvirex.effect.BloodLustEffect;
import com.midevo.evvirex.effect.BreathingControlEffect;
import com.midevo.evvirex.effect.Corrosion;
import com.midevo.evvirex.effect.CriticalEyeEffect;
import com.midevo.evvirex.effect.DiedeyeMobEffect;
import com.midevo.evvirex.effect.DurandalStrengthEffect;
import com.midevo.evvirex.effect.EnchantedGoldOverloadEffect;
import com.midevo.evvirex.effect.ErasureEffect;
import com.midevo.evvirex.effect.ExcaliburUltimateMobEffect;
import com.midevo.evvirex.effect.ExorcismEffect;
import com.midevo.evvirex.effect.GachiinsMobEffect;
import com.midevo.evvirex.effect.GenjiDragonBladeSlashEffect;
import com.midevo.evvirex.effect.GokansMobEffect;
import com.midevo.evvirex.effect.GoldenIgnisMobEffect;
import com.midevo.evvirex.effect.GoldenIgnisPlayerMobEffect;
import com.midevo.evvirex.effect.LethalEffect;
import com.midevo.evvirex.effect.LiesnowEffect;
import com.midevo.evvirex.effect.MarkCooldownEffect;
import com.midevo.evvirex.effect.MarkEffect;
import com.midevo.evvirex.effect.MeenEffect;
import com.midevo.evvirex.effect.SharpnessEffect;
import com.midevo.evvirex.effect.SlashEffect;
import com.midevo.evvirex.effect.SlashGodEffect;
import com.midevo.evvirex.effect.SoulIgnisMobEffect;
import com.midevo.evvirex.effect.StrictlyJudgeEffect;
import com.midevo.evvirex.effect.TetherEffect;
import com.midevo.evvirex.effect.ThunderStealEffect;
import com.midevo.evvirex.effect.UngosMobEffect;
import com.midevo.evvirex.effect.WeightlessnessEffect;
import com.midevo.evvirex.effect.YasharikusMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Static fields initialize from top to bottom, so REGISTRY must stay declared above every register
 * call. If it were moved below them, each call would see a null register and class loading would
 * fail with a NullPointerException. All fields are static handles, so the class needs no instance.
 */
public class MideVoModMobEffects {
    /**
     * Every name below becomes an id in the "midevo" namespace, for example "slash" becomes
     * midevo:slash. Names must stay lowercase with underscores, and registering the same name
     * twice fails at startup.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "midevo");
    /**
     * Each ::new supplier runs once, when the registry fires, not when this class loads, so the
     * effect classes must not be built ahead of that. The string id, not the Java field name, is
     * what commands, the lang key effect.midevo.<name> and the icon texture refer to, so
     * renaming a field is harmless but changing an id is not.
     */
    public static final RegistryObject<MobEffect> DIEDEYE = REGISTRY.register("diedeye", DiedeyeMobEffect::new);
    /**
     * The register call only adds the entry to REGISTRY's pending list and returns at once. The
     * handle stays empty until the registry event fills it.
     */
    public static final RegistryObject<MobEffect> AZURDRAGONARMOR = REGISTRY.register("azurdragonarmor", AzurdragonarmorMobEffect::new);
    public static final RegistryObject<MobEffect> GOLDEN_IGNIS = REGISTRY.register("golden_ignis", GoldenIgnisMobEffect::new);

    /**
     * golden_ignis_player has its own id and its own class, so it is a separate effect from
     * golden_ignis. A mob can carry both, and checking for one never matches the other.
     */
    public static final RegistryObject<MobEffect> GOLDEN_IGNIS_PLAYER = REGISTRY.register("golden_ignis_player",GoldenIgnisPlayerMobEffect::new);
    public static final RegistryObject<MobEffect> SOUL_IGNIS = REGISTRY.register("soul_ignis", SoulIgnisMobEffect::new);
    public static final RegistryObject<MobEffect> EXCALIBUR_ULTIMATE = REGISTRY.register("excalibur_ultimate", ExcaliburUltimateMobEffect::new);
    public static final RegistryObject<MobEffect> AKOSA = REGISTRY.register("akosa", AkosaMobEffect::new);
    public static final RegistryObject<MobEffect> YASHARIKUS = REGISTRY.register("yasharikus", YasharikusMobEffect::new);
    public static final RegistryObject<MobEffect> UNGOS = REGISTRY.register("ungos", UngosMobEffect::new);
    public static final RegistryObject<MobEffect> GOKANS = REGISTRY.register("gokans", GokansMobEffect::new);
    public static final RegistryObject<MobEffect> GACHIINS = REGISTRY.register("gachiins", GachiinsMobEffect::new);
    /**
     * These four come from the AbnormalState subpackage. That only changes the imports: their ids
     * still sit directly in the midevo namespace, as in midevo:burning.
     */
    public static final RegistryObject<MobEffect> Burning = REGISTRY.register("burning", BurningMobEffect::new);
    public static final RegistryObject<MobEffect> Frostbite = REGISTRY.register("frostbite", FrostbiteMobEffect::new);
    public static final RegistryObject<MobEffect> LightningStrike = REGISTRY.register("lightning_strike", LightningStrikeMobEffect::new);
    public static final RegistryObject<MobEffect> ArcaneBurnMark = REGISTRY.register("arcane_burn_mark", ArcaneBurnMarkMobEffect::new);
    /**
     * This field shares its name with the effect class. Corrosion::new still means the class
     * constructor, because a method reference to new needs a type. Elsewhere in this class,
     * though, a bare Corrosion in an expression names the field, so static members of the effect
     * class need the full package name. The same holds for the following fields that reuse their
     * class names.
     */
    public static final RegistryObject<MobEffect> Corrosion = REGISTRY.register("corrosion", Corrosion::new);
    public static final RegistryObject<MobEffect> ErasureEffect = REGISTRY.register("erasure", ErasureEffect::new);
    public static final RegistryObject<MobEffect> SlashEffect = REGISTRY.register("slash", SlashEffect::new);
    public static final RegistryObject<MobEffect> SlashGodEffect = REGISTRY.register("slash_god", SlashGodEffect::new);
    public static final RegistryObject<MobEffect> GenjiDragonBladeSlash = REGISTRY.register("genji_dragon_blade_slash",GenjiDragonBladeSlashEffect::new);
    public static final RegistryObject<MobEffect> DurandalStrengthEffect = REGISTRY.register("durandal_strength", DurandalStrengthEffect::new);
    public static final RegistryObject<MobEffect> LiesnowEffect = REGISTRY.register("liesnow", LiesnowEffect::new);
    /**
     * midevo:sharpness lives in the mob effect registry under this namespace, so it does not clash
     * with the vanilla enchantment of the same name.
     */
    public static final RegistryObject<MobEffect> SHARPNESS = REGISTRY.register("sharpness", SharpnessEffect::new);
    public static final RegistryObject<MobEffect> BreathingControl = REGISTRY.register("breathing_control", BreathingControlEffect::new);
    public static final RegistryObject<MobEffect> Weightlessness = REGISTRY.register("weightlessness", WeightlessnessEffect::new);
    public static final RegistryObject<MobEffect> StrictlyJudge = REGISTRY.register("strictly_judge", StrictlyJudgeEffect::new);
    public static final RegistryObject<MobEffect> CRITICAL_EYE = REGISTRY.register("critical_eye", CriticalEyeEffect::new);
    public static final RegistryObject<MobEffect> LETHAL = REGISTRY.register("lethal", LethalEffect::new);
    public static final RegistryObject<MobEffect> TETHER = REGISTRY.register("tether", TetherEffect::new);
    public static final RegistryObject<MobEffect> EXORCISM = REGISTRY.register("exorcism", ExorcismEffect::new);
    public static final RegistryObject<MobEffect> THUNDERSTEAL = REGISTRY.register("thunder_steal", ThunderStealEffect::new);
    public static final RegistryObject<MobEffect> MEEN = REGISTRY.register("meen", MeenEffect::new);
    /**
     * mark and mark_cooldown are separate registry entries. A mob can hold both at once, each with
     * its own duration and amplifier, and removing one leaves the other in place.
     */
    public static final RegistryObject<MobEffect> MARK = REGISTRY.register("mark", MarkEffect::new);
    public static final RegistryObject<MobEffect> MARK_COOLDOWN = REGISTRY.register("mark_cooldown", MarkCooldownEffect::new);
    /**
     * The field name and the id are spelled differently. Java code reaches this effect through
     * BLODDLUST, while commands and data use midevo:blood_lust.
     */
    public static final RegistryObject<MobEffect> BLODDLUST = REGISTRY.register("blood_lust", BloodLustEffect::new);
    /**
     * Adding an effect takes one more line like this one, a matching import, and a new lowercase
     * id that no other line uses.
     */
    public static final RegistryObject<MobEffect> ENCHANTED_GOLD_OVERLOAD = REGISTRY.register("enchanted_gold_overload", EnchantedGoldOverloadEffect::new);
}
