// Stand-in for Cataclysm's MobAIFindWater: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AI;

import net.minecraft.world.entity.ai.goal.Goal;

public class MobAIFindWater extends Goal {
}
