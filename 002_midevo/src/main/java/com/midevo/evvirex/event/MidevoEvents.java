/*
 * Forge event handlers for several item, block, damage and tick hooks. Right-clicking the bonfire
 * block with burning ashes plays a touch animation, uses up one item outside creative mode, and
 * stores a BonfireParticleTask under the player's UUID. Each player tick advances that task: after
 * a 40-tick delay it sends a growing sphere of fire particles every other tick, then deletes the
 * entry. The damage hook multiplies lightning lance hits on the infernal dragon and applies
 * main-hand weapon effects. Other hooks clear fire on entities with fire resistance, keep survival
 * players' food at 16 or more, and react to the Maledictus mounting a victim. The shared task map
 * is written by the click, tick and logout handlers.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.gameassets.MideVoNPCAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.CameraFovUtil;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus.Maledictus_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModItems;

import io.redspace.ironsspellbooks.entity.spells.lightning_lance.LightningLanceProjectile;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MidevoEvents {

    /**
     * Keyed by player UUID, so each player has at most one task. A new touch replaces the old one
     * and restarts its timing; entries are removed when the sphere ends, when the player changes
     * dimension or when the player logs out.
     */
    private static final Map<UUID, BonfireParticleTask> BONFIRE_PARTICLE_TASKS = new HashMap<>();
    /**
     * Damage factor for lightning lance hits on the infernal dragon; for example, 10 damage
     * becomes 40.
     */
    private static final float INFERNAL_DRAGON_LANCE_MULTIPLIER = 4.0F;

    @SubscribeEvent
    public static void onBonfireRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.isClientSide()) {
            return;
        }

        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack heldItem = event.getItemStack();
        if (heldItem.isEmpty()) {
            return;
        }

        // Both the held item and the clicked block are matched by their registry ids.
        ResourceLocation heldItemId = BuiltInRegistries.ITEM.getKey(heldItem.getItem());
        ResourceLocation burningAshesId = ResourceLocation.fromNamespaceAndPath("cataclysm", "burning_ashes");
        if (!burningAshesId.equals(heldItemId)) {
            return;
        }

        BlockState blockState = level.getBlockState(event.getPos());
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(blockState.getBlock());
        ResourceLocation bonfireId = ResourceLocation.fromNamespaceAndPath("duel_dimension", "bonfire");
        if (!bonfireId.equals(blockId)) {
            return;
        }

        // If the patch or animation is missing, the method returns before cancelling, using up the
        // item or queuing particles, so the click goes on as normal.
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (playerPatch == null || MideVoNPCAnimations.BONFIRE_TOUCH == null) {
            return;
        }

        // The task is stored before the animation starts; its 40-tick delay counts from this
        // click.
        BONFIRE_PARTICLE_TASKS.put(player.getUUID(), new BonfireParticleTask(level.dimension(), event.getPos()));
        playerPatch.playAnimationSynchronized(MideVoNPCAnimations.BONFIRE_TOUCH, 0.0F);
        // Players in instabuild (creative) mode keep their item.
        if (!player.getAbilities().instabuild) {
            heldItem.shrink(1);
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // Only hits whose source entity is a LivingEntity go further; this also applies to the
        // lance multiplier below.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) {
            return;
        }

        // The multiplier runs first, so the falchion's armor bonus added later is not multiplied.
        processLightningLanceInfernalDragonDamage(event, target);

        Level level = target.level();
        if (level.isClientSide()) {
            return;
        }

        ItemStack weapon = attacker.getMainHandItem();
        ItemStack offhandWeapon = attacker.getOffhandItem();

        processWeaponEffects(event, target, attacker, weapon, offhandWeapon);
    }

    private static void processWeaponEffects(LivingHurtEvent event, LivingEntity target, LivingEntity attacker, ItemStack weapon, ItemStack offhandWeapon) {
        if (weapon.isEmpty()) {
            return;
        }

        // Stun for 480 ticks at amplifier 0, credited to the attacker.
        if (weapon.is(ModItems.CORAL_BARDICHE.get())) {
            target.addEffect(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), 480, 0), attacker);
        }

        if (weapon.is(MideVoModItems.DRAGONFALCHION.get()) && attacker instanceof Player) {
            // Adds 0.4 per armor point of the attacking player; for example, 20 armor adds 8
            // damage.
            float armorBonusDamage = ((Player) attacker).getArmorValue() * 0.4F;
            event.setAmount(event.getAmount() + armorBonusDamage);
        }
    }

    private static void processLightningLanceInfernalDragonDamage(LivingHurtEvent event, LivingEntity target) {
        if (!(target instanceof InfernalDragonEntity)) {
            return;
        }

        // Checks the direct entity, the projectile itself, rather than the entity that cast it.
        if (!(event.getSource().getDirectEntity() instanceof LightningLanceProjectile)) {
            return;
        }

        event.setAmount(event.getAmount() * INFERNAL_DRAGON_LANCE_MULTIPLIER);
    }

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs for every living entity each tick, so fire resistance also removes burning, not
        // just its damage.
        if (entity.isAlive() && entity.hasEffect(MobEffects.FIRE_RESISTANCE)) {
            entity.clearFire();
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs on the server only, once per tick in the START phase.
        if (event.phase != TickEvent.Phase.START || event.player.level().isClientSide()) {
            return;
        }

        Player player = event.player;

        // Particle tasks are handled before the creative check, so creative players still see
        // their sphere.
        if (player instanceof ServerPlayer serverPlayer) {
            processBonfireParticleTask(serverPlayer);
        }

        if (player.isCreative() || player.isSpectator()) {
            return;
        }

        FoodData foodData = player.getFoodData();
        // Raises food level to 16 whenever it falls below, every tick; saturation is not touched.
        if (foodData.getFoodLevel() < 16) {
            foodData.setFoodLevel(16);
        }
    }

    /**
     * Ticks 1 to 39 only wait. Ticks 40 to 54 map to expansionTick 0 to 14, and the even ones (0,
     * 2 and so on up to 14) send 8 bursts. At tick 55 expansionTick is 15 and the entry is
     * removed. The counter advances only while this player ticks.
     */
    private static void processBonfireParticleTask(ServerPlayer player) {
        BonfireParticleTask task = BONFIRE_PARTICLE_TASKS.get(player.getUUID());
        if (task == null) {
            return;
        }

        if (!player.level().dimension().equals(task.dimension)) {
            BONFIRE_PARTICLE_TASKS.remove(player.getUUID());
            return;
        }

        task.elapsedTicks++;
        if (task.elapsedTicks < 40) {
            return;
        }

        int expansionTick = task.elapsedTicks - 40;
        if (expansionTick > 14) {
            BONFIRE_PARTICLE_TASKS.remove(player.getUUID());
            return;
        }

        if (expansionTick % 2 != 0) {
            return;
        }

        // Progress goes from 0 to 1 in steps of 1/7 across the 8 bursts.
        double progress = expansionTick / 14.0;
        spawnBonfireFireSphere(player.serverLevel(), task.bonfirePos, progress, expansionTick);
    }

    /**
     * Centres on the middle of the block, 0.65 above its base; the radius grows from 0.25 at
     * progress 0 to 2.6 at progress 1, and at expansionTick 6 it is about 1.26.
     */
    private static void spawnBonfireFireSphere(ServerLevel level, BlockPos bonfirePos, double progress, int expansionTick) {
        double centerX = bonfirePos.getX() + 0.5;
        double centerY = bonfirePos.getY() + 0.65;
        double centerZ = bonfirePos.getZ() + 0.5;

        double radius = 0.25 + (progress * 2.35);
        int particleCount = 28;
        // Golden-angle spiral spreads the particles evenly over the sphere
        double goldenAngle = Math.PI * (3.0 - Math.sqrt(5.0));

        for (int i = 0; i < particleCount; i++) {
            // The heights run evenly from about 0.964 down to -0.964 over 28 points, and
            // horizontalRadius keeps each point on a unit sphere that radius then scales.
            double normalizedY = 1.0 - ((2.0 * (i + 0.5)) / particleCount);
            double horizontalRadius = Math.sqrt(1.0 - (normalizedY * normalizedY));
            // Adding 0.12 radians per expansion tick turns the pattern between bursts.
            double angle = goldenAngle * i + (expansionTick * 0.12);

            double offsetX = Math.cos(angle) * horizontalRadius * radius;
            double offsetY = normalizedY * radius;
            double offsetZ = Math.sin(angle) * horizontalRadius * radius;

            // One particle per point, with a 0.015 random spread on each axis and zero speed.
            level.sendParticles(ParticleRegistry.FIRE_PARTICLE.get(),
                    centerX + offsetX,
                    centerY + offsetY,
                    centerZ + offsetZ,
                    1,
                    0.015,
                    0.015,
                    0.015,
                    0.0);
        }
    }

    /**
     * Handles both the Maledictus grabbing a living entity and releasing it, on both sides;
     * isMounting tells the two cases apart.
     */
    @SubscribeEvent
    public static void onMaledictusGrab(EntityMountEvent event) {
        if (!(event.getEntityBeingMounted() instanceof Maledictus_Entity)) {
            return;
        }
        if (!(event.getEntityMounting() instanceof LivingEntity victim)) {
            return;
        }

        // The server plays the Epic Fight animations. The client only forces the camera and zoom.
        if (!victim.level().isClientSide) {
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(victim, LivingEntityPatch.class);
            if (patch != null) {
                if (event.isMounting()) {
                    // A long hit animation plays on grab and a knockdown on release.
                    patch.playAnimationSynchronized(Animations.BIPED_HIT_LONG, 4f);
                } else {
                    patch.playAnimationSynchronized(Animations.BIPED_KNOCKDOWN, 0f);
                }
            }
        } else {
            // The camera is forced on both grab and release, but the zoom runs only on grab, and
            // only when the victim is the local player.
            forceThirdPersonCamera(victim);
            if (event.isMounting()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                    if (victim == Minecraft.getInstance().player) {
                        CameraFovUtil.triggerZoom(5, 65, 5, 0.25f);
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        BONFIRE_PARTICLE_TASKS.remove(event.getEntity().getUUID());
    }

    /**
     * DistExecutor keeps the client-only Minecraft classes to the client side; the camera changes
     * only when the victim is the local player and the view is not already third-person back.
     */
    private static void forceThirdPersonCamera(LivingEntity victim) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.getInstance();
            if (victim == mc.player) {
                if (mc.options.getCameraType() != CameraType.THIRD_PERSON_BACK) {
                    mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
                }
            }
        });
    }

    private static class BonfireParticleTask {
        private final ResourceKey<Level> dimension;
        private final BlockPos bonfirePos;
        private int elapsedTicks;

        private BonfireParticleTask(ResourceKey<Level> dimension, BlockPos bonfirePos) {
            this.dimension = dimension;
            // Stores an immutable copy, so a mutable position passed in cannot move the task's
            // centre later.
            this.bonfirePos = bonfirePos.immutable();
            this.elapsedTicks = 0;
        }
    }
}
