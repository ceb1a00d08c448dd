// Stand-in for Epic Fight's ServerPlayerPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.server.level.ServerPlayer;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer> {

    /** Spends the resource a skill costs: stamina from the player, the other kinds from the skill's container. */
    public void consumeForSkill(yesman.epicfight.skill.Skill skill, yesman.epicfight.skill.Skill.Resource resource, float amount, boolean activate, Object extra) {
        if (resource == yesman.epicfight.skill.Skill.Resource.STAMINA) {
            this.setStamina(this.getStamina() - amount);
        } else if (resource == yesman.epicfight.skill.Skill.Resource.HEALTH) {
            this.getOriginal().m_21153_(this.getOriginal().m_21223_() - amount);
        } else {
            yesman.epicfight.skill.SkillContainer container = this.getSkill(skill);
            if (container != null) {
                container.setResource(Math.max(0.0F, container.getResource() - amount));
            }
        }
    }

    /** Pushes the player away from a position. */
    public void knockBackEntity(net.minecraft.world.phys.Vec3 sourceLocation, float power) {
        net.minecraft.world.entity.LivingEntity entity = this.getOriginal();
        double dx = sourceLocation.f_82479_ - entity.m_20185_();
        double dz = sourceLocation.f_82481_ - entity.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (power > 0.0F && length > 1.0E-4D) {
            net.minecraft.world.phys.Vec3 motion = entity.m_20184_();
            entity.m_20334_(motion.f_82479_ / 2.0D - dx / length * power, motion.f_82480_, motion.f_82481_ / 2.0D - dz / length * power);
        }
    }

    /** The player just acted. */
    public void resetActionTick() {
    }
}
