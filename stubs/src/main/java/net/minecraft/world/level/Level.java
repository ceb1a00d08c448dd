// Stand-in for Minecraft's Level: only what the modpack calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraft.core.RegistryAccess;

/**
 * One dimension: a sparse map of blocks (air where nothing was set), their block entities, the
 * entities in it and its clock. Everything counts as loaded; nothing ticks by itself.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final WorldBorder worldBorder = new WorldBorder();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public RandomSource m_213780_() {
        return this.f_46441_;
    }

    public DamageSources m_269111_() {
        return this.damageSources;
    }

    public WorldBorder m_6857_() {
        return this.worldBorder;
    }

    // Time.

    public long m_46467_() {
        return this.gameTime;
    }

    public long m_46468_() {
        return this.dayTime;
    }

    public void m_8615_(long dayTime) {
        this.dayTime = dayTime;
    }

    /** One tick of the clock: game time and day time advance. */
    public void tickTime() {
        this.gameTime++;
        this.dayTime++;
    }

    // Height: the overworld's, unless the level's dimension type gives another.

    private int minBuildHeight = -64;
    private int height = 384;

    /** The loader sets the build height that the level's dimension type gives. */
    public void setBuildHeight(int minY, int height) {
        this.minBuildHeight = minY;
        this.height = height;
    }

    public int m_141937_() {
        return this.minBuildHeight;
    }

    public int m_151558_() {
        return this.minBuildHeight + this.height;
    }

    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    public int m_5736_() {
        return 63;
    }

    /** The y above the highest non-air block of the column, or the bottom of the level. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = m_141937_();
        for (BlockPos pos : this.blocks.keySet()) {
            if (pos.m_123341_() == x && pos.m_123343_() == z && !this.blocks.get(pos).m_60795_()) {
                top = Math.max(top, pos.m_123342_() + 1);
            }
        }
        return top;
    }

    // Loading: everything is loaded.

    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    public boolean m_46805_(BlockPos pos) {
        return true;
    }

    public boolean m_46832_(BlockPos from, BlockPos to) {
        return true;
    }

    // Blocks.

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = this.blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** Sets the state; an entity block gets its block entity, any other state loses one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (state.m_60795_()) this.blocks.remove(pos);
        else this.blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity removed = this.blockEntities.remove(pos);
            if (removed != null) removed.m_7651_();
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock && !this.blockEntities.containsKey(pos)) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) m_151523_(created);
        } else if (this.blockEntities.get(pos) != null) {
            this.blockEntities.get(pos).m_155250_(state);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        return !state.m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Block events go straight to the block, as the server would run them at the end of the tick. */
    public void m_7696_(BlockPos pos, Block block, int id, int param) {
        BlockState state = m_8055_(pos);
        if (state.m_60713_(block)) block.m_8133_(state, this, pos, id, param);
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        this.blockEntities.put(blockEntity.m_58899_(), blockEntity);
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(this.blockEntities.values());
    }

    /** No collision where every block the box touches is air. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        for (BlockPos pos : this.blocks.keySet()) {
            if (!this.blocks.get(pos).m_60795_() && box.m_82381_(new AABB(pos))) return false;
        }
        return true;
    }

    // Entities.

    /** Adds the entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_() || this.entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        this.entities.add(entity);
        return true;
    }

    /** Takes the entity out of this level's list without removing it from the game. */
    public void removeEntityFromLevel(Entity entity) {
        this.entities.remove(entity);
    }

    /** The entities in this level that are not removed. */
    public List<Entity> entities() {
        this.entities.removeIf(Entity::m_213877_);
        return new ArrayList<>(this.entities);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities()) {
            if (type.isInstance(entity) && box.m_82381_(entity.m_20191_())) {
                T typed = type.cast(entity);
                if (filter.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities()) if (entity.m_19879_() == id) return entity;
        return null;
    }

    @Nullable
    public Entity entityByUuid(UUID uuid) {
        for (Entity entity : entities()) if (entity.m_20148_().equals(uuid)) return entity;
        return null;
    }

    public List<? extends Player> m_6907_() {
        return entities().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public double increaseMaxEntityRadius(double value) {
        return value;
    }

    // Sounds and particles: nobody listens.

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        BLOW
    }


    /** playLocalSound: nobody listens. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** isUnobstructed: no other entity's box overlaps the entity's. */
    public boolean m_45786_(Entity entity) {
        for (Entity other : entities()) {
            if (other != entity && !other.m_213877_() && other.m_20191_().m_82381_(entity.m_20191_())) return false;
        }
        return true;
    }

    /** noCollision(box) */
    public boolean m_45772_(AABB box) {
        return m_45756_(null, box);
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.GAME;
    }

    /** isClientSide, under its readable name */
    public final boolean isClientSide;

    public boolean isClientSide() {
        return m_5776_();
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    public BlockState getBlockState(BlockPos pos) {
        return m_8055_(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        return m_7967_(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return m_6443_(type, box, filter);
    }

    public long getGameTime() {
        return m_46467_();
    }

    public boolean isLoaded(BlockPos pos) {
        return m_46749_(pos);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return m_7471_(pos, isMoving);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return m_7731_(pos, state, flags);
    }

    /** explode: sets an explosion off at that point (the stand-in's explosions break and hurt nothing) */
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return new Explosion(this, source, x, y, z, radius);
    }

    /** getEntities: the entities in the box, except one, that pass the filter */
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    /** getEntities: the entities in the box, except one */
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, entity -> true);
    }

    /** playSound at an entity: nobody listens. */
    public void m_6269_(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public Entity getEntity(int id) {
        return m_6815_(id);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return m_45976_(type, box);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        m_7106_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** getMoonPhase: one of 8, changing each day */
    public int m_46941_() {
        return (int) (m_46468_() / 24000L % 8L + 8L) % 8;
    }

    /** broadcastEntityEvent: clients see the entity event; this host has none */
    public void m_7605_(Entity entity, byte event) {
    }

    /** clip: walks the ray in small steps and stops at the first block that is not air. */
    public net.minecraft.world.phys.BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() * 16.0D));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(point);
            if (!m_8055_(pos).m_60795_()) {
                return new net.minecraft.world.phys.BlockHitResult(point, net.minecraft.core.Direction.UP, pos, false);
            }
        }
        return net.minecraft.world.phys.BlockHitResult.m_82426_(to, net.minecraft.core.Direction.UP, BlockPos.m_274446_(to));
    }

    /** isEmptyBlock */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** addAlwaysVisibleParticle: a particle drawn at any distance (clients draw particles; nobody here) */
    public void m_7107_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        m_7106_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** Forge's getCapability: the level's instance of the capability, if it has one. */
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> capability) {
        return capability.of(this);
    }
}
