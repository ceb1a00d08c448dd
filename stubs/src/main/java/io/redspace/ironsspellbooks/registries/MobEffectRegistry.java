// Stand-in for Iron's Spellbooks's MobEffectRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectRegistry {
    public static final DeferredRegister<MobEffect> MOB_EFFECT_DEFERRED_REGISTER = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "irons_spellbooks");

    public static final RegistryObject<MobEffect> CHARGED = register("charged", MobEffectCategory.BENEFICIAL, 0x3FA1FF);
    public static final RegistryObject<MobEffect> FORTIFY = register("fortify", MobEffectCategory.BENEFICIAL, 0xFFD35E);
    public static final RegistryObject<MobEffect> GLUTTONY = register("gluttony", MobEffectCategory.BENEFICIAL, 0xD58F4C);
    public static final RegistryObject<MobEffect> GUIDING_BOLT = register("guiding_bolt", MobEffectCategory.HARMFUL, 0xFFF6A0);
    public static final RegistryObject<MobEffect> REND = register("rend", MobEffectCategory.HARMFUL, 0x4D0000);

    private static RegistryObject<MobEffect> register(String name, MobEffectCategory category, int color) {
        return MOB_EFFECT_DEFERRED_REGISTER.register(name, () -> new SpellEffect(category, color));
    }

    private static class SpellEffect extends MobEffect {
        SpellEffect(MobEffectCategory category, int color) {
            super(category, color);
    public static final RegistryObject<MobEffect> CHARGED = effect("charged", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> FORTIFY = effect("fortify", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> GLUTTONY = effect("gluttony", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> GUIDING_BOLT = effect("guiding_bolt", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> REND = effect("rend", MobEffectCategory.HARMFUL);

    private static RegistryObject<MobEffect> effect(String name, MobEffectCategory category) {
        return MOB_EFFECT_DEFERRED_REGISTER.register(name, () -> new SpellEffect(category));
    }

    private static class SpellEffect extends MobEffect {
        SpellEffect(MobEffectCategory category) {
            super(category, 0);
        }
    }
}
