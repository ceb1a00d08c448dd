/*
 * Runs a passive skill for the Excalibur weapon as a tick-driven state machine kept in the skill
 * container's synced data: a client key press raises an initial flag, the server checks for full
 * mana and then advances the status through charging, fully charged and ultimate, adding and
 * removing attribute modifiers along the way. A damage listener registered in onInitiate cancels
 * incoming attacks while the enhanced or ultimate animation plays. Client hooks recolour the
 * weapon trail and pick a HUD icon from the same status value. A boolean "no_air_skin" on the held
 * stack's tag controls whether ExcaliburItem.execute runs each tick.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.item.ExcaliburItem;
import com.midevo.littlesun.compat.apotheosis.affixs.ExcaliburAffix;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Vector3d;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.animation.property.TrailInfo;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityDecorations;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ExcaliburPassive extends Skill {
    /**
     * Serves two roles: it keys the damage listener registered in onInitiate and removed in
     * onRemoved, and it keys the armor negation modifier that removeAttributes looks up.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f18-9396-4682-af28-d9f6acbe9c55");
    /**
     * Keys the extra attack damage modifier whose amount comes from the Excalibur affix value.
     */
    private static final UUID DAMAGE_UUID = UUID.fromString("d8201f28-9496-4682-af28-d9f6acbe9c55");

    /**
     * Texture swapped into the weapon trail while the status is not 0.
     */
    public static final ResourceLocation EXCALIBUR_TEXTURE = ResourceLocation.fromNamespaceAndPath("midevo",
            "textures/particle/strail.png");
    /**
     * Key under which the trail modifier is registered in onInitiateClient.
     */
    public static final ResourceLocation EXCALIBUR_TRAIL_MODIFIER = ResourceLocation.fromNamespaceAndPath("midevo",
            "excalibur_trail");

    public ExcaliburPassive(Builder builder) {
        super(builder);
    }

    /**
     * Configured as a weapon passive with infinite duration and no resource cost, so progress is
     * tracked only through the container's data keys.
     */
    public static ExcaliburPassive.Builder createExcaliburPassiveBuilder() {
        return (ExcaliburPassive.Builder) (new ExcaliburPassive.Builder())
                .setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(Skill.ActivateType.DURATION_INFINITE)
                .setResource(Skill.Resource.NONE);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        ItemStack itemStack = ((Player) container.getExecutor().getOriginal()).m_21205_();
        // Starts with the flag false so updateContainer calls ExcaliburItem.execute from the first
        // tick.
        itemStack.m_41784_().m_128379_("no_air_skin", false);
        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
                    // The check reads the animation at the moment of the hit, so the block only
                    // holds for the duration of those two animations.
                    AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator()
                            .getPlayerFor(null).getRealAnimation();
                    if (animation == ExcaliburAnimations.EXCALIBUR_ULTIMATE
                            || animation == ExcaliburAnimations.ENHANCED) {
                        // Cancelling and marking BLOCKED together keeps the damage off the player
                        // while the attack still counts as blocked.
                        event.setCanceled(true);
                        event.setResult(AttackResult.ResultType.BLOCKED);
                        Entity attacker = event.getDamageSource().m_7639_();
                        if (attacker instanceof LivingEntity livingEntity) {
                            LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(livingEntity,
                                    LivingEntityPatch.class);
                            // Attackers without an entity patch, or carrying the stun immunity
                            // effect, are blocked but not forced into the parry break animation.
                            if (livingEntityPatch != null
                                    && !livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                                livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                            }
                        }
                    }
                });
    }

    // Status: 0 idle, 1 charging, 2 fully charged, 3 ultimate in progress
    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        ItemStack stack = ((Player) container.getExecutor().getOriginal()).m_21205_();
        // The flag is set true at charge tick 24 and cleared whenever the status returns to 0, so
        // execute runs only outside that window.
        if (!stack.m_41784_().m_128471_("no_air_skin")) {
            ExcaliburItem.execute(container.getExecutor().getOriginal());
        }
        // Only the server side runs the state machine below and then returns; the key check after
        // it runs on the other side and only writes synced data for the server to act on.
        if (!((Player) container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator()
                    .getPlayerFor(null).getRealAnimation();
            // Ends the ultimate once a different animation is playing: the status goes back to 0
            // and the effect and both modifiers are removed.
            if (animation != null && animation != ExcaliburAnimations.EXCALIBUR_ULTIMATE
                    && container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()) == 3) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_STATUS.get(), 0);
                ItemStack itemStack = ((Player) container.getExecutor().getOriginal()).m_21205_();
                itemStack.m_41784_().m_128379_("no_air_skin", false);
                ((Player) container.getExecutor().getOriginal()).m_21195_(MideVoModMobEffects.EXCALIBUR_ULTIMATE.get());
                removeAttributes(container);
            }
            // Acts on a key press seen by the client, but only from a clean idle state with no
            // leftover charge time.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_INITIAL.get())
                    && container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()) == 0
                    && container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get()) == 0) {
                LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                float currentMana = magicData.getMana();
                float maxMana = (float) livingEntity.m_21051_(AttributeRegistry.MAX_MANA.get()).m_22135_();
                // Allows a one point gap, so with 100 max mana a value of 99.2 starts charging
                // while 98.5 does not.
                if (Math.abs(maxMana - currentMana) <= 1.0F) {
                    // All mana is spent to start charging, and the packet brings the client's mana
                    // display in line.
                    magicData.setMana(0);
                    PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_STATUS.get(), 1);
                    // Clearing leftover modifiers first means each UUID is added at most once.
                    removeAttributes(container);
                    livingEntity.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22118_(new AttributeModifier(EVENT_UUID, "excalibur", 5.0D, AttributeModifier.Operation.ADDITION));
                    ItemStack itemStack = ((Player) container.getExecutor().getOriginal()).m_21205_();
                    float damage = ExcaliburAffix.getExcaliburValue(itemStack);
                    // A near-zero affix value adds no damage modifier at all.
                    if (damage > 0.001D)
                        livingEntity.m_21051_(Attributes.f_22281_).m_22118_(new AttributeModifier(DAMAGE_UUID, "excalibur", damage, AttributeModifier.Operation.ADDITION));
                    container.getExecutor().playAnimationSynchronized(ExcaliburAnimations.ENHANCED, 0.0F);
                }
                // The flag is cleared even when the mana check fails, so another key press is
                // needed to retry.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_INITIAL.get(), false);
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()) == 1) {
                // Counts charge ticks; for example after 24 ticks the flag on the stack is set
                // true and at 300 the status becomes 2.
                int currentChargeTime = container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get()) + 1;
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get(), Integer.valueOf(currentChargeTime));
                if (currentChargeTime == 24) {
                    ItemStack itemStack = ((Player) container.getExecutor().getOriginal()).m_21205_();
                    itemStack.m_41784_().m_128379_("no_air_skin", true);
                }
                if (currentChargeTime >= 300) {
                    LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                    // Once the status is 2, the block below runs in the same call and starts
                    // counting the same timer back down from 300.
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_STATUS.get(), 2);
                    livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(),
                            SoundRegistry.DIVINE_SMITE_WINDUP.get(), SoundSource.PLAYERS, 10.0F, 1.0F);
                    // The effect's 300 tick length matches the countdown in the status 2 block.
                    livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.EXCALIBUR_ULTIMATE.get(), 300, 0));
                }
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()) == 2) {
                // Each tick at status 2 takes one off the timer; starting from 300 the window
                // closes after 300 ticks unless the ultimate is triggered first.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get(),
                        Integer.valueOf(container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get()).intValue() - 1));
                // Using <= 0 rather than == 0 also catches a timer that is already at or below
                // zero.
                if (container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get()).intValue() <= 0) {
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_STATUS.get(), 0);
                    ItemStack itemStack = ((Player) container.getExecutor().getOriginal()).m_21205_();
                    itemStack.m_41784_().m_128379_("no_air_skin", false);
                    removeAttributes(container);
                }
            }
            return;
        }
        // The client only writes synced data here; the server applies the effects on its next
        // update.
        if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
            AssetAccessor<? extends StaticAnimation> animation = container.getExecutor().getAnimator()
                    .getPlayerFor(null).getRealAnimation();
            // Presses are ignored while the ultimate animation is playing.
            if (animation != null && animation == ExcaliburAnimations.EXCALIBUR_ULTIMATE)
                return;
            // A press while idle only raises the flag; the server still has to pass the mana check
            // before charging starts.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()) == 0
                    && !container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_INITIAL.get()).booleanValue()) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_INITIAL.get(), true);
            } else if (container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()) == 2) {
                // Zeroing the timer and the flag makes the state clean for the next press once the
                // server returns the status to 0.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_STATUS.get(), 3);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_TIME_INTENSIFY.get(), 0);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.EXCALIBUR_INITIAL.get(), false);
                container.getExecutor().playAnimationSynchronized(ExcaliburAnimations.EXCALIBUR_ULTIMATE, 0.0F);
            }
        }
    }

    /**
     * Removes each modifier only when one with that UUID is present, so calling this with neither
     * present does nothing.
     */
    private static void removeAttributes(SkillContainer container) {
        if (((Player) container.getExecutor().getOriginal()).m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22111_(EVENT_UUID) != null)
            ((Player) container.getExecutor().getOriginal()).m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22120_(EVENT_UUID);
        if (((Player) container.getExecutor().getOriginal()).m_21051_(Attributes.f_22281_).m_22111_(DAMAGE_UUID) != null)
            ((Player) container.getExecutor().getOriginal()).m_21051_(Attributes.f_22281_).m_22120_(DAMAGE_UUID);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        // Removes the effect, both modifiers and the damage listener so nothing from the skill
        // stays on the player.
        super.onRemoved(container);
        ((Player) container.getExecutor().getOriginal()).m_21195_(MideVoModMobEffects.EXCALIBUR_ULTIMATE.get());
        removeAttributes(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    @OnlyIn(Dist.CLIENT)
    public boolean shouldDraw(SkillContainer container) {
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    public void onInitiateClient(final SkillContainer container) {
        // The modifier reads the status on every lookup, so the trail changes as soon as the
        // synced value changes.
        container.getExecutor().getEntityDecorations()
                .addTrailInfoModifier(EXCALIBUR_TRAIL_MODIFIER,
                        new EntityDecorations.AnimationPropertyModifier<TrailInfo, CapabilityItem>() {
                    @Override
                    public TrailInfo getModifiedValue(TrailInfo val, CapabilityItem object) {
                        if (container.getDataManager()
                                .getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get())
                                .intValue() != 0) {
                            TrailInfo.Builder builder = val.unpackAsBuilder();
                            // Only the lifetime is carried over explicitly; light, colour and
                            // texture are overridden for the warm glowing trail.
                            builder.lifetime(val.trailLifetime());
                            builder.blockLight(6);
                            builder.skyLight(6);
                            builder.r(0.98F);
                            builder.g(0.9F);
                            builder.b(0.6F);
                            builder.texture(ExcaliburPassive.EXCALIBUR_TEXTURE);
                            return builder.create();
                        }
                        return val;
                    }

                    public boolean shouldRemove() {
                        // The modifier drops itself once the executor no longer holds this skill.
                        return container.getExecutor().getSkill(ExcaliburPassive.this) == null;
                    }
                });
    }

    @OnlyIn(Dist.CLIENT)
    public void drawOnGui(BattleModeGui gui, SkillContainer container, GuiGraphics guiGraphics, float x, float y, float partialTick) {
        // The translation by the GUI's sliding progression is confined between this push and the
        // matching pop at the end.
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, gui.getSlidingProgression(), 0.0F);
        int status = container.getDataManager().getDataValue(MideVoSkillDataKeys.EXCALIBUR_STATUS.get()).intValue();
        ResourceLocation texture;
        // Statuses 2 and 3 share the full charge icon; 0 and any other value fall back to the
        // empty icon.
        if (status == 1) {
            texture = ResourceLocation.fromNamespaceAndPath("midevo",
                    "textures/gui/skills/excalibur_charging.png");
        } else if (status == 2 || status == 3) {
            texture = ResourceLocation.fromNamespaceAndPath("midevo",
                    "textures/gui/skills/excalibur_full_charge.png");
        } else {
            texture = ResourceLocation.fromNamespaceAndPath("midevo",
                    "textures/gui/skills/excalibur_empty.png");
        }
        // The icon is drawn 25 units above the given y, sized by the 27 and 50 arguments from an
        // 11 by 20 source.
        guiGraphics.m_280411_(texture, (int) x, (int) y - 25, 27, 50, 0.0F, 0.0F, 11, 20, 11, 20);
        poseStack.m_85849_();
    }

    public static class Builder extends SkillBuilder<ExcaliburPassive> {
    }

    /**
     * A null target returns before any position is computed.
     */
    private void spawnParryFlashParticle(ServerPlayer serverPlayer, Entity target) {
        if (target == null)
            return;
        Vec3 parryPos = getParticlePositionForAnimation(serverPlayer, target);
        // The parry effect and the spark both use the midpoint between player and target.
        ParryingEffek.playParryEffect(serverPlayer.m_284548_(), serverPlayer, parryPos.f_82479_, parryPos.f_82480_, parryPos.f_82481_);
        EFNParticles.ALL_SPARK
                .get().spawnParticleWithArgument(serverPlayer
                .m_284548_(), (player, entity) -> {
            // The spark's position is worked out inside a callback that gets the player and
            // target, using the same midpoint helper.
            Vec3 pos = getParticlePositionForAnimation(player, entity);
            return new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }, HitParticleType.ZERO, serverPlayer, target);
    }

    private Vec3 getParticleArgumentsForAnimation() {
        // Always returns the same vector with 1.2 on the x axis and zero elsewhere.
        return new Vec3(1.2000000476837158D, 0.0D, 0.0D);
    }

    private Vec3 getParticlePositionForAnimation(Entity player, Entity target) {
        // Takes each entity's position raised to 60 percent of its height; a player at y 0 with
        // height 1.8 gives y 1.08.
        Vec3 playerPos = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.6D, 0.0D);
        Vec3 targetPos = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D);
        // Goes halfway from the player point to the target point; with the player point at x 0, y
        // 1.08 and the target at x 4, y 1.2 (height 2.0), the midpoint is x 2, y 1.14.
        Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5D));
        return middlePos;
    }
}
