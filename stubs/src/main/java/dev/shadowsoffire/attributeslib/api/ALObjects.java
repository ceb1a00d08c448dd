// Stand-in for Apothic Attributes's ALObjects: only what the modpack calls.
package dev.shadowsoffire.attributeslib.api;

import dev.shadowsoffire.attributeslib.mobfx.DetonationEffect;
import dev.shadowsoffire.attributeslib.mobfx.GrievousEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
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
            // Every attribute in this stub is a plain RangedAttribute bounded 0 to 1024, unlike
            // Apothic Attributes, which builds attributes such as crit chance and life steal as
            // percentage-based attributes with bounds of their own.
            return ATTRIBUTES.register(name, () -> new RangedAttribute("attributeslib:" + name, defaultValue, 0.0D, 1024.0D));
        }

        /** Apothic Attributes gives its attributes to every living entity type. */
        @SubscribeEvent
        public static void addToLivingTypes(EntityAttributeModificationEvent event) {
            for (EntityType<? extends LivingEntity> type : event.getTypes()) {
                for (RegistryObject<Attribute> attribute : ATTRIBUTES.getEntries()) {
                    event.add(type, attribute.get());
                }
            }
        }
    }

    public static class DamageTypes {
        public static final net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> FIRE_DAMAGE = net.minecraft.resources.ResourceKey.m_135785_(
                net.minecraft.core.registries.Registries.f_268580_, new ResourceLocation("attributeslib", "fire_damage"));
    }

    public static class MobEffects {
        public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "attributeslib");
        public static final RegistryObject<MobEffect> DETONATION = EFFECTS.register("detonation", DetonationEffect::new);
        public static final RegistryObject<MobEffect> GRIEVOUS = EFFECTS.register("grievous", GrievousEffect::new);
    }

    public static class Tags {
        public static final TagKey<Attribute> DYNAMIC_BASE_ATTRIBUTES = TagKey.m_203882_(net.minecraft.resources.ResourceKey.m_135788_(new ResourceLocation("attribute")), new ResourceLocation("attributeslib", "dynamic_base_attributes"));
    }
}
