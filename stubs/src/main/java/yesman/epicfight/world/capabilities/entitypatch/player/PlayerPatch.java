// Stand-in for Epic Fight's PlayerPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    public enum PlayerMode {
        VANILLA,
        EPICFIGHT
    }
    protected final java.util.Map<yesman.epicfight.skill.SkillSlot, yesman.epicfight.skill.SkillContainer> skillContainers = new java.util.HashMap<>();
    protected final yesman.epicfight.world.entity.eventlistener.PlayerEventListener eventListener = new yesman.epicfight.world.entity.eventlistener.PlayerEventListener(this);

    /** The container of a slot, made empty on first use. */
    public yesman.epicfight.skill.SkillContainer getSkill(yesman.epicfight.skill.SkillSlot slot) {
        // Here a slot's container is made on the first call for that slot; Epic Fight makes a
        // container for every slot when the player's skill capability is built.
        return this.skillContainers.computeIfAbsent(slot, key -> new yesman.epicfight.skill.SkillContainer(this, key));
    }

    /** The container that holds the given skill, or null. */
    public yesman.epicfight.skill.SkillContainer getSkill(yesman.epicfight.skill.Skill skill) {
        for (yesman.epicfight.skill.SkillContainer container : this.skillContainers.values()) {
            if (container.getSkill() == skill) {
                return container;
            }
        }
        return null;
    }

    public yesman.epicfight.world.entity.eventlistener.PlayerEventListener getEventListener() {
        return this.eventListener;
    }


    private PlayerMode playerMode = PlayerMode.EPICFIGHT;

    public PlayerMode getPlayerMode() {
        return this.playerMode;
    }

    public boolean isVanillaMode() {
        return this.playerMode == PlayerMode.VANILLA;
    }

    /** Stops the item the player is using, if any. */
    public void cancelItemUse() {
        T player = getOriginal();
        if (player != null) player.m_5810_();
    }

    private final yesman.epicfight.world.capabilities.skill.CapabilitySkill skillCapability = new yesman.epicfight.world.capabilities.skill.CapabilitySkill(this.skillContainers);
    private final yesman.epicfight.world.capabilities.entitypatch.EntityDecorations entityDecorations = new yesman.epicfight.world.capabilities.entitypatch.EntityDecorations();

    public yesman.epicfight.world.capabilities.skill.CapabilitySkill getSkillCapability() {
        return this.skillCapability;
    }

    public yesman.epicfight.world.capabilities.entitypatch.EntityDecorations getEntityDecorations() {
        return this.entityDecorations;
    }

    /** Whether a held skill (a guard) is being held now. */
    public boolean isHoldingAny() {
        return this.skillContainers.values().stream().anyMatch(container -> container.getSkill() != null
                && container.getSkill().getActivateType() == yesman.epicfight.skill.Skill.ActivateType.HELD && container.isActivated());
    }

    /** The held skill being held now, or null. */
    public yesman.epicfight.skill.Skill getHoldingSkill() {
        return this.skillContainers.values().stream().filter(container -> container.getSkill() != null
                && container.getSkill().getActivateType() == yesman.epicfight.skill.Skill.ActivateType.HELD && container.isActivated())
                .map(yesman.epicfight.skill.SkillContainer::getSkill).findFirst().orElse(null);
    }

    /** Puts the held weapon's living motions (its common ones, then its style's) into the animator. */
    @Override
    public void modifyLivingMotionByCurrentItem(boolean onStartTracking) {
        if (this.getHoldingItemCapability(net.minecraft.world.InteractionHand.MAIN_HAND) instanceof yesman.epicfight.world.capabilities.item.WeaponCapability weapon) {
            java.util.Map<yesman.epicfight.world.capabilities.item.Style, java.util.List<com.mojang.datafixers.util.Pair<yesman.epicfight.api.animation.LivingMotion, yesman.epicfight.api.asset.AssetAccessor<? extends yesman.epicfight.api.animation.types.StaticAnimation>>>> modifiers = weapon.getLivingMotionModifiers();
            for (yesman.epicfight.world.capabilities.item.Style style : java.util.List.of(yesman.epicfight.world.capabilities.item.CapabilityItem.Styles.COMMON, weapon.getStyle(this))) {
                modifiers.getOrDefault(style, java.util.List.of()).forEach(motion -> this.animator.addLivingAnimation(motion.getFirst(), motion.getSecond()));
            }
        }
    }

    /** Plays the animation and tells the player's listeners it began. */
    @Override
    public void playAnimationSynchronized(yesman.epicfight.api.asset.AssetAccessor<? extends yesman.epicfight.api.animation.types.StaticAnimation> animation, float convertTimeModifier) {
        super.playAnimationSynchronized(animation, convertTimeModifier);
        this.eventListener.triggerEvents(yesman.epicfight.world.entity.eventlistener.PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT,
                new yesman.epicfight.world.entity.eventlistener.AnimationBeginEvent(this, animation));
    }

    /** The damage source of an attack animation's hit: the player's attack, carrying the animation. */
    public yesman.epicfight.world.damagesource.EpicFightDamageSource getDamageSource(yesman.epicfight.api.animation.AnimationManager.AnimationAccessor<? extends yesman.epicfight.api.animation.types.AttackAnimation> animation, net.minecraft.world.InteractionHand hand) {
        return new yesman.epicfight.world.damagesource.EpicFightDamageSource(this.original.m_269291_().m_269075_(this.original)).setAnimation(animation);
    }
}
