// Stand-in for Alex's Mobs's AMEffectRegistry: only what the modpack calls.
package com.github.alexthe666.alexsmobs.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AMEffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "alexsmobs");

    public static final RegistryObject<MobEffect> EXSANGUINATION = EFFECTS.register("exsanguination", () -> new ModEffect(MobEffectCategory.HARMFUL));
    public static final RegistryObject<MobEffect> FEAR = EFFECTS.register("fear", () -> new ModEffect(MobEffectCategory.HARMFUL));

    private static class ModEffect extends MobEffect {
        ModEffect(MobEffectCategory category) {
            super(category, 0);
        }
    }
}
