// Stand-in for Epic Fight's DealDamageEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/** The player dealt damage: at the attack, the hurt, and the final damage. */
public class DealDamageEvent extends PlayerEvent<ServerPlayerPatch> {
    private final LivingEntity target;
    private final EpicFightDamageSource damageSource;
    private float attackDamage;

    public DealDamageEvent(ServerPlayerPatch playerpatch, LivingEntity target, EpicFightDamageSource source, float damage) {
        super(playerpatch, true);
        this.target = target;
        this.damageSource = source;
        this.attackDamage = damage;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public EpicFightDamageSource getDamageSource() {
        return this.damageSource;
    }

    public float getAttackDamage() {
        return this.attackDamage;
    }

    public static class Attack extends DealDamageEvent {
        public Attack(ServerPlayerPatch playerpatch, LivingEntity target, EpicFightDamageSource source, float damage) {
            super(playerpatch, target, source, damage);
        }
    }

    public static class Hurt extends DealDamageEvent {
        public Hurt(ServerPlayerPatch playerpatch, LivingEntity target, EpicFightDamageSource source, float damage) {
            super(playerpatch, target, source, damage);
        }
    }

    public static class Damage extends DealDamageEvent {
        public Damage(ServerPlayerPatch playerpatch, LivingEntity target, EpicFightDamageSource source, float damage) {
            super(playerpatch, target, source, damage);
        }
    }
}
