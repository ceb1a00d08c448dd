// Stand-in for Block Factory's Bosses's ServerConfiguration: only what the modpack calls.
package net.unusual.block_factorys_bosses.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

/** The mod's server config; unloaded, each value is its default. */
public class ServerConfiguration {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.ConfigValue<Double> DRAGON_HEALTH = BUILDER.define("dragon_health", 250.0D);
    public static final ForgeConfigSpec.ConfigValue<Double> DRAGON_ARMOR = BUILDER.define("dragon_armor", 25.0D);
    public static final ForgeConfigSpec.ConfigValue<Double> DRAGON_ATK = BUILDER.define("dragon_atk", 15.0D);
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
