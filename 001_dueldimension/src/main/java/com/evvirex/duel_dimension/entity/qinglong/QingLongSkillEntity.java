/*
 * Plays one Qing Long skill animation as a motionless effect entity, syncing the animation id,
 * start game time, playback speed and owner UUID so clients and server compute the same clip time.
 * Elapsed ticks since the start time, scaled by playback speed, give animation seconds. These
 * drive the fade-out alpha, the mouth locator lookup in QingLongModelData and, for SHOUT, the
 * sound and roar particle rings timed on the server. The server stamps a start time on its first
 * update if none was set, and removes the entity once elapsed ticks reach the animation's duration
 * at the current speed. Changing the animation or the start time clears the one-shot effect state
 * so those effects replay.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import com.github.L_Ender.cataclysm.client.particle.Options.RoarParticleOptions;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongModelData;
import com.evvirex.duel_dimension.init.DDSounds;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class QingLongSkillEntity extends Entity {
    /**
     * modelPointToWorld does not read this constant; it hardcodes the matching 1/32 factor (1/16
     * block per pixel times 0.5), so the two must be changed together.
     */
    public static final float MODEL_SCALE = 0.5F;

    private static final String MOUTH_LOCATOR = "locator";

    /**
     * Bounds applied by setPlaybackSpeed, so the stored speed is always positive and animation
     * time keeps moving forward.
     */
    private static final float MIN_PLAYBACK_SPEED = 0.05F;
    private static final float MAX_PLAYBACK_SPEED = 4.0F;
    /**
     * Measured in real ticks, not animation seconds: getFadeAlpha turns it into a 6-tick window
     * that does not scale with playback speed.
     */
    public static final double FADE_OUT_DURATION_SECONDS = 0.30D;

    private static final double SHOUT_SOUND_TIME_SECONDS = 0.75D;
    private static final float SHOUT_SOUND_VOLUME = 3.0F;
    private static final float SHOUT_SOUND_PITCH = 1.25F;

    /**
     * Animation seconds at which each roar ring spawns. They must be ascending, because the loop
     * in tickServerShoutEffects stops at the first time not yet reached. Each index pairs with
     * SHOUT_PARTICLE_END_SIZES, so both arrays need the same length.
     */
    private static final double[] SHOUT_PARTICLE_TIMES_SECONDS = {
        0.95D,
        1.05D,
        1.15D,
        1.25D,
        1.35D,
        1.45D,
        1.55D
    };
    /**
     * Grows by about a third per ring, from 3.20 to 5.20, so each later ring ends wider than the
     * one before.
     */
    private static final float[] SHOUT_PARTICLE_END_SIZES = {3.20F, 3.53F, 3.87F, 4.20F, 4.53F, 4.87F, 5.20F};

    private static final int SHOUT_PARTICLE_DURATION = 72;
    private static final int SHOUT_PARTICLE_RED = 63;
    private static final int SHOUT_PARTICLE_GREEN = 221;
    private static final int SHOUT_PARTICLE_BLUE = 255;
    private static final float SHOUT_PARTICLE_ALPHA = 0.88F;
    private static final float SHOUT_PARTICLE_START_SIZE = 0.65F;
    private static final float SHOUT_PARTICLE_INCREMENT = 0.65F;

    private static final double CULLING_HORIZONTAL_INFLATE = 12.0D;
    private static final double CULLING_VERTICAL_INFLATE = 8.0D;

    /**
     * Synced so the client renderer derives the same clip, start time and speed as the server.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_ID =
        SynchedEntityData.m_135353_(QingLongSkillEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Long> ANIMATION_START_GAME_TIME =
        SynchedEntityData.m_135353_(QingLongSkillEntity.class, EntityDataSerializers.f_244073_);
    private static final EntityDataAccessor<Float> PLAYBACK_SPEED =
        SynchedEntityData.m_135353_(QingLongSkillEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
        SynchedEntityData.m_135353_(QingLongSkillEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Server-side progress through the one-shot SHOUT effects for the current play. It is neither
     * synced nor saved, and resetAnimationEffects clears it.
     */
    private boolean shoutSoundPlayed;
    private int nextShoutParticleIndex;

    public QingLongSkillEntity(EntityType<? extends QingLongSkillEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * A start time of 0 means not yet stamped; getElapsedTicks and the per-tick update both treat
     * zero or less that way.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ANIMATION_ID, QingLongSkillAnimation.SPAWN.id());
        this.f_19804_.m_135372_(ANIMATION_START_GAME_TIME, 0L);
        this.f_19804_.m_135372_(PLAYBACK_SPEED, 1.0F);
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    /**
     * The start time is stamped last, to the current game time, so elapsed time begins at zero.
     * The earlier setters also reset the effect state along the way.
     */
    public void configure(@Nullable LivingEntity owner, QingLongSkillAnimation animation, float playbackSpeed) {
        this.setOwner(owner);
        this.setAnimation(animation);
        this.setPlaybackSpeed(playbackSpeed);
        this.setAnimationStartGameTime(this.m_9236_().m_46467_());
    }

    public void setAnimation(QingLongSkillAnimation animation) {
        this.f_19804_.m_135381_(ANIMATION_ID, animation.id());
        // Switching clips clears the sound and particle progress so the new clip's effects fire
        // from the beginning.
        this.resetAnimationEffects();
    }

    public QingLongSkillAnimation getAnimation() {
        return QingLongSkillAnimation.byId(this.f_19804_.m_135370_(ANIMATION_ID));
    }

    public String getAnimationName() {
        return this.getAnimation().animationName();
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        // Example: a requested speed of 0 is stored as 0.05, and 10 is stored as 4.0.
        this.f_19804_.m_135381_(PLAYBACK_SPEED, Mth.m_14036_(playbackSpeed, MIN_PLAYBACK_SPEED, MAX_PLAYBACK_SPEED));
    }

    public float getPlaybackSpeed() {
        return this.f_19804_.m_135370_(PLAYBACK_SPEED);
    }

    public void setAnimationStartGameTime(long gameTime) {
        this.f_19804_.m_135381_(ANIMATION_START_GAME_TIME, gameTime);
        this.resetAnimationEffects();
    }

    public long getAnimationStartGameTime() {
        return this.f_19804_.m_135370_(ANIMATION_START_GAME_TIME);
    }

    public int getAnimationDurationTicks() {
        // The duration depends on the current speed, so changing the speed mid-play moves the tick
        // at which the server removes the entity.
        return this.getAnimation().durationTicks(this.getPlaybackSpeed());
    }

    /**
     * Example: start 1000, game time 1010, partial tick 0.5 gives 10.5 ticks. The max clamps to
     * zero when the start time is ahead of the local clock.
     */
    public double getElapsedTicks(float partialTick) {
        long startTime = this.getAnimationStartGameTime();
        // No start time yet: fall back to the entity's own tick counter
        if (startTime <= 0L) {
            return Math.max(0.0D, this.f_19797_ + partialTick);
        }
        return Math.max(0.0D, this.m_9236_().m_46467_() - startTime + partialTick);
    }

    public double getAnimationTimeSeconds(float partialTick) {
        // Ticks times speed over 20 ticks per second. Example: 30 ticks at speed 2.0 gives 3.0
        // seconds of animation.
        return this.getElapsedTicks(partialTick) * this.getPlaybackSpeed() / 20.0D;
    }

    /**
     * Alpha stays at 1 until fewer than 6 ticks remain. Example: duration 40 and elapsed 37 leave
     * 3 ticks, so linear is 0.5 and smoothstep gives 0.5. With 1.5 ticks left, linear is 0.25 and
     * the result is 0.15625.
     */
    public float getFadeAlpha(float partialTick) {
        double fadeDurationTicks = FADE_OUT_DURATION_SECONDS * 20.0D;
        double remainingTicks = this.getAnimationDurationTicks() - this.getElapsedTicks(partialTick);
        if (remainingTicks >= fadeDurationTicks) {
            return 1.0F;
        }
        if (remainingTicks <= 0.0D) {
            return 0.0F;
        }

        // Smoothstep over the remaining fade window
        float linear = Mth.m_14036_((float) (remainingTicks / fadeDurationTicks), 0.0F, 1.0F);
        return linear * linear * (3.0F - 2.0F * linear);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.f_19804_.m_135381_(OWNER_UUID, owner == null ? Optional.empty() : Optional.of(owner.m_20148_()));
    }

    public Optional<UUID> getOwnerUUID() {
        return this.f_19804_.m_135370_(OWNER_UUID);
    }

    /**
     * Returns false when no owner UUID is stored.
     */
    public boolean isOwnedBy(Entity entity) {
        return this.getOwnerUUID().map(entity.m_20148_()::equals).orElse(false);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Velocity is forced back to zero every tick, so the entity never drifts from where it was
        // placed.
        this.m_20256_(Vec3.f_82478_);
        this.f_19789_ = 0.0F;

        // Stamps the start only on the server; until the synced value arrives, clients time the
        // clip from the entity's own tick counter. This setter also resets the effect state.
        if (this.getAnimationStartGameTime() <= 0L && !this.m_9236_().f_46443_) {
            this.setAnimationStartGameTime(this.m_9236_().m_46467_());
        }

        // Partial tick 0 is used because server logic works on whole ticks.
        double animationTimeSeconds = this.getAnimationTimeSeconds(0.0F);
        if (this.getAnimation() == QingLongSkillAnimation.SHOUT && !this.m_9236_().f_46443_) {
            this.tickServerShoutEffects(animationTimeSeconds);
        }

        // Removal happens only on the server; clients drop the entity when the server removes it.
        if (!this.m_9236_().f_46443_ && this.getElapsedTicks(0.0F) >= this.getAnimationDurationTicks()) {
            this.m_146870_();
        }
    }

    private void tickServerShoutEffects(double animationTimeSeconds) {
        this.tryPlayShoutSound(animationTimeSeconds);

        // A while loop rather than an if lets the effects catch up. At speed 4 one tick advances
        // 0.2 s while rings are 0.1 s apart, so two rings can spawn in the same tick.
        while (this.nextShoutParticleIndex < SHOUT_PARTICLE_TIMES_SECONDS.length
            && animationTimeSeconds >= SHOUT_PARTICLE_TIMES_SECONDS[this.nextShoutParticleIndex]) {
            this.spawnShoutRoarParticle(this.nextShoutParticleIndex);
            this.nextShoutParticleIndex++;
        }
    }

    private void tryPlayShoutSound(double animationTimeSeconds) {
        // One-shot guard: the sound plays on the first server tick at or after 0.75 animation
        // seconds.
        if (this.shoutSoundPlayed || animationTimeSeconds < SHOUT_SOUND_TIME_SECONDS) {
            return;
        }

        this.shoutSoundPlayed = true;
        // A null player argument means every nearby player hears the sound, the owner included.
        this.m_9236_().m_6263_(
            null,
            this.m_20185_(),
            this.m_20186_(),
            this.m_20189_(),
            DDSounds.QINGLONG_SHOUT.get(),
            SoundSource.PLAYERS,
            SHOUT_SOUND_VOLUME,
            SHOUT_SOUND_PITCH
        );
    }

    private void spawnShoutRoarParticle(int particleIndex) {
        // Particles are broadcast from the server level only; on a client instance the call does
        // nothing.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Uses the mouth's current animated position, so each ring appears where the head is at
        // that moment.
        Vec3 mouthPosition = this.getAnimatedMouthWorldPosition(0.0F);
        float endSize = SHOUT_PARTICLE_END_SIZES[particleIndex];
        RoarParticleOptions roarOptions = new RoarParticleOptions(
            SHOUT_PARTICLE_DURATION,
            SHOUT_PARTICLE_RED,
            SHOUT_PARTICLE_GREEN,
            SHOUT_PARTICLE_BLUE,
            SHOUT_PARTICLE_ALPHA,
            SHOUT_PARTICLE_START_SIZE,
            SHOUT_PARTICLE_INCREMENT,
            endSize
        );

        // Count 1 with zero spread and speed places exactly one ring at the mouth point.
        serverLevel.m_8767_(
            roarOptions,
            mouthPosition.f_82479_,
            mouthPosition.f_82480_,
            mouthPosition.f_82481_,
            1,
            0.0D,
            0.0D,
            0.0D,
            0.0D
        );
    }

    /**
     * Samples the model-space mouth locator for the current clip and time, then maps it into the
     * world.
     */
    public Vec3 getAnimatedMouthWorldPosition(float partialTick) {
        Vec3 modelPosition = QingLongModelData.MODEL.locatorPosition(
            MOUTH_LOCATOR,
            this.getAnimationName(),
            this.getAnimationTimeSeconds(partialTick)
        );
        return this.modelPointToWorld(modelPosition, partialTick);
    }

    /**
     * Scales the point, rotates it by pitch about X, rotates it by 180 minus yaw about Y, then
     * adds the interpolated entity position. Example: model point (0, 0, 32) at pitch 0 and yaw 0
     * scales to (0, 0, 1). The yaw angle is then pi, so the point lands one block toward -Z from
     * the entity.
     */
    private Vec3 modelPointToWorld(Vec3 modelPosition, float partialTick) {
        // Model pixels (1/16 block) at half scale
        Vec3 scaled = modelPosition.m_82490_(1.0D / 32.0D);

        float renderPitch = Mth.m_14179_(partialTick, this.f_19860_, this.m_146909_());
        double pitchRadians = Math.toRadians(renderPitch);
        double pitchCos = Math.cos(pitchRadians);
        double pitchSin = Math.sin(pitchRadians);
        double pitchedY = scaled.f_82480_ * pitchCos - scaled.f_82481_ * pitchSin;
        double pitchedZ = scaled.f_82480_ * pitchSin + scaled.f_82481_ * pitchCos;

        float renderYaw = Mth.m_14189_(partialTick, this.f_19859_, this.m_146908_());
        double yawRadians = Math.toRadians(180.0D - renderYaw);
        double yawCos = Math.cos(yawRadians);
        double yawSin = Math.sin(yawRadians);
        double rotatedX = scaled.f_82479_ * yawCos + pitchedZ * yawSin;
        double rotatedZ = -scaled.f_82479_ * yawSin + pitchedZ * yawCos;

        // Positions are interpolated between the previous and current tick, so the point matches
        // the rendered model between ticks.
        double renderX = Mth.m_14139_(partialTick, this.f_19854_, this.m_20185_());
        double renderY = Mth.m_14139_(partialTick, this.f_19855_, this.m_20186_());
        double renderZ = Mth.m_14139_(partialTick, this.f_19856_, this.m_20189_());
        return new Vec3(renderX + rotatedX, renderY + pitchedY, renderZ + rotatedZ);
    }

    private void resetAnimationEffects() {
        this.shoutSoundPlayed = false;
        this.nextShoutParticleIndex = 0;
    }

    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82377_(CULLING_HORIZONTAL_INFLATE, CULLING_VERTICAL_INFLATE, CULLING_HORIZONTAL_INFLATE);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every damage attempt is refused without changing any state.
        return false;
    }

    @Override
    public PushReaction m_7752_() {
        // Pistons leave this entity alone.
        return PushReaction.IGNORE;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Missing keys keep the current values. The animation id is stored raw and mapped by
        // QingLongSkillAnimation.byId when read, and the speed goes through the clamping setter.
        if (tag.m_128441_("AnimationId")) {
            this.f_19804_.m_135381_(ANIMATION_ID, tag.m_128451_("AnimationId"));
        }
        if (tag.m_128441_("AnimationStart")) {
            this.f_19804_.m_135381_(ANIMATION_START_GAME_TIME, tag.m_128454_("AnimationStart"));
        }
        if (tag.m_128441_("PlaybackSpeed")) {
            this.setPlaybackSpeed(tag.m_128457_("PlaybackSpeed"));
        }
        if (tag.m_128403_("Owner")) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("Owner")));
        }
        // The effect state is not saved, so a SHOUT loaded mid-play replays its sound and any
        // rings already due on its next server tick.
        this.resetAnimationEffects();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("AnimationId", this.f_19804_.m_135370_(ANIMATION_ID));
        tag.m_128356_("AnimationStart", this.f_19804_.m_135370_(ANIMATION_START_GAME_TIME));
        tag.m_128350_("PlaybackSpeed", this.getPlaybackSpeed());
        // The owner key is written only when an owner is set, which matches the presence check on
        // load.
        this.getOwnerUUID().ifPresent(uuid -> tag.m_128362_("Owner", uuid));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the client can build this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
