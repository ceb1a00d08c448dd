// Stand-in for Mowzie's Mobs's ConfigHandler: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.config;

import java.util.function.Supplier;

/** The mod's settings the code reads, at their default values. */
public class ConfigHandler {
    public static final Common COMMON = new Common();

    public static class Common {
        public final Mobs MOBS = new Mobs();
        public final ToolsAndAbilities TOOLS_AND_ABILITIES = new ToolsAndAbilities();
    }

    public static class Mobs {
        public final Umvuthi UMVUTHI = new Umvuthi();
    }

    public static class Umvuthi {
        public final CombatConfig combatConfig = new CombatConfig();
    }

    public static class CombatConfig {
        public final Supplier<Double> attackMultiplier = () -> 1.0;
    }

    public static class ToolsAndAbilities {
        public final SunsBlessing SUNS_BLESSING = new SunsBlessing();
    }

    public static class SunsBlessing {
        public final Supplier<Double> sunsBlessingAttackMultiplier = () -> 1.0;
    }
}
