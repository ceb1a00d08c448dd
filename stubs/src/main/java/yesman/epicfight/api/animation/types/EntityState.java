// Stand-in for Epic Fight's EntityState: only what the modpack calls.
package yesman.epicfight.api.animation.types;

import java.util.HashMap;
import java.util.Map;

/** The state an animation puts its entity in at a point of its clock. */
public class EntityState {
    public static class StateFactor<T> {
        private final String name;
        private final T defaultValue;

        public StateFactor(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public T defaultValue() {
            return this.defaultValue;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public static final StateFactor<Boolean> TURNING_LOCKED = new StateFactor<>("turningLocked", false);
    public static final StateFactor<Boolean> MOVEMENT_LOCKED = new StateFactor<>("movementLocked", false);
    public static final StateFactor<Boolean> ATTACKING = new StateFactor<>("attacking", false);
    public static final StateFactor<Boolean> CAN_BASIC_ATTACK = new StateFactor<>("canBasicAttack", true);
    public static final StateFactor<Boolean> CAN_SKILL_EXECUTION = new StateFactor<>("canExecuteSkill", true);
    public static final StateFactor<Boolean> CAN_USE_ITEM = new StateFactor<>("canUseItem", true);
    public static final StateFactor<Boolean> CAN_SWITCH_HAND_ITEM = new StateFactor<>("canSwitchHandItem", true);
    public static final StateFactor<Boolean> INACTION = new StateFactor<>("takingAction", false);
    public static final StateFactor<Boolean> KNOCKDOWN = new StateFactor<>("knockdown", false);
    public static final StateFactor<Boolean> LOCKON_ROTATE = new StateFactor<>("lockonRotate", false);
    public static final StateFactor<Boolean> UPDATE_LIVING_MOTION = new StateFactor<>("updateLivingMotion", true);
    public static final StateFactor<Integer> HURT_LEVEL = new StateFactor<>("hurtLevel", 0);
    public static final StateFactor<Integer> PHASE_LEVEL = new StateFactor<>("phaseLevel", 0);
    /**
     * Typed as Object with a null default in this stub; in Epic Fight this factor holds a function
     * from the damage source to an attack result, and its default gives success.
     */
    public static final StateFactor<Object> ATTACK_RESULT = new StateFactor<>("attackResultModifier", null);

    public static final EntityState DEFAULT_STATE = new EntityState(new HashMap<>());

    private final Map<StateFactor<?>, Object> stateMap;

    public EntityState(Map<StateFactor<?>, Object> states) {
        this.stateMap = states;
    }

    @SuppressWarnings("unchecked")
    public <T> T getState(StateFactor<T> stateFactor) {
        return (T) this.stateMap.getOrDefault(stateFactor, stateFactor.defaultValue());
    }

    public boolean turningLocked() {
        return this.getState(TURNING_LOCKED);
    }

    public boolean movementLocked() {
        return this.getState(MOVEMENT_LOCKED);
    }

    public boolean attacking() {
        return this.getState(ATTACKING);
    }

    public boolean canBasicAttack() {
        return this.getState(CAN_BASIC_ATTACK);
    }

    public boolean canUseSkill() {
        return this.getState(CAN_SKILL_EXECUTION);
    }

    public boolean inaction() {
        return this.getState(INACTION);
    }

    public boolean hurt() {
        return this.getState(HURT_LEVEL) > 0;
    }

    public int getLevel() {
        return this.getState(PHASE_LEVEL);
    }
}
