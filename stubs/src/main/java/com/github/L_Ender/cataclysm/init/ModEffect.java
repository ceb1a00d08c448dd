// Stand-in for Cataclysm's ModEffect: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** Cataclysm's effects, put in the effect registry when this class loads. */
public class ModEffect {
    public static final RegistryObject<MobEffect> EFFECTBLAZING_BRAND = register("blazing_brand", MobEffectCategory.HARMFUL, 0xFF7A00);
    public static final RegistryObject<MobEffect> EFFECTSTUN = register("stun", MobEffectCategory.HARMFUL, 0xFFFF66);
    public static final RegistryObject<MobEffect> EFFECTWETNESS = register("wetness", MobEffectCategory.HARMFUL, 0x3A6FD8);

    private static RegistryObject<MobEffect> register(String name, MobEffectCategory category, int color) {
        ResourceLocation id = new ResourceLocation("cataclysm", name);
        ((ForgeRegistry<MobEffect>) ForgeRegistries.MOB_EFFECTS).register(id, new MobEffect(category, color) {
        });
        return RegistryObject.create(id, ForgeRegistries.MOB_EFFECTS);
    }
}
