package com.midevo.evvirex.gameassets;
import com.midevo.littlesun.entity.ElementBottle.FlameElementBottleEffect;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import java.util.Objects;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.unitei.tactical_imbuements.init.TacticalImbuementsModItems;
import net.unitei.tactical_imbuements.item.FlameFlaskItem;
import net.unitei.tactical_imbuements.item.IceFlask;
import net.unitei.tactical_imbuements.item.SparksFlask;
import net.unitei.tactical_imbuements.item.VenomFlaskItem;
import net.unitei.tactical_imbuements.procedures.UseImbueFlasks;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class MideVoAnimations {

    /**
     * Both doubles are narrowed to float. The shake is sent to this one player only.
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2){
        NetWorkManger.sendToPlayer(new CPApplyShake(time ,(float) intensity ,(float) frequency  ,(time2)), serverPlayer);
    }

    /**
     * Fires once at the given animation time, on the server only. The main hand wins over the off
     * hand. An existing imbuement of any type is replaced, never stacked. Duration: 1800 ticks is
     * 90 seconds at 20 ticks per second.
     */
    private static AnimationEvent.InTimeEvent<AnimationEvent.E0> applyImbue(float time) {
        return AnimationEvent.InTimeEvent.create(time, (entityPatch, animation, params) -> {
            if (entityPatch instanceof ServerPlayerPatch serverPlayerPatch) {
                ServerPlayer serverPlayer = (ServerPlayer) serverPlayerPatch.getOriginal();
                ItemStack mainHandWeapon = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHandWeapon = serverPlayer.m_21120_(InteractionHand.OFF_HAND);
                ItemStack weaponToImbue = null;
                String imbueType = "";

                if (!mainHandWeapon.m_41619_() && UseImbueFlasks.isWeaponApplicableForImbuement(mainHandWeapon)) {
                    weaponToImbue = mainHandWeapon;
                } else if (!offHandWeapon.m_41619_() && UseImbueFlasks.isWeaponApplicableForImbuement(offHandWeapon)) {
                    weaponToImbue = offHandWeapon;
                }

                if (weaponToImbue != null && !weaponToImbue.m_41619_()) {
                    imbueType = getFlaskTypeFromCurios(serverPlayer);
                    if (!imbueType.isEmpty()) {
                        if (hasImbuement(weaponToImbue)) {
                            clearImbuement(weaponToImbue);
                        }

                        // The same type string drives both the flask taken and the imbuement set,
                        // so the consumed flask always matches the applied type.
                        consumeFlaskFromCurios(serverPlayer, imbueType);
                        setWeaponImbuement(serverPlayer.m_9236_(), weaponToImbue, imbueType, 1800);
                        playImbuementSound(serverPlayer.m_9236_(), serverPlayer, imbueType);
                    }
                }
            }
        }, AnimationEvent.Side.SERVER);
    }

    /**
     * Returns the first flask kind found in slot order, so slot order decides which kind wins when
     * several are worn. Returns an empty string when there is no flask or no curios inventory. The
     * one-element array lets the lambda write a result, and each return ends only the lambda,
     * which stops the scan.
     */
    private static String getFlaskTypeFromCurios(Player player) {
        String[] foundType = {""};
        CuriosApi.getCuriosInventory(player).ifPresent(given0 -> {
            IItemHandlerModifiable itemHandler = ((ICuriosItemHandler) given0).getEquippedCurios();
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    if (stack.m_41720_() instanceof FlameFlaskItem) {
                        foundType[0] = "flame";
                        return;
                    } else if (stack.m_41720_() instanceof VenomFlaskItem) {
                        foundType[0] = "venom";
                        return;
                    } else if (stack.m_41720_() instanceof IceFlask) {
                        foundType[0] = "freeze";
                        return;
                    } else if (stack.m_41720_() instanceof SparksFlask) {
                        foundType[0] = "spark";
                        return;
                    }
                }
            }
        });
        return foundType[0];
    }

    /**
     * Any unrecognised type falls back to the same sound as flame.
     */
    private static void playImbuementSound(Level world, Player player, String imbueType) {
        SoundEvent f_11874_;
        switch (imbueType) {
            case "flame"  -> f_11874_ = SoundEvents.f_11874_;
            case "venom"  -> f_11874_ = SoundEvents.f_12554_;
            case "freeze" -> f_11874_ = SoundEvents.f_11983_;
            case "spark"  -> f_11874_ = SoundEvents.f_12090_;
            default       -> f_11874_ = SoundEvents.f_11874_;
        }
        SoundEvent soundEvent = f_11874_;
        world.m_5594_(null, BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_()), soundEvent, SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    /**
     * Any unrecognised type matches no item.
     */
    private static boolean isFlaskItem(ItemStack stack, String imbueType) {
        boolean z;
        switch (imbueType) {
            case "flame" -> z = stack.m_41720_() instanceof FlameFlaskItem;
            case "venom" -> z = stack.m_41720_() instanceof VenomFlaskItem;
            case "freeze" -> z = stack.m_41720_() instanceof IceFlask;
            case "spark" -> z = stack.m_41720_() instanceof SparksFlask;
            default -> z = false;
        }
        return z;
    }

    /**
     * Takes exactly one item from the first slot holding a flask of the given type. A stack that
     * drops to empty is replaced in the handler. An unknown type matches no slot, so nothing is
     * taken.
     */
    private static void consumeFlaskFromCurios(ServerPlayer player, String targetImbueType) {
        CuriosApi.getCuriosInventory(player).ifPresent(given0 -> {
            IItemHandlerModifiable itemHandler = ((ICuriosItemHandler) given0).getEquippedCurios();
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                if (!stack.m_41619_() && isFlaskItem(stack, targetImbueType)) {
                    stack.m_41774_(1);
                    if (stack.m_41619_()) {
                        itemHandler.setStackInSlot(i, ItemStack.f_41583_);
                    }
                    return;
                }
            }
        });
    }

    private static void addEmptyFlaskToPlayer(Player player) {
        Item flaskItem = (Item) TacticalImbuementsModItems.FLASK.get();
        ItemStack emptyFlask = new ItemStack(flaskItem);
        if (!player.m_36356_(emptyFlask)) {
            player.m_36176_(emptyFlask, false);
        }
    }

    /**
     * Only the type key is checked here. An empty stored string counts as no imbuement, and
     * imbueExpire is not compared.
     */
    public static boolean hasImbuement(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return false;
        return weapon.m_41784_().m_128441_("imbueType") && !weapon.m_41784_().m_128461_("imbueType").isEmpty();
    }

    public static String getImbuementType(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return "";
        return weapon.m_41784_().m_128461_("imbueType");
    }

    /**
     * imbueExpire is an absolute game time: game time 24000 plus 1800 stores 25800. maxImbueTime
     * keeps the original duration. A null or empty type leaves the stack untouched.
     */
    public static void setWeaponImbuement(Level world, ItemStack weapon, String imbueType, int durationTicks) {
        if (weapon == null || imbueType == null || imbueType.isEmpty()) return;
        weapon.m_41784_().m_128359_("imbueType", imbueType);
        long expireTime = world.m_46467_() + (long) durationTicks;
        weapon.m_41784_().m_128356_("imbueExpire", expireTime);
        weapon.m_41784_().m_128405_("maxImbueTime", durationTicks);
    }

    /**
     * All three keys are removed together so that no partial imbuement is left behind.
     */
    public static void clearImbuement(ItemStack weapon) {
        if (weapon == null || weapon.m_41619_()) return;
        weapon.m_41784_().m_128473_("imbueType");
        weapon.m_41784_().m_128473_("imbueExpire");
        weapon.m_41784_().m_128473_("maxImbueTime");
    }

    /**
     * On each tick of the period, spawns three entities on a circle of radius 1.5 around the
     * player, at heights from feet level to two blocks up (y + 1 ± 1). flaskType may be empty and
     * is passed on as is.
     */
    public static AnimationEvent.InPeriodEvent FlameParticleTrail(float start, float end) {
        return AnimationEvent.InPeriodEvent.create(start, end, (entityPatch, self, params) -> {
            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                if (entityPatch instanceof ServerPlayerPatch serverPlayerPatch) {
                    ServerPlayer serverPlayer = (ServerPlayer) serverPlayerPatch.getOriginal();
                    String flaskType = getFlaskTypeFromCurios(serverPlayer);
                    Vec3 playerPos = serverPlayer.m_20182_();
                    Vec3 lookDirection = serverPlayer.m_20154_();
                    Vec3 horizontalLookDirection = new Vec3(lookDirection.f_82479_, 0.0, lookDirection.f_82481_).m_82541_();
                    Vec3 horizontalRightDirection;
                    // Looking straight up or down leaves almost no horizontal component. The fixed
                    // X axis keeps the sideways offset non-zero in that case.
                    if (horizontalLookDirection.m_82556_() > 1.0E-4) {
                        horizontalRightDirection = horizontalLookDirection.m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82541_();
                    } else {
                        horizontalRightDirection = new Vec3(1.0, 0.0, 0.0);
                    }
                    int entityCount = 3;
                    double radius = 1.5;
                    double yOffsetRange = 1.0;
                    Random randomGen = new Random();
                    for (int i = 0; i < entityCount; i++) {
                        double angleDegrees = randomGen.nextDouble() * 360.0;
                        double angleRadians = Math.toRadians(angleDegrees);
                        double offsetForward = radius * Math.cos(angleRadians);
                        double offsetRight = radius * Math.sin(angleRadians);
                        Vec3 horizontalOffset = horizontalLookDirection.m_82490_(offsetForward).m_82549_(horizontalRightDirection.m_82490_(offsetRight));
                        double yOffset = (randomGen.nextDouble() * 2.0 - 1.0) * yOffsetRange;
                        double spawnX = playerPos.f_82479_ + horizontalOffset.f_82479_;
                        double spawnY = playerPos.f_82480_ + 1.0 + yOffset;
                        double spawnZ = playerPos.f_82481_ + horizontalOffset.f_82481_;
                        FlameElementBottleEffect bottleEvent = new FlameElementBottleEffect(serverPlayer, spawnX, spawnY, spawnZ, 1, serverPlayer.m_9236_(), flaskType);
                        serverPlayer.m_9236_().m_7967_(bottleEvent);
                    }
                }
            }
        }, AnimationEvent.Side.SERVER);
    }

    public static AnimationEvent.InPeriodEvent particleTrail(float start, float end, Vec3 startOffset, Vec3 endOffset, float timeInterpolation, int particleCount, float random) {
        // The joint is always the biped left hand, resolved once when the event is built rather
        // than on every tick.
        Joint joint = ((HumanoidArmature) Armatures.BIPED.get()).handL;

        return AnimationEvent.InPeriodEvent.create(start, end, (entityPatch, self, params) -> {
            AnimationPlayer player = entityPatch.getAnimator().getPlayerFor(null);

            float prevElapsedTime = 0;
            if (player != null)
                prevElapsedTime = player.getPrevElapsedTime();

            float elapsedTime = 0;
            if (player != null)
                elapsedTime = player.getElapsedTime();

            // timeInterpolation must be positive. With no animation player, both times stay 0 and
            // the step is 0. A zero divisor gives NaN or infinity, and the negated comparison
            // below also rejects NaN.
            float step = (elapsedTime - prevElapsedTime) / timeInterpolation;

            // A non-positive step would never advance the loop below
            if (!(step > 0.0F))
                return;

            Vec3f trailDirection = new Vec3f(
                    (float) (endOffset.f_82479_ - startOffset.f_82479_),
                    (float) (endOffset.f_82480_ - startOffset.f_82480_),
                    (float) (endOffset.f_82481_ - startOffset.f_82481_)
            );

            // The trail colour follows the flask currently worn in a curio slot, not the type
            // stored on the weapon. Non-players always get the default particle.
            String imbueType = "";
            Entity originalEntity = entityPatch.getOriginal();
            if (originalEntity instanceof Player) {
                Player playerEntity = (Player) originalEntity;
                imbueType = getFlaskTypeFromCurios(playerEntity);
            }
            ParticleOptions particleOptions = getParticleForImbueType(imbueType);

            // Each sample time draws particleCount + 1 points from startOffset to endOffset, with
            // the ends included. For example, prev 0.50, elapsed 0.55 and timeInterpolation 5 give
            // a step of 0.01, so about six sample times. particleCount must be positive, because
            // with zero the single point's ratio is 0/0, which is NaN.
            for (float f = prevElapsedTime; f <= elapsedTime; f += step) {
                for (int i = 0; i <= particleCount; i++) {
                    float ratio = (float) i / (float) particleCount;

                    Vec3f pointOffset = new Vec3f(
                            (float) (startOffset.f_82479_ + trailDirection.x * ratio),
                            (float) (startOffset.f_82480_ + trailDirection.y * ratio),
                            (float) (startOffset.f_82481_ + trailDirection.z * ratio)
                    );

                    // The jitter on each axis lies in [-random/2, random/2).
                    double randX = (Math.random() - 0.5) * random;
                    double randY = (Math.random() - 0.5) * random;
                    double randZ = (Math.random() - 0.5) * random;

                    // The pose is sampled one step ahead of f, so the last sample can fall just
                    // past the current elapsed time.
                    Vec3 worldPos = getJointWorldRawPos(entityPatch, joint, f + step, pointOffset);

                    if (((LivingEntity) entityPatch.getOriginal()).m_9236_().f_46443_) {
                        ((LivingEntity) entityPatch.getOriginal()).m_9236_().m_7106_(
                                particleOptions,
                                worldPos.f_82479_ + randX,
                                worldPos.f_82480_ + randY,
                                worldPos.f_82481_ + randZ,
                                0, 0, 0
                        );
                    }
                }
            }
        }, AnimationEvent.Side.CLIENT);
    }

    /**
     * An empty or unrecognised type gets the default particle.
     */
    private static ParticleOptions getParticleForImbueType(String imbueType) {
        SimpleParticleType f_175834_;
        switch (imbueType) {
            case "flame"  -> f_175834_ = ParticleTypes.f_175834_;
            case "venom"  -> f_175834_ = ParticleTypes.f_123762_;
            case "freeze" -> f_175834_ = ParticleTypes.f_175821_;
            case "spark"  -> f_175834_ = ParticleTypes.f_123808_;
            default       -> f_175834_ = ParticleTypes.f_123809_;
        }
        return f_175834_;
    }

    /**
     * This needs an animation player for the null layer, otherwise requireNonNull throws. The
     * joint transform is moved by the local offset and then rotated about Y by -(yRot + 180)
     * degrees into world orientation. Only its translation column is added to the entity position.
     */
    public static Vec3 getJointWorldRawPos(LivingEntityPatch<?> entityPatch, Joint joint, float time, Vec3f offset) {
        Animator animator = entityPatch.getAnimator();
        LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
        Pose pose = ((DynamicAnimation) Objects.requireNonNull(animator.getPlayerFor(null)).getAnimation().get()).getRawPose(time);
        OpenMatrix4f transformMatrix = entityPatch.getArmature().getBoundTransformFor(pose, joint);
        transformMatrix.translate(offset);
        OpenMatrix4f rotation = new OpenMatrix4f()
                .rotate(-(float) Math.toRadians(entityPatch.getYRot() + 180), new Vec3f(0, 1, 0));
        OpenMatrix4f.mul(rotation, transformMatrix, transformMatrix);
        return new Vec3(
                transformMatrix.m30 + (float) entity.m_20185_(),
                transformMatrix.m31 + (float) entity.m_20186_(),
                transformMatrix.m32 + (float) entity.m_20189_()
        );
    }

    private static void castQinglongShockwave(ServerPlayer serverPlayer) {
        ((AbstractSpell) SpellRegistry.SHOCKWAVE_SPELL.get()).castSpell(serverPlayer.m_284548_(), 8, serverPlayer, CastSource.COMMAND, false);
    }

    /**
     * The play speed is always baseSpeed, whatever entity or animation is passed in.
     */
    public static class SpeedScalableStaticAnimation extends StaticAnimation {
        private float baseSpeed = 1.0f;

        public SpeedScalableStaticAnimation(float transitionTime, boolean isRepeat, AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, AssetAccessor<? extends Armature> armature, float baseSpeed) {
            super(transitionTime, isRepeat, accessor, armature);
            this.baseSpeed = baseSpeed;
        }

        @Override
        public float getPlaySpeed(LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
            return baseSpeed;
        }
    }
}
