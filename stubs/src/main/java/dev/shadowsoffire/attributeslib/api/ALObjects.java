// Stand-in for Apothic Attributes's ALObjects: only what the modpack calls.
package dev.shadowsoffire.attributeslib.api;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ALObjects {
    public static class Attributes {
        public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "attributeslib");
        public static final RegistryObject<Attribute> CRIT_CHANCE = register("crit_chance", 0.05D);
        public static final RegistryObject<Attribute> CRIT_DAMAGE = register("crit_damage", 1.5D);
        public static final RegistryObject<Attribute> COLD_DAMAGE = register("cold_damage", 0.0D);
        public static final RegistryObject<Attribute> FIRE_DAMAGE = register("fire_damage", 0.0D);
        public static final RegistryObject<Attribute> LIFE_STEAL = register("life_steal", 0.0D);
        public static final RegistryObject<Attribute> HEALING_RECEIVED = register("healing_received", 1.0D);
        public static final RegistryObject<Attribute> EXPERIENCE_GAINED = register("experience_gained", 1.0D);

        private static RegistryObject<Attribute> register(String name, double defaultValue) {
            return ATTRIBUTES.register(name, () -> new RangedAttribute("attributeslib:" + name, defaultValue, 0.0D, 1024.0D));
        }
    }

    public static class DamageTypes {
    }

    public static class MobEffects {
        public static class DETONATION {
        }
    }

    public static class Tags {
    }
}
