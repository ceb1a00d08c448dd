// Stand-in for Iron's Spellbooks's MobEffectRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MobEffectRegistry {
    public static final DeferredRegister<MobEffect> MOB_EFFECT_DEFERRED_REGISTER = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "irons_spellbooks");

    public static final RegistryObject<MobEffect> CHARGED = effect("charged", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> FORTIFY = effect("fortify", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> GLUTTONY = effect("gluttony", MobEffectCategory.BENEFICIAL);
    public static final RegistryObject<MobEffect> GUIDING_BOLT = effect("guiding_bolt", MobEffectCategory.HARMFUL);
    public static final RegistryObject<MobEffect> REND = effect("rend", MobEffectCategory.HARMFUL);

    /**
     * Each effect here is a bare MobEffect with colour 0 and no behaviour of its own, unlike
     * Iron's Spellbooks, whose effects have their own classes and colours.
     */
    private static RegistryObject<MobEffect> effect(String name, MobEffectCategory category) {
        return MOB_EFFECT_DEFERRED_REGISTER.register(name, () -> new SpellEffect(category));
    }

    private static class SpellEffect extends MobEffect {
        SpellEffect(MobEffectCategory category) {
            super(category, 0);
        }
    }
}
