// Stand-in for Minecraft's ServerLevel: only what the modpack calls.
package net.minecraft.server.level;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One loaded dimension of the server. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final net.minecraft.world.level.StructureManager structureManager = new net.minecraft.world.level.StructureManager();
    private DimensionDataStorage dataStorage;
    /**
     * This spawn point is fixed here and nothing shown changes it, while the game reads it from
     * the world's saved data.
     */
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        return m_6907_().stream().filter(filter).map(p -> (ServerPlayer) p).toList();
    }

    @Nullable
    public Player m_45941_(TargetingConditions conditions, double x, double y, double z) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (ServerPlayer player : m_6907_()) {
            double distance = player.m_20275_(x, y, z);
            if (conditions.m_26885_(null, player) && distance < best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return entityByUuid(uuid);
    }

    public BlockPos m_220360_() {
        return this.sharedSpawnPos;
    }

    /** Saved data lives in the world folder's data/ directory for the overworld, DIM-named folders otherwise. */
    public DimensionDataStorage m_8895_() {
        if (this.dataStorage == null) {
            File dir = this.server.worldDirectory().resolve("data").toFile();
            if (!m_46472_().equals(Level.f_46428_)) {
                dir = this.server.worldDirectory().resolve("dimensions").resolve(m_46472_().m_135782_().m_135827_())
                        .resolve(m_46472_().m_135782_().m_135815_()).resolve("data").toFile();
            }
            this.dataStorage = new DimensionDataStorage(dir);
        }
        return this.dataStorage;
    }

    public ServerChunkCache m_7726_() {
        return this.chunkSource;
    }

    public LevelChunk m_6325_(int x, int z) {
        // Each call builds a new chunk object, unlike the game, which returns the chunk it holds
        // for that position.
        return new LevelChunk(this, x, z);
    }

    public boolean m_143319_(long chunkPos) {
        return true;
    }

    public Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) {
        // The result is no shapes or one full-block shape, never the real shapes of the blocks in
        // the box as the game gives.
        return m_45756_(entity, box) ? List.of() : List.of(Shapes.m_83144_());
    }

    public StructureTemplateManager m_215082_() {
        return this.server.m_236738_();
    }

    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry) {
        ForgeRegistry<T> entries = ForgeRegistry.named(registry.m_135782_());
        return key -> Optional.ofNullable(entries.getValue(key.m_135782_())).map(Holder::m_205709_);
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(m_46468_());
    }

    @Nullable
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                               Level.ExplosionInteraction interaction) {
        // The Explosion is only built here and nothing is damaged or broken, where the game's call
        // also runs it.
        return new Explosion(this, source, x, y, z, radius);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist,
                                                   double yDist, double zDist, double speed) {
        // Nothing is sent and 0 is returned, where the game returns the number of players it sent
        // the particles to.
        return 0;
    }

    /** structureManager */
    public net.minecraft.world.level.StructureManager m_215010_() {
        return this.structureManager;
    }

    public MinecraftServer getServer() {
        return m_7654_();
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        return m_8767_(particle, x, y, z, count, xDist, yDist, zDist, speed);
    }

    /** sendParticles to one player: whether the player was close enough; no client shows them here */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean longDistance, double x, double y,
            double z, int count, double xDist, double yDist, double zDist, double speed) {
        return player.m_9236_() == this && player.m_20275_(x, y, z) < (longDistance ? 512.0D * 512.0D : 32.0D * 32.0D);
    }
}
