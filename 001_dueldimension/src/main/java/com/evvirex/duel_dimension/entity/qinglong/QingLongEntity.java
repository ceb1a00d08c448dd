/*
 * Runs a large rideable flying mob whose 24 collision parts and attack spawn points follow an
 * animated model pose. Rider input arrives through acceptRideInput, or from the player's own
 * fields when that input goes stale, and m_7023_ turns it into steering and velocity. Four synced
 * entries (BOOSTING, FLIGHT_ANIMATION, ACTION_ID, ACTION_START_TIME) choose the animation name and
 * time, and those in turn pick the pose used to place every part and locator through
 * modelPointToWorld. On the server, an unridden mob with a visible target casts one of four
 * randomly chosen attacks, each of which starts a timed Action. The constructor must build the
 * parts before the first placement, and part ids are renumbered from the parent id whenever that
 * id is set or received.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongModelData;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Both the server and client copies run the same pose math, so parts and the rider seat land in
 * the same world positions on both sides as long as the synced entries agree.
 */
public class QingLongEntity extends TamableAnimal implements FlyingAnimal {
    /** Model-scale relationship: entity scale for the Blockbench model. */

    public static final float MODEL_SCALE = 0.80F;
    /** Vertical offset applied when mapping model points to world space. */
    public static final double MODEL_Y_OFFSET = 0.0D;

    /** Locator that receives locked mount rider. */
    public static final String RIDER_LOCATOR = "locator2";

    /** Locator near the model mouth for skill-origin mapping. */
    public static final String MOUTH_LOCATOR = "locator";

    /**
     * 22 model units times 0.80 gives 17.6 blocks, which the constructor registers with the level
     * so that entity searches around the body still reach parts placed far from its centre.
     */
    private static final double MULTIPART_QUERY_RADIUS = 22.0D * MODEL_SCALE;
    /**
     * Each spec ties one part to a bone and a point in model units; width, height and the damage
     * multiplier are scaled or applied later. The array order is also the part index, so ids and
     * positions are matched by position in this array.
     */
    private static final CollisionPartSpec[] COLLISION_PART_SPECS = new CollisionPartSpec[] {
            new CollisionPartSpec("snout", "head", new Vec3(0.0D, 17.0D, 195.0D), 2.60F, 2.30F, 1.15F),
            new CollisionPartSpec("head", "head", new Vec3(0.0D, 21.0D, 184.0D), 3.30F, 3.10F, 1.15F),
            new CollisionPartSpec("neck", "body1", new Vec3(0.0D, 24.0D, 172.0D), 2.80F, 2.90F, 1.00F),
            new CollisionPartSpec("body_01", "body1", new Vec3(0.0D, 26.0D, 158.0D), 2.70F, 2.90F, 1.00F),
            new CollisionPartSpec("body_02", "body2", new Vec3(0.0D, 26.0D, 134.0D), 2.70F, 2.90F, 1.00F),
            new CollisionPartSpec("body_03", "body3", new Vec3(0.0D, 26.0D, 110.0D), 2.70F, 2.90F, 1.00F),
            new CollisionPartSpec("body_04", "body4", new Vec3(0.0D, 26.0D, 86.0D), 2.70F, 2.90F, 1.00F),
            new CollisionPartSpec("body_05", "body5", new Vec3(0.0D, 26.0D, 62.0D), 2.65F, 2.85F, 1.00F),
            new CollisionPartSpec("body_06", "body6", new Vec3(0.0D, 26.0D, 38.0D), 2.65F, 2.85F, 1.00F),
            new CollisionPartSpec("body_07", "body7", new Vec3(0.0D, 26.0D, 14.0D), 2.65F, 2.85F, 1.00F),
            new CollisionPartSpec("body_08", "body8", new Vec3(0.0D, 26.0D, -10.0D), 2.60F, 2.80F, 1.00F),
            new CollisionPartSpec("body_09", "body9", new Vec3(0.0D, 26.0D, -34.0D), 2.55F, 2.75F, 1.00F),
            new CollisionPartSpec("body_10", "body10", new Vec3(0.0D, 26.0D, -58.0D), 2.45F, 2.65F, 1.00F),
            new CollisionPartSpec("body_11", "body11", new Vec3(0.0D, 25.5D, -82.0D), 2.25F, 2.50F, 0.95F),
            new CollisionPartSpec("body_12", "body12", new Vec3(0.0D, 25.0D, -106.0D), 2.05F, 2.30F, 0.90F),
            new CollisionPartSpec("body_13", "body13", new Vec3(0.0D, 24.5D, -130.0D), 1.85F, 2.10F, 0.85F),
            new CollisionPartSpec("body_14", "body14", new Vec3(0.0D, 24.0D, -153.0D), 1.65F, 1.90F, 0.80F),
            new CollisionPartSpec("tail_01", "body15", new Vec3(0.0D, 21.0D, -174.0D), 1.60F, 1.80F, 0.78F),
            new CollisionPartSpec("tail_02", "body15", new Vec3(0.0D, 20.0D, -190.0D), 1.50F, 1.65F, 0.76F),
            new CollisionPartSpec("tail_03", "body15", new Vec3(0.0D, 19.25D, -206.0D), 1.40F, 1.50F, 0.74F),
            new CollisionPartSpec("tail_04", "body15", new Vec3(0.0D, 18.5D, -222.0D), 1.30F, 1.35F, 0.72F),
            new CollisionPartSpec("tail_05", "body15", new Vec3(0.0D, 17.75D, -238.0D), 1.15F, 1.20F, 0.70F),
            new CollisionPartSpec("tail_06", "body15", new Vec3(0.0D, 17.0D, -254.0D), 1.00F, 1.05F, 0.68F),
            new CollisionPartSpec("tail_tip", "body15", new Vec3(0.0D, 16.5D, -266.0D), 0.90F, 0.95F, 0.65F)};

    /**
     * The seat locator is shifted down by this amount along the seat's up axis to give the
     * passenger's feet position.
     */
    public static final double RIDER_HIP_HEIGHT = 0.75D;
    public static final double RIDER_SIDE_OFFSET = 0.0D;
    public static final double RIDER_HEIGHT_OFFSET = 0.0D;
    public static final double RIDER_FORWARD_OFFSET = 0.0D;
    public static final double CAMERA_HEIGHT_OFFSET = 0.0D;
    public static final double CAMERA_FORWARD_OFFSET = 0.0D;
    /**
     * Sampled once at class load from the idle pose at time 0, so the seat never moves with flight
     * or attack animations.
     */
    private static final CodeModelDefinition.LocatorFrame LOGICAL_RIDER_MODEL_FRAME = QingLongModelData.MODEL
            .locatorFrame(RIDER_LOCATOR, QingLongModelData.MODEL.sample("idle", 0.0D));

    /**
     * NORMAL_SPEED, BOOST_SPEED and ASCEND_SPEED are used directly as velocity targets in m_7023_,
     * not as attribute values, apart from BOOST_SPEED also being reused in createAttributes.
     */
    public static final double MOVEMENT_SPEED_MULTIPLIER = 3.0D;
    private static final double NORMAL_SPEED = 1.26D;
    private static final double BOOST_SPEED = 2.34D;
    private static final double ASCEND_SPEED = 0.96D;

    /**
     * Synced boolean set from the rider's sprint input; isBoostFlying only honours it while the
     * flight flag is on and a passenger is present.
     */
    private static final EntityDataAccessor<Boolean> BOOSTING = SynchedEntityData.m_135353_(QingLongEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> FLIGHT_ANIMATION = SynchedEntityData.m_135353_(QingLongEntity.class,
            EntityDataSerializers.f_135035_);
    /**
     * The current Action id and the level time it began; together they give elapsed animation
     * time, and m_8119_ clears the id once the Action's duration has passed.
     */
    private static final EntityDataAccessor<Integer> ACTION_ID = SynchedEntityData.m_135353_(QingLongEntity.class,
            EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Long> ACTION_START_TIME = SynchedEntityData.m_135353_(QingLongEntity.class,
            EntityDataSerializers.f_244073_);

    /**
     * Last accepted rider axes, each kept in [-1, 1], plus the ascend flag; read by m_7023_ and by
     * the flight-animation check.
     */
    private float rideStrafe;
    private float rideForward;
    private boolean rideJumping;
    /**
     * Starting at -100 makes the first comparison in m_7023_ see stale input, so the player's own
     * fields are used until a packet arrives.
     */
    private int lastRideInputTick = -100;
    /**
     * Counts down by one per server update; while it is above zero no automatic attack is chosen.
     */
    private int attackCooldown;
    /**
     * Counters for consecutive airborne or grounded updates; each resets the other, which gives
     * the flight animation a delay before starting or stopping.
     */
    private int airborneAnimationTicks;
    private int groundedAnimationTicks;
    /** Flight loop progress in [0, 1), with the previous tick's value kept for interpolation. */
    private double previousFlightPhase;
    private double flightPhase;
    private final QingLongPartEntity[] collisionParts;

    /**
     * All parts are created here, so any path that reads collisionParts before this point sees
     * null.
     */
    public QingLongEntity(EntityType<? extends QingLongEntity> type, Level level) {
        super(type, level);
        // The tail tip sits 266 model units behind the origin, which is 13.3 blocks, inside the
        // 17.6 radius registered here.
        level.increaseMaxEntityRadius(MULTIPART_QUERY_RADIUS);
        this.f_19811_ = true;
        this.m_274367_(1.2F);
        // Each part's size is its spec size times 0.80; the head, for example, becomes 2.64 wide
        // and 2.48 tall.
        this.collisionParts = new QingLongPartEntity[COLLISION_PART_SPECS.length];
        for (int index = 0; index < COLLISION_PART_SPECS.length; index++) {
            CollisionPartSpec spec = COLLISION_PART_SPECS[index];
            this.collisionParts[index] = new QingLongPartEntity(this, spec.name,
                    spec.width * MODEL_SCALE, spec.height * MODEL_SCALE, spec.damageMultiplier);
        }
        // Places every part once before the first update so that they do not start at their
        // default position.
        updateMultipartHitboxes();
    }

    /** Boss-class stats: large HP and strong damage. */
    public static AttributeSupplier.Builder createAttributes() {
        // Fixed boss values: 300 for the first attribute, BOOST_SPEED reused for the third, and 48
        // for the last.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.8400000000000001D)
                .m_22268_(Attributes.f_22280_, BOOST_SPEED)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22284_, 12.0D)
                .m_22268_(Attributes.f_22278_, 0.8D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every synced entry starts in the resting state: not boosting, not flying, no Action,
        // start time 0.
        this.f_19804_.m_135372_(BOOSTING, false);
        this.f_19804_.m_135372_(FLIGHT_ANIMATION, false);
        this.f_19804_.m_135372_(ACTION_ID, Action.NONE.id);
        this.f_19804_.m_135372_(ACTION_START_TIME, 0L);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first; the only target goal picks the nearest Monster.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    /** Applies ride input only when it comes from the current controlling rider. */
    public void acceptRideInput(Player sender, float strafe, float forward, boolean jumping, boolean sprinting) {
        // Input is dropped unless the sender both rides this entity and is the one returned by
        // m_6688_, so a second player cannot steer.
        if (sender.m_20202_() != this || m_6688_() != sender) {
            return;
        }
        // Non-finite values become 0 and the rest are clamped, so for example a strafe of 3.5 is
        // stored as 1.0 and NaN as 0.
        this.rideStrafe = Float.isFinite(strafe) ? Mth.m_14036_(strafe, -1.0F, 1.0F) : 0.0F;
        this.rideForward = Float.isFinite(forward) ? Mth.m_14036_(forward, -1.0F, 1.0F) : 0.0F;
        this.rideJumping = jumping;
        this.f_19804_.m_135381_(BOOSTING, sprinting);
        // Stamping the tick lets m_7023_ tell fresh packet input from input older than 10 ticks.
        this.lastRideInputTick = this.f_19797_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server decides the flight flag; clients receive it through the synced entry.
        if (!this.m_9236_().f_46443_) {
            updateFlightAnimationState();
        }
        this.previousFlightPhase = this.flightPhase;
        // Each update advances the phase by 1/(20*length): 0.0125 in normal flight, so one loop
        // takes 80 updates, and 0.05 when boosting, so one loop takes 20.
        if (m_29443_()) {
            double animationLength = isBoostFlying() ? 1.0D : 4.0D;
            this.flightPhase = (this.flightPhase + 1.0D / (20.0D * animationLength)) % 1.0D;
        }
        boolean ridden = this.m_6688_() instanceof Player;
        // The ground check also looks 0.2 below the box, so hovering just above a block still
        // counts as supported.
        boolean airborne = !isSupportedByGround();
        // Gravity is off while ridden or airborne; unridden descent is applied manually below.
        this.m_20242_(ridden || airborne);
        // A ridden mount takes no fall distance and drops its target, so automatic combat is off
        // while a player rides.
        if (ridden) {
            this.f_19789_ = 0.0F;
            this.m_6710_(null);
        } else {
            this.rideJumping = false;
            if (airborne) {
                Vec3 movement = this.m_20184_();
                // Vertical speed decays by 0.88 and loses 0.012 each update, settling at -0.1 (for
                // -0.1, -0.088 - 0.012 = -0.1); a faster fall such as -0.5 is capped at -0.12,
                // while horizontal speed decays by 0.96.
                double descent = Math.max(-0.12D, movement.f_82480_ * 0.88D - 0.012D);
                this.m_20334_(movement.f_82479_ * 0.96D, descent, movement.f_82481_ * 0.96D);
                this.f_19789_ = 0.0F;
            }
            if (!this.m_9236_().f_46443_) {
                this.f_19804_.m_135381_(BOOSTING, false);
            }
        }
        // Action expiry, cooldown and attack choice run only on the server; clients see the
        // results through the synced entries.
        if (!this.m_9236_().f_46443_) {
            int actionId = getActionId();
            long actionStartTime = getActionStartTime();
            // An Action started at time 1000 with 25 ticks, such as ORB, is cleared once the level
            // time reaches 1025.
            if (actionId != Action.NONE.id && this.m_9236_().m_46467_() - actionStartTime >= Action.byId(actionId).durationTicks) {
                this.f_19804_.m_135381_(ACTION_ID, Action.NONE.id);
            }
            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }
            if (!ridden) {
                tickAutomaticAttack();
            }
        }
        // Parts are repositioned after movement and Action changes so they match this update's
        // pose.
        updateMultipartHitboxes();
    }


    /**
     * Adds hysteresis to the synced flight flag so short hops or single ground contacts do not
     * flicker the animation.
     */
    private void updateFlightAnimationState() {
        boolean physicallyAirborne = !isSupportedByGround() && !this.m_20072_();
        if (physicallyAirborne) {
            this.airborneAnimationTicks++;
            this.groundedAnimationTicks = 0;
        } else {
            this.groundedAnimationTicks++;
            this.airborneAnimationTicks = 0;
        }

        boolean ridden = this.m_6688_() instanceof Player;
        boolean hasRideInput = ridden && (Math.abs(this.rideForward) > 0.02F
                || Math.abs(this.rideStrafe) > 0.02F
                || this.rideJumping);
        Vec3 movement = this.m_20184_();
        boolean hasMeaningfulMovement = movement.m_165925_() > 0.0025D || Math.abs(movement.f_82480_) > 0.03D;
        boolean current = this.f_19804_.m_135370_(FLIGHT_ANIMATION);
        // Starting needs 3 consecutive airborne updates, or immediate rider input or movement;
        // velocity counts as movement when the m_165925_ value is above 0.0025 or the vertical
        // speed is above 0.03.
        boolean shouldStart = this.airborneAnimationTicks >= 3 || ridden && (hasRideInput || hasMeaningfulMovement);
        // Stopping needs 5 consecutive grounded updates with no rider input and no movement, so a
        // landing rider who keeps steering stays in flight pose.
        boolean shouldStop = this.groundedAnimationTicks >= 5 && !hasRideInput && !hasMeaningfulMovement;
        if (!current && shouldStart) {
            this.f_19804_.m_135381_(FLIGHT_ANIMATION, true);
        } else if (current && shouldStop) {
            this.f_19804_.m_135381_(FLIGHT_ANIMATION, false);
        }
    }

    /**
     * In water, m_20072_ in the caller keeps the mob out of flight pose even though this check may
     * report no support.
     */
    private boolean isSupportedByGround() {
        if (this.m_20096_()) {
            return true;
        }
        // The bounding box is moved 0.2 down and tested with m_45756_; the result is negated to
        // give support.
        return !this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(0.0D, -0.2D, 0.0D));
    }

    /**
     * Requires a live, visible target and a zero cooldown before any attack is considered.
     */
    private void tickAutomaticAttack() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_() || this.attackCooldown > 0 || !this.m_21574_().m_148306_(target)) {
            return;
        }
        // Squared distance is compared against 48*48 = 2304, so targets more than 48 blocks away
        // are ignored.
        if (this.m_20280_(target) > 48.0D * 48.0D) {
            return;
        }
        // Draws 0 to 3 with equal odds; any value outside 0 to 2 falls to the tornado.
        int attack = this.m_217043_().m_188503_(4);
        switch (attack) {
            case 0 -> shootOrb(target);
            case 1 -> castRockSpike(target);
            case 2 -> castLightning(target);
            default -> castTornado(target);
        }
        // Gives a cooldown of 45 to 74 updates before the next automatic attack.
        this.attackCooldown = 45 + this.m_217043_().m_188503_(30);
    }

    /**
     * The four cast methods are public and work even without the automatic loop, but each does
     * nothing unless the level is a ServerLevel.
     */
    public void shootOrb(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        startAction(Action.ORB);
        // The orb starts at the mouth locator in the current pose, so it leaves from wherever the
        // animated head is.
        Vec3 mouth = getModelLocatorWorldPosition(MOUTH_LOCATOR, 0.0F);
        QingLongOrbEntity orb = new QingLongOrbEntity(serverLevel, this);
        orb.m_6034_(mouth.f_82479_, mouth.f_82480_, mouth.f_82481_);
        // The aim vector runs from the mouth to the target point from m_146892_; it is passed
        // unnormalised together with 1.15 and 0.50 to the orb's m_6686_.
        Vec3 aim = target.m_146892_().m_82546_(mouth);
        orb.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.15F, 0.50F);
        serverLevel.m_7967_(orb);
    }

    /**
     * Unlike the orb, the spike, lightning and tornado spawn at the target's position rather than
     * at the mouth.
     */
    public void castRockSpike(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        startAction(Action.ROCK_SPIKE);
        QingLongRockSpikeEntity spike = new QingLongRockSpikeEntity(DDEntities.QING_LONG_ROCK_SPIKE.get(), serverLevel, this);
        spike.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        serverLevel.m_7967_(spike);
    }

    public void castLightning(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        startAction(Action.LIGHTNING);
        QingLongLightningEntity lightning = new QingLongLightningEntity(DDEntities.QING_LONG_LIGHTNING.get(), serverLevel, this);
        lightning.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        serverLevel.m_7967_(lightning);
    }

    public void castTornado(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        startAction(Action.TORNADO);
        QingLongTornadoEntity tornado = new QingLongTornadoEntity(DDEntities.QING_LONG_TORNADO.get(), serverLevel, this);
        tornado.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        serverLevel.m_7967_(tornado);
    }

    /**
     * Writing both entries restarts the animation clock even if the same Action is already
     * playing.
     */
    private void startAction(Action action) {
        this.f_19804_.m_135381_(ACTION_ID, action.id);
        this.f_19804_.m_135381_(ACTION_START_TIME, this.m_9236_().m_46467_());
    }

    private int getActionId() {
        return this.f_19804_.m_135370_(ACTION_ID);
    }

    private long getActionStartTime() {
        return this.f_19804_.m_135370_(ACTION_START_TIME);
    }

    /**
     * Without a living player rider, the inherited movement runs instead of the flight controls
     * below.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        LivingEntity rider = this.m_6688_();
        if (!this.m_6084_() || !(rider instanceof Player player)) {
            super.m_7023_(travelVector);
            return;
        }

        // When no packet has arrived for more than 10 ticks, the player's own movement fields are
        // used and ascend is cleared; the boost flag is written only on the server.
        if (this.f_19797_ - this.lastRideInputTick > 10) {
            this.rideStrafe = player.f_20900_;
            this.rideForward = player.f_20902_;
            this.rideJumping = false;
            if (!this.m_9236_().f_46443_) {
                this.f_19804_.m_135381_(BOOSTING, player.m_20142_());
            }
        }

        // Facing is updated on the controlling side and on the server, but only the controlling
        // side moves the body.
        boolean locallyControlled = this.m_6109_();
        if (locallyControlled || !this.m_9236_().f_46443_) {
            float desiredYaw = player.m_146908_();
            // Pitch is clamped to ±55 and then scaled by 0.45, so the body tilts at most 24.75
            // degrees and turns at most 4 degrees per update.
            float desiredPitch = Mth.m_14036_(player.m_146909_(), -55.0F, 55.0F);
            float turnRate = isBoostFlying() ? 3.0F : 6.0F;
            this.m_146922_(Mth.m_14148_(this.m_146908_(), desiredYaw, turnRate));
            this.m_5616_(this.m_146908_());
            this.m_5618_(this.m_146908_());
            // Reduced visual/control pitch follows the camera but does not copy every extreme vertical look.
            this.m_146926_(Mth.m_14148_(this.m_146909_(), desiredPitch * 0.45F, 4.0F));
        }

        // A full forward input gives a target speed of 1.26 along the camera look, or 2.34 when
        // boosting.
        if (locallyControlled) {
            double speed = isBoostFlying() ? BOOST_SPEED : NORMAL_SPEED;
            Vec3 look = player.m_20154_().m_82541_();

            float forwardInput = this.rideForward;
            float strafeInput = this.rideStrafe;

            Vec3 desiredMovement = Vec3.f_82478_;

            // Forward/backward flight follows the rider camera, including pitch.
            // Backward movement is slower and horizontal-only so S never drags the QingLong downward.
            if (Math.abs(forwardInput) > 0.01F) {
                if (forwardInput > 0.0F) {
                    desiredMovement = desiredMovement.m_82549_(look.m_82490_(speed * forwardInput));
                } else {
                    // Backward uses only the horizontal look, at 35 percent speed: 1.26 * 0.35 =
                    // 0.441 for full reverse; looking straight up or down leaves a zero vector and
                    // adds nothing.
                    Vec3 backward = new Vec3(-look.f_82479_, 0.0D, -look.f_82481_);
                    if (backward.m_82556_() > 0.000001D) {
                        desiredMovement = desiredMovement.m_82549_(backward.m_82541_().m_82490_(speed * 0.35D * -forwardInput));
                    }
                }
            }

            // Strafing uses the body yaw, not the camera, at 55 percent speed, 0.693 for full
            // input in normal flight.
            if (Math.abs(strafeInput) > 0.01F) {
                double yawRadians = Math.toRadians(this.m_146908_());
                Vec3 right = new Vec3(Math.cos(yawRadians), 0.0D, Math.sin(yawRadians));
                desiredMovement = desiredMovement.m_82549_(right.m_82490_(speed * 0.55D * strafeInput));
            }

            if (this.rideJumping) {
                desiredMovement = desiredMovement.m_82520_(0.0D, ASCEND_SPEED, 0.0D);
            }

            // Tiny combined inputs are zeroed so the hover branch below takes over.
            if (desiredMovement.m_82556_() < 0.00001D) {
                desiredMovement = Vec3.f_82478_;
            }

            Vec3 currentMovement = this.m_20184_();
            // Acceleration is lower while boosting, so the faster flight reacts more slowly to
            // changes.
            double acceleration = isBoostFlying() ? 0.12D : 0.18D;
            Vec3 velocity = currentMovement.m_165921_(desiredMovement, acceleration);
            // With no input, speed is also multiplied by 0.78 each update, and a vertical speed
            // under 0.015 is snapped to 0 so the mount holds its altitude.
            if (desiredMovement.m_82556_() < 0.00001D) {
                // Gentle inertial hover when the rider stops giving flight input.
                velocity = velocity.m_82490_(0.78D);
                if (Math.abs(velocity.f_82480_) < 0.015D) {
                    velocity = new Vec3(velocity.f_82479_, 0.0D, velocity.f_82481_);
                }
            }
            this.m_20256_(velocity);
            this.m_6478_(MoverType.SELF, velocity);
        } else {
            // Sides that do not control the mount keep it still instead of drifting or free-falling.
            this.m_20256_(Vec3.f_82478_);
        }
        // Fall distance is cleared on every ridden update, so flight never builds fall damage.
        this.f_19789_ = 0.0F;
    }

    /**
     * Boost requires all three: flight pose, a passenger, and the synced sprint flag; the flag
     * alone has no effect on the ground.
     */
    public boolean isBoostFlying() {
        return m_29443_() && this.m_20160_() && this.f_19804_.m_135370_(BOOSTING);
    }

    @Override
    public boolean m_29443_() {
        return this.f_19804_.m_135370_(FLIGHT_ANIMATION);
    }

    /**
     * Priority order: an active Action's animation, then the boost or normal flight loop, then
     * idle.
     */
    public String getCurrentAnimationName() {
        int actionId = getActionId();
        if (actionId != Action.NONE.id) {
            return Action.byId(actionId).animation;
        }
        if (m_29443_()) {
            return isBoostFlying() ? "animation.model.fly" : "animation.model.fly2";
        }
        return "idle";
    }

    /**
     * Action time counts seconds from its start; for a start at 1000, a level time of 1010 and a
     * partial tick of 0.5, it gives 0.525.
     */
    public double getCurrentAnimationTime(float partialTick) {
        int actionId = getActionId();
        if (actionId != Action.NONE.id) {
            // The clamp guards against a start time ahead of the level time, which gives 0 rather
            // than a negative time.
            return Math.max(0.0D, (this.m_9236_().m_46467_() - getActionStartTime() + partialTick) / 20.0D);
        }
        if (m_29443_()) {
            double interpolatedPhase = getInterpolatedFlightPhase(partialTick);
            double length = isBoostFlying() ? 1.0D : 4.0D;
            return interpolatedPhase * length;
        }
        return (this.f_19797_ + partialTick) / 20.0D;
    }

    /**
     * Same selection as getCurrentAnimationTime with no partial tick, so hitboxes and locators use
     * whole-update poses.
     */
    private double getCurrentAnimationTimeAtTick() {
        int actionId = getActionId();
        if (actionId != Action.NONE.id) {
            return Math.max(0.0D, (this.m_9236_().m_46467_() - getActionStartTime()) / 20.0D);
        }
        if (m_29443_()) {
            double length = isBoostFlying() ? 1.0D : 4.0D;
            return this.flightPhase * length;
        }
        return this.f_19797_ / 20.0D;
    }


    /** Interpolates the phase across the 1 -> 0 wrap instead of blending backwards through 0.5. */
    private double getInterpolatedFlightPhase(float partialTick) {
        // For a previous phase of 0.99 and a current phase of 0.04, delta is -0.95; adding 1 gives
        // 0.05, the true forward step.
        double delta = this.flightPhase - this.previousFlightPhase;
        if (delta < -0.5D) {
            delta += 1.0D;
        } else if (delta > 0.5D) {
            delta -= 1.0D;
        }
        // Continuing that example at a partial tick of 0.5: 0.99 + 0.025 = 1.015, wrapped to
        // 0.015.
        double phase = this.previousFlightPhase + delta * partialTick;
        phase %= 1.0D;
        return phase < 0.0D ? phase + 1.0D : phase;
    }

    /**
     * The null check matters only if this runs before the constructor assigns the array.
     */
    private void updateMultipartHitboxes() {
        if (this.collisionParts == null || this.collisionParts.length == 0) {
            return;
        }
        // One pose is sampled per call and shared by every part, so all parts reflect the same
        // animation frame.
        CodeModelDefinition.Pose pose = QingLongModelData.MODEL.sample(getCurrentAnimationName(), getCurrentAnimationTimeAtTick());
        for (int index = 0; index < this.collisionParts.length; index++) {
            CollisionPartSpec spec = COLLISION_PART_SPECS[index];
            // Each spec point is carried through its bone's transform before scaling and rotation
            // into world space.
            Vec3 animatedModelPoint = QingLongModelData.MODEL.bonePointPosition(spec.boneName, spec.modelPoint, pose);

            Vec3 worldCentre = modelPointToWorld(animatedModelPoint, this.m_20185_(), this.m_20186_(),
                    this.m_20189_(), this.m_146908_());
            QingLongPartEntity part = this.collisionParts[index];
            part.setCenter(worldCentre);
            part.m_146922_(this.m_146908_());
            part.m_146926_(this.m_146909_());
        }
    }

    /**
     * Entry point for damage taken by a part; the part's multiplier scales the amount before it
     * reaches the main body.
     */
    public boolean hurt(QingLongPartEntity part, DamageSource source, float amount) {
        Entity direct = source.m_7640_();
        Entity attacker = source.m_7639_();
        // Damage from the mob itself, or from one of its parts, is refused so its own attacks
        // cannot hurt it.
        if (direct == this || attacker == this || direct instanceof QingLongPartEntity) {
            return false;
        }
        // For 10 damage, the snout (1.15) passes 11.5 and the tail tip (0.65) passes 6.5.
        return this.m_6469_(source, amount * part.getDamageMultiplier());
    }

    /**
     * Parts are renumbered whenever the parent id is set here or received from the spawn packet,
     * keeping ids matched between server and client.
     */
    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        assignMultipartIds(id);
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        assignMultipartIds(packet.m_131496_());
    }

    /**
     * With 24 parts, a parent id of 100 gives them ids 101 to 124, in spec order.
     */
    private void assignMultipartIds(int parentId) {
        if (this.collisionParts == null) {
            return;
        }
        for (int index = 0; index < this.collisionParts.length; index++) {
            this.collisionParts[index].m_20234_(parentId + index + 1);
        }
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return this.collisionParts;
    }

    /**
     * The partial tick is ignored; the position uses the whole-update pose and the current, not
     * interpolated, position.
     */
    public Vec3 getModelLocatorWorldPosition(String locatorName, float ignoredPartialTick) {
        Vec3 modelPosition = QingLongModelData.MODEL.locatorPosition(locatorName, getCurrentAnimationName(), getCurrentAnimationTimeAtTick());
        return modelPointToWorld(modelPosition, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_());
    }

    /** Keeps the mounted view/body stable across QingLong's repeating animation loops. */
    public Vec3 getStableRiderSeatRenderPosition(float partialTick) {
        // Position and yaw are interpolated between the previous and current values for smooth
        // rendering, while the seat point itself comes from the fixed idle frame.
        double renderX = Mth.m_14139_(partialTick, this.f_19854_, this.m_20185_());
        double renderY = Mth.m_14139_(partialTick, this.f_19855_, this.m_20186_());
        double renderZ = Mth.m_14139_(partialTick, this.f_19856_, this.m_20189_());
        float renderYaw = Mth.m_14189_(partialTick, this.f_19859_, this.m_146908_());
        return modelPointToWorld(LOGICAL_RIDER_MODEL_FRAME.position(), renderX, renderY, renderZ, renderYaw);
    }

    /** Stable rider axes taken from the idle-pose seat locator. */
    public Vec3 getStableRiderRight(float partialTick) {
        float renderYaw = Mth.m_14189_(partialTick, this.f_19859_, this.m_146908_());
        return modelDirectionToWorld(LOGICAL_RIDER_MODEL_FRAME.right(), renderYaw);
    }

    public Vec3 getStableRiderUp(float partialTick) {
        float renderYaw = Mth.m_14189_(partialTick, this.f_19859_, this.m_146908_());
        return modelDirectionToWorld(LOGICAL_RIDER_MODEL_FRAME.up(), renderYaw);
    }

    public Vec3 getStableRiderForward(float partialTick) {
        float renderYaw = Mth.m_14189_(partialTick, this.f_19859_, this.m_146908_());
        return modelDirectionToWorld(LOGICAL_RIDER_MODEL_FRAME.forward(), renderYaw);
    }

    /**
     * Applies the same yaw rotation as modelPointToWorld without scaling or translation, then
     * normalises; a near-zero result falls back to straight up.
     */
    private Vec3 modelDirectionToWorld(Vec3 modelDirection, float entityYaw) {
        double angle = Math.toRadians(180.0D - entityYaw);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        Vec3 result = new Vec3(
                modelDirection.f_82479_ * cos + modelDirection.f_82481_ * sin,
                modelDirection.f_82480_,
                -modelDirection.f_82479_ * sin + modelDirection.f_82481_ * cos);
        return result.m_82556_() > 0.000000000001D ? result.m_82541_() : new Vec3(0.0D, 1.0D, 0.0D);
    }

    /**
     * The same seat computation as the render helpers, but without interpolation, for placing the
     * passenger.
     */
    private Vec3 getStablePassengerOrigin(double entityX, double entityY, double entityZ, float entityYaw) {
        Vec3 seat = modelPointToWorld(LOGICAL_RIDER_MODEL_FRAME.position(), entityX, entityY, entityZ, entityYaw);
        Vec3 right = modelDirectionToWorld(LOGICAL_RIDER_MODEL_FRAME.right(), entityYaw);
        Vec3 up = modelDirectionToWorld(LOGICAL_RIDER_MODEL_FRAME.up(), entityYaw);
        Vec3 forward = modelDirectionToWorld(LOGICAL_RIDER_MODEL_FRAME.forward(), entityYaw);

        // The passenger position is its feet, not its hip; shifting the seat locator down by the
        // rider hip height turns it into that feet coordinate.
        return seat
                .m_82549_(right.m_82490_(RIDER_SIDE_OFFSET))
                .m_82549_(up.m_82490_(-RIDER_HIP_HEIGHT))
                .m_82549_(forward.m_82490_(RIDER_FORWARD_OFFSET));
    }

    /**
     * Model units are divided by 16 and scaled by 0.80, so each unit is 0.05 blocks.
     */
    private Vec3 modelPointToWorld(Vec3 modelPosition, double entityX, double entityY, double entityZ, float entityYaw) {
        Vec3 scaled = modelPosition.m_82490_(MODEL_SCALE / 16.0D);
        double angle = Math.toRadians(180.0D - entityYaw);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // At yaw 0 the angle is 180 degrees, so the scaled snout point (0, 0.85, 9.75) gives a
        // world offset of (0, 0.85, -9.75); at yaw 180 the z offset becomes +9.75.
        double rotatedX = scaled.f_82479_ * cos + scaled.f_82481_ * sin;
        double rotatedZ = -scaled.f_82479_ * sin + scaled.f_82481_ * cos;
        return new Vec3(entityX + rotatedX, entityY + MODEL_Y_OFFSET + scaled.f_82480_, entityZ + rotatedZ);
    }

    /**
     * Only entities riding this mount are moved; each one is set on the feet point from the stable
     * seat and turned to the mount's yaw.
     */
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.m_20363_(passenger)) {
            return;
        }
        float riderYaw = this.m_146908_();
        Vec3 passengerOrigin = getStablePassengerOrigin(this.m_20185_(), this.m_20186_(), this.m_20189_(), riderYaw);
        moveFunction.m_20372_(passenger, passengerOrigin.f_82479_, passengerOrigin.f_82480_, passengerOrigin.f_82481_);
        passenger.m_146922_(this.m_146908_());
        // Clearing the passenger's fall distance here stops a long flight from counting as a fall
        // for the rider.
        passenger.f_19789_ = 0.0F;
        if (passenger instanceof LivingEntity livingPassenger) {
            livingPassenger.m_5616_(this.m_146908_());
        }
    }

    /**
     * Only the first passenger counts, and only if it is a LivingEntity.
     */
    @Override
    @Nullable
    public LivingEntity m_6688_() {
        Entity passenger = this.m_146895_();
        return passenger instanceof LivingEntity living ? living : null;
    }

    /**
     * Accepts a passenger only when none is riding and it is a Player, so the mount carries one
     * player at most.
     */
    @Override
    protected boolean m_7310_(Entity passenger) {
        return this.m_20197_().isEmpty() && passenger instanceof Player;
    }

    /**
     * Sneaking defers to the inherited behaviour; otherwise the server mounts the player, first
     * passing them to m_21828_ when m_21824_ is false.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (player.m_36341_()) {
            return super.m_6071_(player, hand);
        }
        // Both sides return the same result value computed from the client flag, but only the
        // server changes ownership or riding.
        if (!this.m_9236_().f_46443_ && !this.m_20160_()) {
            if (!this.m_21824_()) {
                this.m_21828_(player);
            }
            player.m_20329_(this);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    /**
     * Players and other QingLongs are never valid targets, whatever the inherited check says.
     */
    @Override
    public boolean m_6779_(LivingEntity target) {
        return !(target instanceof Player) && !(target instanceof QingLongEntity) && super.m_6779_(target);
    }

    /**
     * Players and other QingLongs always match this check, and other entities fall through to the
     * inherited rule.
     */
    @Override
    public boolean m_7307_(Entity entity) {
        return entity instanceof Player || entity instanceof QingLongEntity || super.m_7307_(entity);
    }

    /**
     * Always returns false, ignoring distance and source.
     */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Only the flight phase is saved; the synced Action entries are not written.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("FlightPhase", this.flightPhase);
    }

    /**
     * On load, the previous phase is set to the saved one so the first interpolation does not
     * jump.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.flightPhase = tag.m_128459_("FlightPhase");
        this.previousFlightPhase = this.flightPhase;
        // Any Action in progress is dropped on load, since its start time would refer to an older
        // level clock.
        this.f_19804_.m_135381_(ACTION_ID, Action.NONE.id);
        this.f_19804_.m_135381_(ACTION_START_TIME, 0L);
    }

    /**
     * Immutable description of one collision part; the model point is in model units, and the
     * sizes are multiplied by MODEL_SCALE in the constructor.
     */
    private record CollisionPartSpec(String name, String boneName, Vec3 modelPoint, float width, float height,
            float damageMultiplier) {
    }

    /**
     * Each Action pairs a synced id with an animation name and a duration in ticks; NONE has
     * duration 0 and is never timed out.
     */
    private enum Action {
        NONE(0, "idle", 0),
        ORB(1, "atk", 25),
        ROCK_SPIKE(2, "sds", 108),
        TORNADO(3, "blow", 25),
        LIGHTNING(4, "leidian", 70);

        private final int id;
        private final String animation;
        private final int durationTicks;

        Action(int id, String animation, int durationTicks) {
            this.id = id;
            this.animation = animation;
            this.durationTicks = durationTicks;
        }

        /**
         * Linear search over the five constants; an unknown id maps to NONE, so a bad synced value
         * shows idle and gives a duration of 0.
         */
        private static Action byId(int id) {
            for (Action action : values()) {
                if (action.id == id) {
                    return action;
                }
            }
            return NONE;
        }
    }
}
