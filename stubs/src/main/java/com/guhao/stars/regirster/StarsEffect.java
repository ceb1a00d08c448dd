// Stand-in for Stars's StarsEffect: only what the modpack calls.
package com.guhao.stars.regirster;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StarsEffect {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "stars");

    public static final RegistryObject<MobEffect> INSTABILITY = EFFECTS.register("instability", () -> new ModEffect(MobEffectCategory.HARMFUL));
    public static final RegistryObject<MobEffect> REALLY_STUN_IMMUNITY = EFFECTS.register("really_stun_immunity", () -> new ModEffect(MobEffectCategory.BENEFICIAL));
    public static final RegistryObject<MobEffect> STA = EFFECTS.register("sta", () -> new ModEffect(MobEffectCategory.BENEFICIAL));
    public static final RegistryObject<MobEffect> UNSTABLE = EFFECTS.register("unstable", () -> new ModEffect(MobEffectCategory.HARMFUL));

    private static class ModEffect extends MobEffect {
        ModEffect(MobEffectCategory category) {
            super(category, 0);
        }
    }
}
