// Stand-in for Minecraft's CriteriaTriggers: only what the modpack calls.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.KilledTrigger;

public class CriteriaTriggers {
    public static final KilledTrigger f_10568_ = new KilledTrigger();
}
