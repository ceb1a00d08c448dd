// Stand-in for Epic Fight's GuardSkill: only what the modpack calls.
package yesman.epicfight.skill.guard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

/**
 * A held guard: while it is active, an attack from a blockable source is blocked with the guard
 * motion of the held weapon's category, at a stamina cost; with too little stamina the guard
 * breaks. The motions are given per weapon category and block type by the builder.
 */
public class GuardSkill extends Skill {
    public static final UUID EVENT_UUID = UUID.fromString("b422f7a0-f378-11eb-9a03-0242ac130003");

    public enum BlockType {
        GUARD_BREAK, GUARD, ADVANCED_GUARD
    }

    protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> guardMotions;
    protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> advancedGuardMotions;
    protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> guardBreakMotions;
    protected float penalizer = 0.2F;

    public GuardSkill(Builder builder) {
        super(builder);
        this.guardMotions = builder.guardMotions;
        this.advancedGuardMotions = builder.advancedGuardMotions;
        this.guardBreakMotions = builder.guardBreakMotions;
    }

    public static Builder createGuardBuilder() {
        return (Builder) new Builder().setCategory(SkillCategories.GUARD).setActivateType(ActivateType.HELD).setResource(Resource.STAMINA);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            ServerPlayerPatch playerpatch = (ServerPlayerPatch) event.getPlayerPatch();
            // Every hit taken while the guard is held goes to guard, with a fixed knockback of
            // 0.25 and impact of 0.5. Epic Fight's listener guards only hits that come from in
            // front, and it takes impact and extra knockback from an Epic Fight damage source.
            if (container.isActivated() && playerpatch.getHoldingSkill() == this) {
                this.guard(container, playerpatch.getHoldingItemCapability(InteractionHand.MAIN_HAND), event, 0.25F, 0.5F, false);
            }
        });
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    /** The guard key went down. */
    public void startHolding(SkillContainer container) {
        container.activate();
    }

    /** The guard key was let go. */
    public void resetHolding(SkillContainer container) {
        container.deactivate();
    }

    /** Runs each tick while the guard is held. */
    public void holdTick(SkillContainer container) {
    }

    /** Blocks the attack: the guard motion plays and stamina pays for the impact; too little stamina breaks the guard. */
    public void guard(SkillContainer container, CapabilityItem itemCapability, TakeDamageEvent.Attack event, float knockback, float impact, boolean advanced) {
        if (!this.isHoldingWeaponAvailable(event.getPlayerPatch(), itemCapability, BlockType.GUARD) || !this.isBlockableSource(event.getDamageSource(), advanced)) {
            return;
        }
        // No clash sound or hit particles are made here, unlike Epic Fight's guard.
        ServerPlayerPatch playerpatch = (ServerPlayerPatch) event.getPlayerPatch();
        // The cost here is the penalizer times impact on every guard, for example 0.2 × 0.5 = 0.1
        // stamina. Epic Fight adds the stored PENALTY value to the penalizer and stores the sum
        // back, so repeated guards cost more.
        float cost = this.getPenalizer(itemCapability) * impact;
        BlockType blockType = playerpatch.getStamina() >= cost ? BlockType.GUARD : BlockType.GUARD_BREAK;
        playerpatch.consumeForSkill(this, Resource.STAMINA, Math.min(playerpatch.getStamina(), cost), true, null);
        AnimationManager.AnimationAccessor<? extends StaticAnimation> animation = this.getGuardMotion(container, playerpatch, itemCapability, blockType);
        if (animation != null) {
            playerpatch.playAnimationSynchronized(animation, 0.0F);
        }
        if (event.getDamageSource().m_7640_() != null) {
            playerpatch.knockBackEntity(event.getDamageSource().m_7640_().m_20182_(), knockback);
        }
        this.dealEvent(playerpatch, event, advanced);
    }

    /** Marks the attack blocked, so it does no damage. */
    public void dealEvent(PlayerPatch<?> playerpatch, TakeDamageEvent.Attack event, boolean advanced) {
        event.setCanceled(true);
        event.setResult(AttackResult.ResultType.BLOCKED);
    }

    /** Piercing sources and guard-puncturing hits get through a guard. */
    protected boolean isBlockableSource(DamageSource damageSource, boolean advanced) {
        return !damageSource.m_269533_(DamageTypeTags.f_268738_) && !damageSource.m_269533_(DamageTypeTags.f_268415_)
                && !damageSource.m_269533_(EpicFightDamageTypeTags.GUARD_PUNCTURE);
    }

    /** Whether the held weapon's category has a motion for this block type. */
    protected boolean isHoldingWeaponAvailable(PlayerPatch<?> playerpatch, CapabilityItem itemCapability, BlockType blockType) {
        return itemCapability != null && this.getGuardMotionMap(blockType == BlockType.ADVANCED_GUARD ? blockType : BlockType.GUARD).containsKey(itemCapability.getWeaponCategory());
    }

    @SuppressWarnings("unchecked")
    protected AnimationManager.AnimationAccessor<? extends StaticAnimation> getGuardMotion(SkillContainer container, PlayerPatch<?> playerpatch, CapabilityItem itemCapability, BlockType blockType) {
        Object motion = this.getGuardMotionMap(blockType).getOrDefault(itemCapability.getWeaponCategory(), (capability, player) -> null).apply(itemCapability, playerpatch);
        return motion instanceof AnimationManager.AnimationAccessor<?> accessor ? (AnimationManager.AnimationAccessor<? extends StaticAnimation>) accessor : null;
    }

    protected Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> getGuardMotionMap(BlockType blockType) {
        return switch (blockType) {
            case GUARD_BREAK -> this.guardBreakMotions;
            case GUARD -> this.guardMotions;
            case ADVANCED_GUARD -> this.advancedGuardMotions;
        };
    }

    /** The stamina each point of impact costs. */
    protected float getPenalizer(CapabilityItem itemCapability) {
        return this.penalizer;
    }

    protected boolean isAdvancedGuard() {
        return false;
    }

    public Set<WeaponCategory> getAvailableWeaponCategories() {
        return this.guardMotions.keySet();
    }

    @Override
    public void setParams(CompoundTag parameters) {
        super.setParams(parameters);
        if (parameters.m_128441_("penalizer")) {
            this.penalizer = parameters.m_128457_("penalizer");
        }
    }

    public static class Builder extends SkillBuilder<GuardSkill> {
        protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> guardMotions = new HashMap<>();
        protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> advancedGuardMotions = new HashMap<>();
        protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, ?>> guardBreakMotions = new HashMap<>();

        public Builder addGuardMotion(WeaponCategory category, BiFunction<CapabilityItem, PlayerPatch<?>, ?> function) {
            this.guardMotions.put(category, function);
            return this;
        }

        public Builder addAdvancedGuardMotion(WeaponCategory category, BiFunction<CapabilityItem, PlayerPatch<?>, ?> function) {
            this.advancedGuardMotions.put(category, function);
            return this;
        }

        public Builder addGuardBreakMotion(WeaponCategory category, BiFunction<CapabilityItem, PlayerPatch<?>, ?> function) {
            this.guardBreakMotions.put(category, function);
            return this;
        }
    }
}
