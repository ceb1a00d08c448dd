// Stand-in for Stars's StarAttributes: only what the modpack calls.
package com.guhao.stars.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StarAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "stars");
    public static final RegistryObject<Attribute> SHARPNESS = register("sharpness", 0.0D);
    public static final RegistryObject<Attribute> BLOCK_RATE = register("block_rate", 0.0D);
    public static final RegistryObject<Attribute> PARRY_STAMINA_LOSE = register("parry_stamina_lose", 0.0D);

    private static RegistryObject<Attribute> register(String name, double defaultValue) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.stars." + name, defaultValue, 0.0D, 1024.0D));
    }
}
