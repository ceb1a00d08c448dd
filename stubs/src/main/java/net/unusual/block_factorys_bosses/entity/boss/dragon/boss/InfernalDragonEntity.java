// Stand-in for Block Factory's Bosses's InfernalDragonEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss.dragon.boss;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;

/** The Infernal Dragon: a boss that may cling to a wall (wallPosition) or circle in flight. */
public class InfernalDragonEntity extends AbstractBossEntity {
    public static final EntityDataAccessor<Boolean> DATA_HAD_SPAWNER = SynchedEntityData.m_135353_(InfernalDragonEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<Boolean> DATA_IS_CIRCLING = SynchedEntityData.m_135353_(InfernalDragonEntity.class, EntityDataSerializers.f_135035_);

    public Vec3 wallPosition;
    public float angleDelta;
    public BlockPos spawnerPosition;

    public InfernalDragonEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HAD_SPAWNER, false);
        this.f_19804_.m_135372_(DATA_IS_CIRCLING, false);
    }

    public boolean isWalled() {
        return this.wallPosition != null;
    }

    /** Spawned by a boss spawner: remembers it and takes the wall in front of it. */
    public void onBossSpawnerSpawn(BossSpawnerBlockEntity spawner) {
        this.spawnerPosition = spawner.m_58899_();
        this.f_19804_.m_135381_(DATA_HAD_SPAWNER, true);
        this.wallPosition = Vec3.m_82539_(spawner.m_58899_());
    }
}
