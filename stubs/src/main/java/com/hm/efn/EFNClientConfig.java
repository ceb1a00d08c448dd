// Stand-in for Epic Fight Nightfall's EFNClientConfig: only what the modpack calls.
package com.hm.efn;

import net.minecraftforge.common.ForgeConfigSpec;

public class EFNClientConfig {
    public static final ForgeConfigSpec.ConfigValue<Boolean> GREATSWORD_CHARGE_VFX = new ForgeConfigSpec.Builder().define("greatsword_charge_vfx", true);
}
