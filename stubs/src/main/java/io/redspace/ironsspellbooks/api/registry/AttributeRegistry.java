// Stand-in for Iron's Spellbooks's AttributeRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Iron's Spellbooks' mana and spell attributes, registered under "irons_spellbooks". */
public class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "irons_spellbooks");
    public static final RegistryObject<Attribute> MAX_MANA = register("max_mana", 100.0D);
    public static final RegistryObject<Attribute> MANA_REGEN = register("mana_regen", 1.0D);
    public static final RegistryObject<Attribute> SPELL_POWER = register("spell_power", 1.0D);
    public static final RegistryObject<Attribute> SPELL_RESIST = register("spell_resist", 1.0D);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = register("fire_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = register("ice_spell_power", 1.0D);
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = register("lightning_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = register("ender_spell_power", 1.0D);
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = register("blood_spell_power", 1.0D);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = register("evocation_spell_power", 1.0D);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = register("nature_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = register("eldritch_spell_power", 1.0D);
    public static final RegistryObject<Attribute> ICE_MAGIC_RESIST = register("ice_magic_resist", 1.0D);

    private static RegistryObject<Attribute> register(String name, double defaultValue) {
        // Each attribute in this stub is a plain RangedAttribute bounded 0 to 1024, unlike Iron's
        // Spellbooks, which builds them as MagicRangedAttribute with bounds of their own.
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.irons_spellbooks." + name, defaultValue, 0.0D, 1024.0D));
    }
}
