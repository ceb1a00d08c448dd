// Stand-in for Epic Fight's Animations: only what the modpack calls.
package yesman.epicfight.gameasset;

import net.minecraft.sounds.SoundEvent;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class Animations {
    public static class ReusableSources {
        /** Plays the sound given as the event's first param. */
        public static final AnimationEvent.E0 PLAY_SOUND = (entitypatch, animation, params) -> entitypatch.playSound((SoundEvent) params[0], 0.0F, 0.0F);
        public static final AnimationEvent.E0 PLAY_STEPPING_SOUND = (entitypatch, animation, params) -> entitypatch.playSound(EpicFightSounds.ENTITY_MOVE.get(), 0.0F, 0.0F);
        /** Cracks the ground around a joint (params: offset, joint, radius, ...): client visuals, which the stand-in does not draw. */
        public static final AnimationEvent.E0 FRACTURE_GROUND_SIMPLE = (entitypatch, animation, params) -> {
        };
        /** Turns the upper body toward the attack: a pose change, and the stand-in's poses hold no joints. */
        public static final AnimationProperty.PoseModifier COMBO_ATTACK_DIRECTION_MODIFIER = (self, pose, entitypatch, elapsedTime, partialTicks) -> {
        };
    }
    /** What an animator plays before and between its animations: nothing, for as long as it lasts. */
    public static final AnimationManager.AnimationAccessor<StaticAnimation> EMPTY_ANIMATION = AnimationManager.AnimationAccessor.create(
            new net.minecraft.resources.ResourceLocation("epicfight", "empty"), -1, accessor -> new StaticAnimation(0.0F, true, accessor, null));
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HIT_LONG;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HIT_SHORT;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HOLD_GREATSWORD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HOLD_LONGSWORD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_HOLD_SPEAR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_KNOCKDOWN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_LANDING;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_RUN_GREATSWORD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> BIPED_WALK_GREATSWORD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> GREATSWORD_GUARD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> LONGSWORD_GUARD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> RUSHING_TEMPO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> RUSHING_TEMPO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> RUSHING_TEMPO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SPEAR_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SPEAR_GUARD;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SPEAR_MOUNT_ATTACK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SWORD_GUARD_ACTIVE_HIT1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> SWORD_GUARD_ACTIVE_HIT2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> TACHI_AUTO1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> TACHI_AUTO2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> TACHI_AUTO3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> TSUNAMI_REINFORCED;
}
