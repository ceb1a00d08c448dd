/*
 * Drives the bonfire's per-tick effects: clientTick forwards to BonfireSoundManager and spawns
 * flame and ember particles around the block centre. On the first tick it looks up two particle
 * types in the irons_spellbooks namespace once. If both exist they are used with lower spawn
 * chances; otherwise the ParticleTypes fallbacks stay. The chosen types and the
 * usingIronsParticles flag are static, so every bonfire shares them. The block entity registers no
 * animations and enlarges its render box.
 */
package com.evvirex.duel_dimension.block.entity;

import com.evvirex.duel_dimension.client.sound.BonfireSoundManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BonfireBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final ResourceLocation IRONS_FIRE_ID = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fire");
    private static final ResourceLocation IRONS_EMBERS_ID = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "embers");

    /**
     * Set on the first resolve call and never cleared, so the registry is searched once per run
     * rather than once per tick or per bonfire.
     */
    private static boolean particleTypesResolved;
    private static boolean usingIronsParticles;
    /**
     * Fallback values until resolveOptionalParticleTypes runs; the same two entries are put back
     * there when either irons_spellbooks type is missing.
     */
    private static ParticleOptions bonfireFireParticle = ParticleTypes.f_123744_;
    private static ParticleOptions bonfireEmberParticle = ParticleTypes.f_175834_;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public BonfireBlockEntity(BlockPos pos, BlockState state) {
        super(DDBlockEntities.BONFIRE_BE.get(), pos, state);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, BonfireBlockEntity blockEntity) {
        // Returns at once unless level.m_5776_() is true, so sound and particles below run only on
        // that side.
        if (!level.m_5776_()) {
            return;
        }

        // Must come before the chances are chosen, because it sets usingIronsParticles, which they
        // read.
        resolveOptionalParticleTypes();

        // DistExecutor runs the sound tick only on the client distribution; the nested lambda
        // keeps BonfireSoundManager from being touched elsewhere.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BonfireSoundManager.tick(blockEntity));

        RandomSource random = level.m_213780_();
        double centerX = pos.m_123341_() + 0.5D;
        double centerZ = pos.m_123343_() + 0.5D;

        // Each chance is checked against one fresh random draw; with the fallback particles a base
        // flame spawns when the draw is below 0.58, with the irons_spellbooks particles only below
        // 0.20.
        float baseFireChance = usingIronsParticles ? 0.20F : 0.58F;
        float secondFireChance = usingIronsParticles ? 0.055F : 0.18F;
        float floatingEmberChance = usingIronsParticles ? 0.12F : 0.16F;
        float highEmberChance = usingIronsParticles ? 0.045F : 0.05F;

        if (random.m_188501_() < baseFireChance) {
            spawnBaseFlame(level, pos, random, centerX, centerZ);
        }

        // An independent second roll, so up to two base flames can appear in the same tick.
        if (random.m_188501_() < secondFireChance) {
            spawnBaseFlame(level, pos, random, centerX, centerZ);
        }

        if (random.m_188501_() < floatingEmberChance) {
            // Embers sit on a random angle around the centre at the draw times 0.24, so a draw of
            // 0.5 puts one 0.12 from the centre, starting 0.30 plus up to 0.42 above the block's
            // base.
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double radius = random.m_188500_() * 0.24D;
            double x = centerX + Math.cos(angle) * radius;
            double y = pos.m_123342_() + 0.30D + random.m_188500_() * 0.42D;
            double z = centerZ + Math.sin(angle) * radius;
            double velocityX = (random.m_188500_() - 0.5D) * 0.018D;
            double velocityY = 0.025D + random.m_188500_() * 0.035D;
            double velocityZ = (random.m_188500_() - 0.5D) * 0.018D;
            level.m_7106_(bonfireEmberParticle, x, y, z, velocityX, velocityY, velocityZ);
        }

        // High embers use a square offset (draw minus 0.5, times 0.20) and start higher; a height
        // draw of 0.5 gives 0.70 + 0.24 = 0.94 above the base.
        if (random.m_188501_() < highEmberChance) {
            double x = centerX + (random.m_188500_() - 0.5D) * 0.20D;
            double y = pos.m_123342_() + 0.70D + random.m_188500_() * 0.48D;
            double z = centerZ + (random.m_188500_() - 0.5D) * 0.20D;
            double velocityX = (random.m_188500_() - 0.5D) * 0.012D;
            double velocityY = 0.018D + random.m_188500_() * 0.024D;
            double velocityZ = (random.m_188500_() - 0.5D) * 0.012D;
            level.m_7106_(bonfireEmberParticle, x, y, z, velocityX, velocityY, velocityZ);
        }
    }

    private static void resolveOptionalParticleTypes() {
        if (particleTypesResolved) {
            return;
        }

        // Set before the lookups, so a failed lookup is not retried on later ticks.
        particleTypesResolved = true;

        SimpleParticleType ironsFire = getSimpleParticle(IRONS_FIRE_ID);
        SimpleParticleType ironsEmbers = getSimpleParticle(IRONS_EMBERS_ID);

        // Both types are needed; if only one is registered, both fall back together, so fire and
        // embers always come from the same source.
        if (ironsFire != null && ironsEmbers != null) {
            bonfireFireParticle = ironsFire;
            bonfireEmberParticle = ironsEmbers;
            usingIronsParticles = true;
            return;
        }

        bonfireFireParticle = ParticleTypes.f_123744_;
        bonfireEmberParticle = ParticleTypes.f_175834_;
        usingIronsParticles = false;
    }

    private static SimpleParticleType getSimpleParticle(ResourceLocation id) {
        ParticleType<?> particleType = ForgeRegistries.PARTICLE_TYPES.getValue(id);
        // Any value that is not a SimpleParticleType, null included, yields null, which
        // resolveOptionalParticleTypes treats as missing.
        return particleType instanceof SimpleParticleType simpleParticleType ? simpleParticleType : null;
    }

    private static void spawnBaseFlame(Level level, BlockPos pos, RandomSource random, double centerX, double centerZ) {
        double angle = random.m_188500_() * Math.PI * 2.0D;
        // Flames form a ring 0.04 plus up to 0.31 from the centre; a draw of 0.5 gives 0.04 +
        // 0.155 = 0.195.
        double radius = 0.04D + random.m_188500_() * 0.31D;
        double x = centerX + Math.cos(angle) * radius;
        double y = pos.m_123342_() + 0.13D + random.m_188500_() * 0.30D;
        double z = centerZ + Math.sin(angle) * radius;
        double velocityX = (random.m_188500_() - 0.5D) * 0.008D;
        // The irons_spellbooks flame rises faster: a draw of 0.5 gives 0.020 upward instead of
        // 0.016.
        double velocityY = usingIronsParticles
                ? 0.010D + random.m_188500_() * 0.020D
                : 0.008D + random.m_188500_() * 0.016D;
        double velocityZ = (random.m_188500_() - 0.5D) * 0.008D;
        level.m_7106_(bonfireFireParticle, x, y, z, velocityX, velocityY, velocityZ);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // no animations
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Grows the box from f_58858_ through m_82377_ by 1.5, 2.5 and 1.5; the vertical amount is
        // the largest.
        return new AABB(f_58858_).m_82377_(1.5D, 2.5D, 1.5D);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
