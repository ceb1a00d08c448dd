// Stand-in for Epic Fight's EpicFightDamageSource: only what the modpack calls.
package yesman.epicfight.world.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class EpicFightDamageSource extends DamageSource {
}
