// Stand-in for Epic Fight's LivingEntityPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.damagesource.StunType;

public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected Animator animator = new Animator(this);
    protected Armature armature;
    protected LivingEntity target;
    protected EntityState state = EntityState.DEFAULT_STATE;
    protected float stamina;

    /** Builds the packet that tells the clients which animation a mob starts. */
    @FunctionalInterface
    public interface ServerAnimationPacketProvider {
        SPPlayAnimationAndSetTarget get(AssetAccessor<? extends StaticAnimation> animation, float convertTimeModifier, LivingEntityPatch<?> entitypatch);
    }

    protected void initAnimator(Animator animator) {
    }

    public void initAttributes() {
    }

    public void serverTick(LivingEvent.LivingTickEvent event) {
    }

    public void clientTick(LivingEvent.LivingTickEvent event) {
    }

    public void onDeath(LivingDeathEvent event) {
    }

    public Animator getAnimator() {
        return this.animator;
    }

    public Armature getArmature() {
        return this.armature;
    }

    public EntityState getEntityState() {
        return this.state;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float convertTimeModifier) {
        this.animator.playAnimation(animation, convertTimeModifier);
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float convertTimeModifier, ServerAnimationPacketProvider packetProvider) {
        packetProvider.get(animation, convertTimeModifier, this);
        this.playAnimationSynchronized(animation, convertTimeModifier);
    }

    public AssetAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        return null;
    }

    public boolean applyStun(StunType stunType, float stunTime) {
        AssetAccessor<? extends StaticAnimation> hit = this.getHitAnimation(stunType);
        if (hit == null) {
            return false;
        }
        this.playAnimationSynchronized(hit, 0.0F);
        return true;
    }

    public void playSound(SoundEvent sound, float pitchModifierMin, float pitchModifierMax) {
    }

    public void playSound(SoundEvent sound, float volume, float pitchModifierMin, float pitchModifierMax) {
    }

    public float getYRot() {
        return 0.0F;
    }

    public OpenMatrix4f getModelMatrix(float partialTicks) {
        return new OpenMatrix4f();
    }

    public ItemStack getValidItemInHand(InteractionHand hand) {
        return ItemStack.f_41583_;
    }

    public yesman.epicfight.world.capabilities.item.CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return yesman.epicfight.world.capabilities.EpicFightCapabilities.getItemStackCapability(this.original.m_21120_(hand));
    }

    public float getStamina() {
        return this.stamina;
    }

    public void setStamina(float value) {
        this.stamina = Math.max(0.0F, Math.min(value, this.getMaxStamina()));
    }

    public float getMaxStamina() {
        return 15.0F;
    }

    @Override
    public T getOriginal() {
        return this.original;
    }

    protected final java.util.List<LivingEntity> currentlyActuallyHitEntities = new java.util.ArrayList<>();
    protected final java.util.List<net.minecraft.world.entity.Entity> currentlyAttackTriedEntities = new java.util.ArrayList<>();

    /** The entities the running attack has hurt so far. */
    public java.util.List<LivingEntity> getCurrentlyActuallyHitEntities() {
        return this.currentlyActuallyHitEntities;
    }

    /** The entities the running attack has tried to hit so far. */
    public java.util.List<net.minecraft.world.entity.Entity> getCurrentlyAttackTriedEntities() {
        return this.currentlyAttackTriedEntities;
    }

    /** Updates the living motions for the item in hand; the kinds of patch that have any override this. */
    public void modifyLivingMotionByCurrentItem(boolean onStartTracking) {
    }

    protected LivingEntity grapplingTarget;
    protected boolean lastAttackSuccess;

    /** The entity a grappling animation holds. */
    public LivingEntity getGrapplingTarget() {
        return this.grapplingTarget;
    }

    /** Whether the last attack hurt its target. */
    public boolean isLastAttackSuccess() {
        return this.lastAttackSuccess;
    }

    /** Whether the target takes no harm now (creative, invulnerable, or dead). */
    public boolean isTargetInvulnerable(net.minecraft.world.entity.Entity target) {
        return target.m_20147_() || !target.m_6084_();
    }

    /** Hurts the target with the source, for the attacker's attack damage, and records the try and the hit. */
    public void attack(yesman.epicfight.world.damagesource.EpicFightDamageSource damageSource, net.minecraft.world.entity.Entity target, InteractionHand hand) {
        this.currentlyAttackTriedEntities.add(target);
        float damage = (float) this.original.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        this.lastAttackSuccess = target.m_6469_(damageSource, damage);
        if (this.lastAttackSuccess && target instanceof LivingEntity living) {
            this.currentlyActuallyHitEntities.add(living);
        }
    }

    /** The patch takes the armature its entity type was given (Armatures.registerEntityTypeArmature), then its animator is set up. */
    @Override
    public void onConstructed(T entityIn) {
        super.onConstructed(entityIn);
        AssetAccessor<? extends Armature> armature = yesman.epicfight.gameasset.Armatures.getArmatureFor(entityIn.m_6095_());
        if (armature != null) {
            this.armature = armature.get();
        }
        this.initAnimator(this.animator);
    }

    /** The patch's part of its entity's living tick: its own tick on its side, then its animator's. */
    public void tick(LivingEvent.LivingTickEvent event) {
        if (this.isLogicalClient()) {
            this.clientTick(event);
        } else {
            this.serverTick(event);
        }
        this.animator.tick();
    }
}
