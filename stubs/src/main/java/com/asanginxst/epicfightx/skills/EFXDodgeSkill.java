// Stand-in for Epic Fight X's EFXDodgeSkill: only what the modpack calls.
package com.asanginxst.epicfightx.skills;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;

/** A dodge: the request names a direction, and the animation given for that direction plays. */
public class EFXDodgeSkill extends Skill {
    protected final AnimationManager.AnimationAccessor<? extends StaticAnimation>[] animations;

    public EFXDodgeSkill(Builder builder) {
        super(builder);
        this.animations = builder.animations;
    }

    public static Builder createEFXDodgeBuilder() {
        return (Builder) new Builder().setCategory(SkillCategories.DODGE).setActivateType(ActivateType.ONE_SHOT).setResource(Resource.STAMINA);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);
        int direction = Math.floorMod(args.readInt(), this.animations.length);
        container.getExecutor().playAnimationSynchronized(this.animations[direction], 0.0F);
    }

    public static class Builder extends SkillBuilder<EFXDodgeSkill> {
        protected AnimationManager.AnimationAccessor<? extends StaticAnimation>[] animations;

        @SafeVarargs
        public final Builder setDefaultAnimations(AnimationManager.AnimationAccessor<? extends StaticAnimation>... animations) {
            this.animations = animations;
            return this;
        }
    }
}
