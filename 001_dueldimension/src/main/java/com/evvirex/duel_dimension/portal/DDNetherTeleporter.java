/*
 * Sends an entity to a stored position in the destination level without building a portal.
 * getPortalInfo moves that position until it reaches air, gives players a timed effect and returns
 * the arrival point, which placeEntity's default repositioning then uses.
 */
package com.evvirex.duel_dimension.portal;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

import org.jetbrains.annotations.NotNull;

public class DDNetherTeleporter implements ITeleporter {
    @NotNull
    public BlockPos pos;
    /**
     * Duration in ticks of the effect given to arriving players; 200 ticks is 10 seconds at the
     * normal 20 ticks per second.
     */
    public int slowFallTick = 200;
    public DDNetherTeleporter(@NotNull BlockPos pos){
        this.pos=pos;
    }
    public DDNetherTeleporter(@NotNull BlockPos pos,int slowFallTick){
        this.pos=pos;
        this.slowFallTick=slowFallTick;
    }

    @Override
    public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destinationWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
        // Passing false to repositionEntity tells Forge not to spawn a portal at the destination.
        return repositionEntity.apply(false);
    }

    @Override
    public @Nullable PortalInfo getPortalInfo(Entity entity, ServerLevel destinationLevel, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
        // Step west until an air block is found
        while(!destinationLevel.m_8055_(pos).m_60713_(Blocks.f_50016_)){
            // The field itself is overwritten, so a reused instance starts its next search from
            // the last air position it found.
            pos=pos.m_122024_();
        }
        if(entity instanceof ServerPlayer player){
            // Amplifier 1 is the effect's second level, and the two flags make it non-ambient with
            // visible particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_,slowFallTick,1,false,true));
        }
        // The arrival uses zero velocity and keeps the entity's current yaw and pitch.
        PortalInfo portalInfo=new PortalInfo(this.pos.m_252807_(), Vec3.f_82478_,entity.m_146908_(),entity.m_146909_());
        return portalInfo;
    }
}
