// Stand-in for Epic Fight's LivingMotions: only what the modpack calls.
package yesman.epicfight.api.animation;

public enum LivingMotions implements LivingMotion {
    ALL, INACTION, IDLE, CONFRONT, ANGRY, FLOAT, WALK, RUN, SWIM, FLY, SNEAK, KNEEL, FALL, SIT, MOUNT, DEATH, CHASE, SPELLCAST,
    JUMP, CELEBRATE, LANDING_RECOVERY, CREATIVE_FLY, CREATIVE_IDLE, DIGGING, BLOCK, AIM, SHOT, DRINK, EAT, RELOAD;

    @Override
    public int universalOrdinal() {
        return this.ordinal();
    }
}
