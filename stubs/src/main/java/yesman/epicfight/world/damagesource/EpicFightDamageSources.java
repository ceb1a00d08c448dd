// Stand-in for Epic Fight's EpicFightDamageSources: only what the modpack calls.
package yesman.epicfight.world.damagesource;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class EpicFightDamageSources {
    public static EpicFightDamageSource playerAttack(Player player) {
        return new EpicFightDamageSource(player.m_269291_().m_269075_(player));
    }

    public static EpicFightDamageSource mobAttack(LivingEntity mob) {
        return new EpicFightDamageSource(new net.minecraft.world.damagesource.DamageSource(DamageTypes.f_268464_, mob, mob));
    }
}
