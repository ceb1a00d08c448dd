// Stand-in for Minecraft's Entity: only what the modpack calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.entity.PartEntity;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;

/**
 * A thing in a level: position, rotation, motion, riding, tags, persistent data and synched data.
 * Nothing moves by itself: tick() only remembers the previous position.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private RemovalReason removalReason;
    private boolean invulnerable;
    private boolean silent;
    private boolean customNameVisible;
    private boolean onGround;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private EntityDimensions dimensions;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** random, under its readable name: the same source */
    protected final RandomSource random = f_19796_;
    /** entityData, under its readable name: the same data */
    protected final SynchedEntityData entityData;
    /** tickCount, noPhysics, noCulling under their readable names (tickCount follows f_19797_ each tick) */
    public int tickCount;
    public boolean noPhysics;
    public boolean noCulling;
    protected final SynchedEntityData f_19804_;
    public float f_19789_;
    public boolean f_19794_;
    public int f_19797_;
    public boolean f_19811_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19864_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // A null type falls back to 0.6 by 1.8 here; the real constructor reads the size from the
        // type and cannot take null.
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.entityData = this.f_19804_;
        // Unlike the real constructor, no base synched values are defined and no Forge
        // constructing event is posted.
        this.m_8097_();
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public Level m_9236_() {
        return this.level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return this.level == null ? null : this.level.m_7654_();
    }

    public int m_19879_() {
        return this.id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return this.uuid.toString();
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    /** defineSynchedData; the readable-named override runs too */
    protected void m_8097_() {
        defineSynchedData();
    }

    protected void defineSynchedData() {
    }

    /** readAdditionalSaveData; the readable-named override runs too */
    protected void m_7378_(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    /** addAdditionalSaveData; the readable-named override runs too */
    protected void m_7380_(CompoundTag tag) {
        addAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    /** Forge's per-entity data that survives saving. */
    public CompoundTag getPersistentData() {
        if (this.persistentData == null) this.persistentData = new CompoundTag();
        return this.persistentData;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public Component m_7755_() {
        // Custom names are ignored, and the type's text is a literal rather than translated as in
        // the real getName.
        return Component.m_237113_(this.type == null ? getClass().getSimpleName() : this.type.m_20675_());
    }

    // Position and rotation.

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public int m_146903_() {
        return (int) Math.floor(this.x);
    }

    public int m_146904_() {
        return (int) Math.floor(this.y);
    }

    public int m_146907_() {
        return (int) Math.floor(this.z);
    }

    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = null;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        // Only these three previous-position fields are reset; the real moveTo also resets
        // f_19790_ to f_19792_ and the previous rotations.
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, this.yRot, this.xRot);
    }

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        return Vec3.m_82498_(this.xRot, this.yRot);
    }

    public float m_20192_() {
        return this.dimensions.f_20378_ * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(this.x, this.y + m_20192_(), this.z);
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(this.deltaMovement.m_82520_(x, y, z));
    }

    /**
     * Empty; the real push moves both entities apart.
     */
    public void m_7334_(Entity other) {
    }

    public void m_6478_(MoverType type, Vec3 movement) {
        // All or nothing: a blocked box leaves the entity in place, with no sliding and no ground
        // or fall updates as in the real move.
        if (this.f_19794_ || !(this.level != null) || this.level.m_45756_(this, m_20191_().m_82386_(movement.f_82479_, movement.f_82480_, movement.f_82481_))) {
            m_6034_(this.x + movement.f_82479_, this.y + movement.f_82480_, this.z + movement.f_82481_);
        }
    }

    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // Size.

    public EntityDimensions m_6972_(Pose pose) {
        return this.dimensions;
    }

    public Pose m_20089_() {
        // Always standing; the real getPose reads the pose from synched data.
        return Pose.STANDING;
    }

    public void m_6210_() {
        this.dimensions = m_6972_(m_20089_());
    }

    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    /** getBoundingBox: the box set since the last move, else the entity's size around its position */
    public AABB m_20191_() {
        return this.boundingBox != null ? this.boundingBox : this.dimensions.m_20384_(m_20182_());
    }

    /** getBoundingBoxForCulling: runs getBoundingBoxForCulling() */
    public AABB m_6921_() {
        return getBoundingBoxForCulling();
    }

    public AABB getBoundingBoxForCulling() {
        return m_20191_();
    }

    // State flags.

    public boolean m_20096_() {
        return this.onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20072_() {
        return false;
    }

    public boolean m_20142_() {
        return this.sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    /**
     * The flag is dropped; the real setNoGravity keeps it in synched data.
     */
    public void m_20242_(boolean noGravity) {
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public boolean m_20067_() {
        return this.silent;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_20147_() {
        return this.invulnerable;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public boolean m_20151_() {
        return this.customNameVisible;
    }

    /**
     * Empty, so clearFire() leaves the fire ticks as they are; the real clearFire sets them to
     * zero.
     */
    public void m_20095_() {
    }

    public boolean m_5825_() {
        return false;
    }

    public Set<String> m_19880_() {
        return this.tags;
    }

    public boolean m_20049_(String tag) {
        return this.tags.add(tag);
    }

    public boolean m_20137_(String tag) {
        return this.tags.remove(tag);
    }

    public Team m_5647_() {
        return null;
    }

    public boolean m_7307_(Entity other) {
        return m_5647_() != null && m_5647_() == other.m_5647_();
    }

    public boolean m_7306_(Entity other) {
        return this == other;
    }

    public boolean m_6109_() {
        return true;
    }

    // Life.

    /** tick: runs tick(), where the work is, so readable-named overrides take part */
    public void m_8119_() {
        tick();
    }

    public void tick() {
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19790_ = this.x;
        this.f_19791_ = this.y;
        this.f_19792_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19797_++;
        this.tickCount = this.f_19797_;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public void m_142687_(RemovalReason reason) {
        if (this.removalReason == null) this.removalReason = reason;
        // The level is not told, whereas the real removal reports it through the level's entity
        // callback.
        m_20153_();
        for (Entity passenger : new ArrayList<>(this.passengers)) passenger.m_8127_();
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** hurt: runs hurt(), where the work is, so readable-named overrides take part */
    public boolean m_6469_(DamageSource source, float amount) {
        return hurt(source, amount);
    }

    public boolean hurt(DamageSource source, float amount) {
        // True whenever the entity is not invulnerable, though no damage is taken; the real base
        // hurt always returns false.
        return !m_6673_(source);
    }

    public boolean m_6673_(DamageSource source) {
        // Only the flag counts; the real check also lets bypassing sources and creative players
        // through and treats a removed entity as invulnerable.
        return this.invulnerable;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_142391_() {
        return true;
    }

    public boolean m_5829_() {
        return false;
    }

    /** isPickable: runs isPickable() */
    public boolean m_6087_() {
        return isPickable();
    }

    public boolean isPickable() {
        return false;
    }

    /** isPushable: runs isPushable() */
    public boolean m_6094_() {
        return isPushable();
    }

    public boolean isPushable() {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public PushReaction m_7752_() {
        return PushReaction.NORMAL;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_7111_(Player player, Vec3 hitPosition, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** getAddEntityPacket: runs getAddEntityPacket() */
    public Packet<ClientGamePacketListener> m_5654_() {
        return getAddEntityPacket();
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket() {
        return new ClientboundAddEntityPacket(this);
    }

    public void m_141965_(ClientboundAddEntityPacket packet) {
        // Rotation is not read and the previous position is not reset, unlike the real method.
        m_20234_(packet.m_131496_());
        m_20084_(packet.m_131499_());
        m_6034_(packet.m_131500_(), packet.m_131501_(), packet.m_131502_());
    }

    // Riding.

    public Entity m_20202_() {
        return this.vehicle;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(this.passengers);
    }

    public Entity m_146895_() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    public boolean m_20363_(Entity entity) {
        return this.passengers.contains(entity);
    }

    public boolean m_20365_(Entity other) {
        return this.vehicle != null && this.vehicle == other.vehicle;
    }

    public LivingEntity m_6688_() {
        return null;
    }

    protected boolean m_7310_(Entity passenger) {
        return this.passengers.isEmpty();
    }

    public boolean m_20329_(Entity vehicle) {
        // Riding loops are not checked: a vehicle that already rides this entity is accepted,
        // which the real startRiding refuses.
        if (vehicle == this || this.vehicle == vehicle || !vehicle.m_7310_(this)) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        // The passenger is placed once; later moves of the vehicle do not carry it along as the
        // real riding tick does.
        vehicle.m_19956_(this, Entity::m_6034_);
        return true;
    }

    public void m_8127_() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    protected void m_20153_() {
        for (Entity passenger : new ArrayList<>(this.passengers)) passenger.m_8127_();
    }

    protected void m_19956_(Entity passenger, MoveFunction moveFunction) {
        moveFunction.m_20372_(passenger, this.x, this.y + this.dimensions.f_20378_ * 0.75D, this.z);
    }

    // Forge additions.

    public boolean isMultipartEntity() {
        return false;
    }

    public PartEntity<?>[] getParts() {
        return null;
    }

    /** Moves this entity into another level; the teleporter picks the arrival point. */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        // The same instance moves over; the real method copies this entity into a fresh one in the
        // destination and removes this one.
        if (!(this.level instanceof ServerLevel current) || m_213877_()) return null;
        PortalInfo info = teleporter.getPortalInfo(this, destination, level -> new PortalInfo(m_20182_(), Vec3.f_82478_, this.yRot, this.xRot));
        return teleporter.placeEntity(this, current, destination, this.yRot, reposition -> {
            current.removeEntityFromLevel(this);
            this.level = destination;
            if (info != null) {
                m_7678_(info.f_77676_.f_82479_, info.f_77676_.f_82480_, info.f_77676_.f_82481_, info.f_77678_, info.f_77679_);
                m_20256_(info.f_77677_);
            }
            destination.m_7967_(this);
            return this;
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + this.id + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z + "]";
    }

    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }

    /** saveWithoutId: the entity's id, invulnerability, its mod data and its own fields. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Position, motion, rotation, fire, tags and the other base fields the real save writes
        // are left out, so loading restores none of them.
        tag.m_128362_("UUID", this.uuid);
        tag.m_128379_("Invulnerable", this.invulnerable);
        if (this.persistentData != null) tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** load: what saveWithoutId writes, read back (the id stays). */
    public void m_20258_(CompoundTag tag) {
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128441_("ForgeData")) this.persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }


    private int remainingFireTicks;

    /** baseTick */
    public void m_6075_() {
    }

    /** playSound: nobody listens. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        return m_20154_();
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return m_9236_().m_269111_();
    }

    /** getRemainingFireTicks */
    public int m_20094_() {
        return this.remainingFireTicks;
    }

    /** setRemainingFireTicks */
    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    /** fallDistance, under its readable name */
    public float fallDistance;

    public Level level() {
        return m_9236_();
    }

    public UUID getUUID() {
        return m_20148_();
    }

    public boolean isAlive() {
        return m_6084_();
    }

    public double getX() {
        return m_20185_();
    }

    public double getY() {
        return m_20186_();
    }

    public double getZ() {
        return m_20189_();
    }

    public void setDeltaMovement(Vec3 motion) {
        m_20256_(motion);
    }

    public void setYRot(float yRot) {
        m_146922_(yRot);
    }

    public void setXRot(float xRot) {
        m_146926_(xRot);
    }

    public void clearFire() {
        m_20095_();
    }

    public boolean isRemoved() {
        return m_213877_();
    }

    public void setPos(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public boolean m_5833_() {
        return false;
    }

    /** sendSystemMessage: an entity that is not a player reads nothing. */
    public void m_213846_(Component message) {
    }

    /** createCommandSourceStack: this entity at its place, with permission level 0 and no output. */
    public net.minecraft.commands.CommandSourceStack m_20203_() {
        return new net.minecraft.commands.CommandSourceStack(this::m_213846_, m_20182_(), new net.minecraft.world.phys.Vec2(this.xRot, this.yRot),
                this.level instanceof ServerLevel serverLevel ? serverLevel : null, 0, m_7755_().getString(), m_7755_(), m_20194_(), this);
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        // Armour fire protection does not shorten this as in the real method; 3 seconds gives 60
        // ticks unless more already remain.
        this.m_7311_(Math.max(this.m_20094_(), seconds * 20));
    }

    /** getDirection: the horizontal direction the entity faces */
    public net.minecraft.core.Direction m_6350_() {
        int quarter = (int) Math.floor(this.m_146908_() / 90.0F + 0.5F) & 3;
        return new net.minecraft.core.Direction[]{net.minecraft.core.Direction.SOUTH, net.minecraft.core.Direction.WEST,
                net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.EAST}[quarter];
    }

    /** isInWaterOrRain: rain is not simulated, so this is being in water */
    public boolean m_20071_() {
        return this.m_20072_();
    }

    /** getPosition(partialTick): between the last and the current position */
    public Vec3 m_20318_(float partialTick) {
        return new Vec3(f_19790_ + (m_20185_() - f_19790_) * partialTick, f_19791_ + (m_20186_() - f_19791_) * partialTick,
                f_19792_ + (m_20189_() - f_19792_) * partialTick);
    }

    /** getEyePosition at a partial tick: the stand-in does not interpolate between ticks. */
    public Vec3 m_20299_(float partialTicks) {
        return m_146892_();
    }

    /** getSoundSource */
    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    /** shouldRenderAtSqrDistance: runs the readable-named method */
    public boolean m_6783_(double distance) {
        return shouldRenderAtSqrDistance(distance);
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // The larger of width and height is used, where the real check averages the box's three
        // edges: at 0.6 by 1.8 this gives 115.2, so squared distances under 13271.04 render here,
        // against 4096 in the real game.
        double size = Math.max(this.m_20205_(), this.m_20206_()) * 64.0D;
        return distance < size * size;
    }

    public void discard() {
        m_146870_();
    }

    public void remove(RemovalReason reason) {
        m_142687_(reason);
    }

    public Vec3 position() {
        return m_20182_();
    }

    public int getId() {
        return m_19879_();
    }

    public void move(MoverType type, Vec3 movement) {
        m_6478_(type, movement);
    }

    public void setNoGravity(boolean noGravity) {
        m_20242_(noGravity);
    }

    public void setDeltaMovement(double x, double y, double z) {
        m_20334_(x, y, z);
    }

    public float getBbHeight() {
        return m_20206_();
    }

    public net.minecraft.world.damagesource.DamageSources damageSources() {
        return m_269291_();
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    private AABB boundingBox;

    /** setBoundingBox: until the entity is next moved */
    public void m_20011_(AABB box) {
        this.boundingBox = box;
    }

    /** onSyncedDataUpdated: a watched value changed */
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> accessor) {
    }

    /** handleEntityEvent */
    public void m_7822_(byte id) {
    }

    /** getViewScale */
    public static double m_20150_() {
        return 1.0D;
    }

    /** updateRotation-free position fix: keeps the last position as this one */
    public void m_146867_() {
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
    }

    /** reapplyPosition: puts the entity where it is again (its box follows) */
    public void m_20090_() {
        m_6034_(m_20185_(), m_20186_(), m_20189_());
    }

    public AABB getBoundingBox() {
        return m_20191_();
    }

    public SynchedEntityData getEntityData() {
        return m_20088_();
    }

    /** setPos */
    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    private boolean invisible;

    /** setInvisible */
    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** isInvisible */
    public boolean m_20145_() {
        return invisible;
    }

    /** isInWater: the stand-in level has no fluids. */
    public boolean m_20069_() {
        return false;
    }

    /** getStringUUID */
    public String m_6302_() {
        return m_20148_().toString();
    }

    /** hurtMarked: the motion changed this tick and must be sent. */
    public boolean f_19812_;

    /** getDisplayName */
    public net.minecraft.network.chat.Component m_5446_() {
        return m_7755_();
    }

    /** getCapability: the capability this entity was given, if any */
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> capability, @javax.annotation.Nullable net.minecraft.core.Direction side) {
        return capability.of(this);
    }

    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> capability) {
        return getCapability(capability, null);
    }

    /** doEnchantDamageEffects: the attacker's enchantments react to the hit (none are simulated) */
    public void m_19970_(LivingEntity attacker, Entity target) {
    }

    /** setPos(Vec3) */
    public void m_20219_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** lookAt: turns to face a point from the anchor (feet or eyes). */
    public void m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double y = anchor == net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES ? m_146892_().f_82480_ : m_20186_();
        double dx = target.f_82479_ - m_20185_();
        double dy = target.f_82480_ - y;
        double dz = target.f_82481_ - m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -(Math.atan2(dy, horizontal) * (180.0D / Math.PI)));
        // Angles are not wrapped, so yaw lies in (-270, 90] rather than the real [-180, 180), and
        // head and previous rotations are not updated.
        m_146922_((float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F);
    }

    /** m_7678_ under its plain name */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
    }
}
