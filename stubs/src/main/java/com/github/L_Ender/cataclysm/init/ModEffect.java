// Stand-in for Cataclysm's ModEffect: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffect {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "cataclysm");

    public static final RegistryObject<MobEffect> EFFECTSTUN = EFFECTS.register("stun", () -> new CataclysmEffect(MobEffectCategory.HARMFUL));
    public static final RegistryObject<MobEffect> EFFECTBLAZING_BRAND = EFFECTS.register("blazing_brand", () -> new CataclysmEffect(MobEffectCategory.HARMFUL));
    public static final RegistryObject<MobEffect> EFFECTWETNESS = EFFECTS.register("wetness", () -> new CataclysmEffect(MobEffectCategory.HARMFUL));

    /**
     * This is a bare MobEffect with colour 0 and no tick behaviour. Cataclysm's stun, brand and
     * wetness effects act on whoever holds them.
     */
    private static class CataclysmEffect extends MobEffect {
        CataclysmEffect(MobEffectCategory category) {
            super(category, 0);
        }
    }
}
