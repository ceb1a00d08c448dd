// Stand-in for Epic Fight's EpicFightMobEffects: only what the modpack calls.
package yesman.epicfight.world.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EpicFightMobEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "epicfight");

    public static final RegistryObject<MobEffect> STUN_IMMUNITY = EFFECTS.register("stun_immunity", () -> new EpicFightMobEffect(MobEffectCategory.BENEFICIAL, 16758016));
    public static final RegistryObject<MobEffect> INSTABILITY = EFFECTS.register("instability", () -> new EpicFightMobEffect(MobEffectCategory.HARMFUL, 0));

    private static class EpicFightMobEffect extends MobEffect {
        EpicFightMobEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
