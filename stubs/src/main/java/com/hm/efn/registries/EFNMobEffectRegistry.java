// Stand-in for Epic Fight Nightfall's EFNMobEffectRegistry: only what the modpack calls.
package com.hm.efn.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EFNMobEffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "efn");

    public static final RegistryObject<MobEffect> SIN_STUN_IMMUNITY = register("sin_stun_immunity", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> BLODDLUST = register("blodd_lust", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> VERTICALSTOP = register("vertical_stop", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> HORIZONTAL_STOP = register("horizontal_stop", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> DAMAGE_REDUCTION = register("damage_reduction", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> ATTACK_SPEED_INCREASE = register("attack_speed_increase", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> ATTACK_DAMAGE_INCREASE = register("attack_damage_increase", MobEffectCategory.BENEFICIAL);

    private static RegistryObject<MobEffect> register(String name, MobEffectCategory category) {
        return EFFECTS.register(name, () -> new EFNMobEffect(category));
    }

    private static class EFNMobEffect extends MobEffect {
        EFNMobEffect(MobEffectCategory category) {
            super(category, 0);
        }
    }
}
