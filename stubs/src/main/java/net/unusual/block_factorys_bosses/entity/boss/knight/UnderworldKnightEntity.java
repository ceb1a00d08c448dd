// Stand-in for Block Factory's Bosses's UnderworldKnightEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss.knight;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/** A boss knight that cannot be hurt while it holds immune stacks. */
public class UnderworldKnightEntity extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int immuneStacks;

    public UnderworldKnightEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public int getImmuneStacks() {
        return this.immuneStacks;
    }

    @Override
    public boolean m_20147_() {
        return getImmuneStacks() > 0 || super.m_20147_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
