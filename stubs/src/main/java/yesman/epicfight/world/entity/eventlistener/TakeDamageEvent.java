// Stand-in for Epic Fight's TakeDamageEvent: only what the modpack calls.
package yesman.epicfight.world.entity.eventlistener;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** The player was attacked: at the attack, the hurt, and the final damage. */
public class TakeDamageEvent extends PlayerEvent<ServerPlayerPatch> {
    private final DamageSource damageSource;
    private float damage;
    private AttackResult.ResultType result = AttackResult.ResultType.SUCCESS;
    private boolean parried;

    public TakeDamageEvent(ServerPlayerPatch playerpatch, DamageSource source, float damage) {
        super(playerpatch, true);
        this.damageSource = source;
        this.damage = damage;
    }

    public DamageSource getDamageSource() {
        return this.damageSource;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public AttackResult.ResultType getResult() {
        return this.result;
    }

    public void setResult(AttackResult.ResultType result) {
        this.result = result;
    }

    public boolean isParried() {
        return this.parried;
    }

    public void setParried(boolean parried) {
        this.parried = parried;
    }

    public static class Attack extends TakeDamageEvent {
        public Attack(ServerPlayerPatch playerpatch, DamageSource source, float damage) {
            super(playerpatch, source, damage);
        }
    }

    public static class Hurt extends TakeDamageEvent {
        public Hurt(ServerPlayerPatch playerpatch, DamageSource source, float damage) {
            super(playerpatch, source, damage);
        }
    }

    public static class Damage extends TakeDamageEvent {
        public Damage(ServerPlayerPatch playerpatch, DamageSource source, float damage) {
            super(playerpatch, source, damage);
        }
    }

    private final java.util.List<yesman.epicfight.api.utils.math.ValueModifier> valueModifiers = new java.util.ArrayList<>();

    /** A change to the damage taken, applied by the host after the listeners ran. */
    public void attachValueModifier(yesman.epicfight.api.utils.math.ValueModifier modifier) {
        this.valueModifiers.add(modifier);
    }
}
