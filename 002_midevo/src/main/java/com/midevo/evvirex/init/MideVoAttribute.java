/*
 * Registers the mod's entity attributes through a DeferredRegister and attaches each of them to
 * every entity type listed in the attribute-modification event. Each public field comes from a
 * helper that registers a MagicRangedAttribute under its id, with the translation key
 * "attribute.midevo." plus that id, a default, a minimum and a maximum. register must be called
 * with the mod event bus for the deferred entries to be created. After that the RegistryObjects
 * can be read, and modifyEntityAttributes, subscribed on the MOD bus through the class annotation,
 * adds the attributes to entities.
 */
package com.midevo.evvirex.init;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MideVoAttribute {
    /**
     * Must be initialized before the fields below, because static initializers run top to bottom
     * and each field calls ATTRIBUTES.register. If it were declared later, it would still be null
     * at that point.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "midevo");

    /**
     * The only helper without a name parameter: its id and key are fixed as "maxhp_damage", with
     * default 0 and range 0 to 2.
     */
    public static final RegistryObject<Attribute> MAXHP_DAMAGE = newMaxhpDamageAttribute();
    public static final RegistryObject<Attribute> MAGIC_DAMAGE = newMagiDamageAttribute("magic_damage");

    public static final RegistryObject<Attribute> LIGHTNING_DAMAGE = newLightningDamageAttribute("lightning_damage");
    /**
     * The eight resistance attributes, max and current for fire, ice, lightning and spell, all
     * default to 40 within 0 to 1024.
     */
    public static final RegistryObject<Attribute> MAX_FIRE_RESISTANCE = newMaxFireResistanceAttribute("max_fire_resistance");
    public static final RegistryObject<Attribute> CURRENT_FIRE_RESISTANCE = newFireResistanceAttribute("current_fire_resistance");
    public static final RegistryObject<Attribute> MAX_ICE_RESISTANCE = newMaxIceResistanceAttribute("max_ice_resistance");
    public static final RegistryObject<Attribute> CURRENT_ICE_RESISTANCE = newIceResistanceAttribute("current_ice_resistance");
    public static final RegistryObject<Attribute> MAX_LIGHTNING_RESISTANCE = newMaxLightningResistanceAttribute("max_lightning_resistance");
    public static final RegistryObject<Attribute> CURRENT_LIGHTNING_RESISTANCE = newLightningResistanceAttribute("current_lightning_resistance");
    public static final RegistryObject<Attribute> MAX_SPELL_RESISTANCE = newMaxSpellResistanceAttribute("max_spell_resistance");
    public static final RegistryObject<Attribute> CURRENT_SPELL_RESISTANCE = newSpellResistanceAttribute("current_spell_resistance");

    /**
     * These default to 0, and most have an upper bound of 1. Equilibrium allows up to 3, harvest
     * up to 100 and spell mastery up to 1024.
     */
    public static final RegistryObject<Attribute> DEFENSIVE_MASTER = newDefensiveMasterAttribute("defensive_master");
    public static final RegistryObject<Attribute> BROKEN_HEART = newBrokenHeartAttribute("broken_heart");
    public static final RegistryObject<Attribute> BLOODTHIRSTY = newBloodthirstyAttribute("bloodthirsty");
    public static final RegistryObject<Attribute> EQUILIBRIUM = newEquilibriumAttribute("equilibrium");
    public static final RegistryObject<Attribute> FLAMING_FIRE = newFlamingFireAttribute("flaming_fire");
    public static final RegistryObject<Attribute> BLITZ = newBlitzAttribute("blitz");
    public static final RegistryObject<Attribute> SOUL_REAP = newSoulReapAttribute("soul_reap");
    public static final RegistryObject<Attribute> SPELL_MASTERY = newSpellMasteryAttribute("spell_mastery");
    public static final RegistryObject<Attribute> HARVEST = newHarvestAttribute("harvest");


    /**
     * Attaches the register to the given bus. Until that bus fires its registry events, calling
     * get on any field here fails.
     */
    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }

    @SubscribeEvent
    public static void modifyEntityAttributes(EntityAttributeModificationEvent e) {
        e.getTypes().forEach(entityType -> {
            ATTRIBUTES.getEntries().forEach(attribute -> e.add(entityType, attribute.get()));
        });
    }


    private static RegistryObject<Attribute> newMaxhpDamageAttribute() {
        // The attribute is built inside a supplier, so construction happens when the registry
        // event fires, not when the class loads. The constructor arguments are translation key,
        // default, minimum and maximum.
        return ATTRIBUTES.register("maxhp_damage",
                () -> new MagicRangedAttribute("attribute.midevo.maxhp_damage", 0, 0, 2).m_22084_(true));
    }

    /**
     * The registry id and the translation key share the name, so a language entry must exist under
     * "attribute.midevo." plus the id.
     */
    private static RegistryObject<Attribute> newMagiDamageAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 255)
                        .m_22084_(true));
    }


    private static RegistryObject<Attribute> newLightningDamageAttribute(String name) {
        // Same bounds as magic damage: default 0, between 0 and 255.
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 255).m_22084_(true));
    }

    private static RegistryObject<Attribute> newMaxFireResistanceAttribute(String name) {
        // Default 40 with a ceiling of 1024. The max and current variants below are built the same
        // way and differ only in id and key.
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newFireResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newMaxIceResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newIceResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newMaxLightningResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newLightningResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newMaxSpellResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newSpellResistanceAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 40, 0, 1024).m_22084_(true));
    }

    private static RegistryObject<Attribute> newHarvestAttribute(String name) {
        // Default 0, with an upper bound of 100.
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 100).m_22084_(true));
    }


    private static RegistryObject<Attribute> newBrokenHeartAttribute(String name) {
        // Default 0 and maximum 1 keep this between 0 and 1. Bloodthirsty, defensive master,
        // flaming fire, blitz and soul reap use the same bounds.
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));
    }


    private static RegistryObject<Attribute> newBloodthirstyAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));

    }

    private static RegistryObject<Attribute> newDefensiveMasterAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));

    }

    private static RegistryObject<Attribute> newEquilibriumAttribute(String name) {
        // Allows values from 0 to 3, unlike the 0-to-1 helpers around it.
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 3).m_22084_(true));

    }


    private static RegistryObject<Attribute> newSweepThroughAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));

    }
    private static RegistryObject<Attribute> newFlamingFireAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));

    }
    private static RegistryObject<Attribute> newBlitzAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));

    }

    private static RegistryObject<Attribute> newSoulReapAttribute(String name) {
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1).m_22084_(true));

    }

    private static RegistryObject<Attribute> newSpellMasteryAttribute(String name) {
        // Shares the 1024 ceiling of the resistances but starts at 0 instead of 40.
        return ATTRIBUTES.register(name,
                () -> new MagicRangedAttribute("attribute.midevo." + name, 0, 0, 1024).m_22084_(true));

    }
}
