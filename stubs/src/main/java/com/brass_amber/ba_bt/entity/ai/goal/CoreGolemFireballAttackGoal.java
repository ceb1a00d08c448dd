// Stand-in for Battle Towers's CoreGolemFireballAttackGoal: only what the modpack calls.
package com.brass_amber.ba_bt.entity.ai.goal;

public class CoreGolemFireballAttackGoal {
}
