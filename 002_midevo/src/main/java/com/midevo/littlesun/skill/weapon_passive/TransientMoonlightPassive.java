/*
 * A weapon passive that runs a sheath stance, mana-priced moonveil slashes and an evade window
 * through listeners on the player's event listener. onInitiate registers six listeners and
 * onRemoved unregisters them. State is shared through synced flags in the skill's data manager,
 * chiefly MOONVEIL_SHEATH, and through attribute modifiers keyed by two fixed UUIDs.
 * setConsumption attaches those modifiers and plays the sheath animation when the sheath flag is
 * set. Actions, item use and onReset take them off again. Slash animations spend mana when they
 * begin, a successful dodge refunds a little, and hits taken mid-slash can be cancelled, which
 * flags an afterimage drawn in updateContainer.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.MoonveilAnimations;
import com.midevo.littlesun.entity.MoonveilSlash.MoonveilSlashHorizontal;
import com.midevo.littlesun.entity.MoonveilSlash.MoonveilSlashVertical;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.guhao.stars.regirster.StarsSounds;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.client.events.engine.ControlEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class TransientMoonlightPassive extends Skill {
    /**
     * All six listeners are registered under this one key, so onRemoved unregisters each of them
     * by its event type plus this UUID.
     */
    private static final UUID EVENT_UUID = UUID.fromString("9293b3a1-7dc5-4763-82ef-f4fe8a4dcc0d"); // 监听器uuid
    /**
     * Key of the crit-chance modifier; setConsumption checks whether a modifier with this key
     * exists, so the sheath bonuses are only attached once per sheath.
     */
    private static final UUID CRITICAL_HIT_UUID = UUID.fromString("60eb77dc-e31a-4c51-9b97-e6becd04801d");
    /**
     * Paired with a MULTIPLY_TOTAL amount of -0.5, which halves the total, for example 0.1 becomes
     * 0.05.
     */
    private static final UUID MOVEMENT_SPEED_UUID = UUID.fromString("590760a1-7629-41aa-9599-e4662905d398"); // 移动速度

    /**
     * Spent only when current mana is strictly above it: 40 mana leaves 7, while exactly 33 spends
     * nothing and the slash flag stays unset.
     */
    private static final float MANA_COST = 33F;
    /**
     * Refunded on each successful dodge, capped at the player's max mana.
     */
    private static final float MANA_RECOVERY = 3F;

    public TransientMoonlightPassive(Builder builder) {
        super(builder);
    }

    /**
     * The skill is a ONE_SHOT weapon passive whose resource is COOLDOWN; consumption is repurposed
     * by setConsumption to trigger the sheath.
     */
    public static Builder createTransientMoonlightPassiveBuilder() {
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(ActivateType.ONE_SHOT).setResource(Resource.COOLDOWN);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

        // Any server-side action ends the stance: the speed modifier key goes to m_22120_ at once,
        // and consumption and stack are zeroed.
        container.getExecutor().getEventListener().
                addEventListener(PlayerEventListener.EventType.ACTION_EVENT_SERVER, EVENT_UUID,
                        (event) -> {
                            LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();

                            // m_21051_ can return null when the entity lacks the attribute, so
                            // each call is guarded.
                            if (livingEntity.m_21051_(Attributes.f_22279_) != null) {
                                livingEntity.m_21051_(Attributes.f_22279_).m_22120_(MOVEMENT_SPEED_UUID);
                            }

                            // When not sheathed, the crit-modifier call is handed to execute on
                            // the object m_7654_ returns, and the flag is checked again inside
                            // because it may have changed before the task runs.
                            if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())) {
                                ((Player) container.getExecutor().getOriginal()).m_9236_().m_7654_().
                                        execute(() -> {
                                            if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())) {
                                                if (livingEntity.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get()) != null) {
                                                    livingEntity.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get()).m_22120_(CRITICAL_HIT_UUID);
                                                }
                                            }
                                        });
                            }

                            // Resetting consumption here goes through setConsumption with 0, which
                            // is below the 0.01 threshold, so the non-sheathed cleanup branch is
                            // skipped.
                            container.getSkill().setConsumptionSynchronize(container, 0F);
                            container.getSkill().setStackSynchronize(container, 0);
                        }
                );

        container.getExecutor().getEventListener().
                addEventListener(PlayerEventListener.EventType.SERVER_ITEM_USE_EVENT, EVENT_UUID,
                        (event) -> {
                            // Using an item clears both modifiers and the vertical flag, then runs
                            // onReset to drop the sheath flags.
                            removeAttributeModifiers((LivingEntity) event.getPlayerPatch().getOriginal(), container);
                            this.onReset(container);
                        }
                );

        container.getExecutor().getEventListener().
                addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID,
                        (event) -> {
                            StaticAnimation eventAnimation = event.getAnimation();
                            // Guard-hit and parry animations seed the basic attack combo counter,
                            // 1 for the left or first hit and 2 for the right or second, so the
                            // next basic attack continues from that step.
                            if (event.getAnimation() == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER.get()
                                    || event.getAnimation() == DuelGuardAnimation.PARRY_LEFT.get()) {
                                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 1);
                            } else if (event.getAnimation() == DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER.get()
                                    || event.getAnimation() == DuelGuardAnimation.PARRY_RIGHT.get()) {
                                SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
                                SkillDataManager basicAttackData = basicAttackContainer.getDataManager();
                                basicAttackData.setDataSync(SkillDataKeys.COMBO_COUNTER.get(), 2);
                            }

                            LivingEntity livingEntity = (LivingEntity) event.getPlayerPatch().getOriginal();

                            // Starting either moonveil slash costs mana; the client is sent a
                            // SyncManaPacket so its mana display matches the server.
                            if (eventAnimation == MoonveilAnimations.MOONVEIL_VERTICAL.get()
                                    || eventAnimation == MoonveilAnimations.MOONVEIL_HORIZONTAL.get()) {
                                MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                                float currentMana = magicData.getMana();

                                if (currentMana > MANA_COST) {
                                    magicData.setMana(currentMana - MANA_COST);
                                    PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                                    // MOONVEIL_SLASH is set only when the mana was paid; a slash
                                    // begun with too little mana still plays but leaves this flag
                                    // untouched.
                                    container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SLASH.get(), true);
                                }
                            }
                        }
                );

        container.getExecutor().getEventListener().
                addEventListener(PlayerEventListener.EventType.DODGE_SUCCESS_EVENT, EVENT_UUID,
                        (event) -> {
                            LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                            MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                            float currentMana = magicData.getMana();
                            // Example: 98 current and 100 max gives min(101, 100) = 100.
                            double maxMana = livingEntity.m_21133_(AttributeRegistry.MAX_MANA.get());
                            magicData.setMana(Math.min(currentMana + MANA_RECOVERY, (float) maxMana));
                            PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                        }
                );

        container.getExecutor().getEventListener().
                addEventListener(PlayerEventListener.EventType.MOVEMENT_INPUT_EVENT, EVENT_UUID,
                        (event -> {
                            // Runs on the client, hence the cast to LocalPlayerPatch; while
                            // sheathed, each movement input writes false through m_6858_, -1 to
                            // f_108583_ and releases the sprint key state, so sprinting stays off.
                            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())) {
                                LocalPlayer localPlayer = ((LocalPlayerPatch) (Object) event.getPlayerPatch()).getOriginal();
                                localPlayer.m_6858_(false);
                                localPlayer.f_108583_ = -1;
                                ControlEngine.setSprintingKeyStateNotDown();
                            }
                        })
                );

        container.getExecutor().getEventListener().
                addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID,
                        (event -> {
                            LivingEntity entity = (LivingEntity) container.getExecutor().getOriginal();
                            // The hit is evaded only while a moonveil slash is the real current
                            // animation, the entity state level is 1, and isBlockableSource
                            // accepts the source.
                            int phaseLevel = event.getPlayerPatch().getEntityState().getLevel();
                            AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                            if (currentAnim != null && phaseLevel == 1
                                    && (currentAnim == MoonveilAnimations.MOONVEIL_VERTICAL || currentAnim == MoonveilAnimations.MOONVEIL_HORIZONTAL)
                                    && isBlockableSource(event.getDamageSource())
                            ) {
                                // The afterimage flag is synced so the client-side updateContainer
                                // can draw the effect once; the event is cancelled and reported as
                                // MISSED.
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_WHITE_AFTERIMAGE.get(), true);
                                event.getPlayerPatch().playSound(StarsSounds.FORESIGHT.get(), -0.05F, 0.1F);
                                event.setCanceled(true);
                                event.setResult(AttackResult.ResultType.MISSED);
                            }
                        })
                );
    }


    /**
     * Returns true unless the source carries either of the two vanilla damage-type tags or Epic
     * Fight's BYPASS_DODGE tag.
     */
    private static boolean isBlockableSource(DamageSource damageSource) {
        return !damageSource.m_269533_(DamageTypeTags.f_268738_) && !damageSource.m_269533_(DamageTypeTags.f_268415_) && !damageSource.m_269533_(EpicFightDamageTypeTags.BYPASS_DODGE);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // Only acts when the level's f_46443_ flag holds and the afterimage flag is set; clearing
        // the flag afterwards makes it one particle per evaded hit.
        if (((Player) container.getExecutor().getOriginal()).m_9236_().f_46443_ && container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_WHITE_AFTERIMAGE.get())) {
            LivingEntity entity = (LivingEntity) container.getExecutor().getOriginal();
            // the afterimage particle takes the entity id through its x speed
            entity.m_9236_().m_7106_((ParticleOptions) EpicFightParticles.WHITE_AFTERIMAGE.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Double.longBitsToDouble(entity.m_19879_()), 0.0D, 0.0D);
            container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_WHITE_AFTERIMAGE.get(), false);
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
        // Modifiers are cleared before the listeners go, so removing the skill does not leave the
        // sheath crit or speed change behind.
        removeAttributeModifiers(livingEntity, container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ACTION_EVENT_SERVER, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SERVER_ITEM_USE_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DODGE_SUCCESS_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.MOVEMENT_INPUT_EVENT, EVENT_UUID);
    }

    public void onReset(SkillContainer container) {
        // Server only; the sheath flags, including MOONVEIL_SHEATH_REAL and
        // MOONVEIL_SHEATH_CUT_OFF, are cleared only if currently sheathed, but consumption is
        // zeroed either way.
        if (!container.getExecutor().isLogicalClient()) {
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH.get(), false);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get(), false);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get(), false);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_VERTICAL.get(), false);
                // Passing false to modifyLivingMotionByCurrentItem follows each change to the
                // sheath flag so motion matches the new stance.
                container.getServerExecutor().modifyLivingMotionByCurrentItem(false);
            }

            container.getSkill().setConsumptionSynchronize(container, 0F);
        }
    }

    @Override
    public void setConsumption(SkillContainer container, float value) {
        // Server only; the client just forwards to super.
        if (!container.getExecutor().isLogicalClient()) {
            // When sheathed and no crit modifier keyed by CRITICAL_HIT_UUID exists yet, this adds
            // +1.0 crit chance by ADDITION and -0.5 MULTIPLY_TOTAL movement speed, syncs the flag,
            // updates living motion and plays the sheath animation.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())) {
                LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                AttributeInstance attribute = livingEntity.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get());
                if (attribute.m_22111_(CRITICAL_HIT_UUID) == null) {
                    livingEntity.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get())
                            .m_22118_(new AttributeModifier(CRITICAL_HIT_UUID, "retract_into_the_MOONVEIL_SHEATH", 1.0D, AttributeModifier.Operation.ADDITION));
                    livingEntity.m_21051_(Attributes.f_22279_)
                            .m_22118_(new AttributeModifier(MOVEMENT_SPEED_UUID, "retract_into_the_MOONVEIL_SHEATH", -0.5D, AttributeModifier.Operation.MULTIPLY_TOTAL));
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH.get(), true);
                    container.getServerExecutor().modifyLivingMotionByCurrentItem(false);
                    container.getServerExecutor().playAnimationSynchronized(MoonveilAnimations.MOONVEIL_SHEATH, 0.0F);
                }
            } else {
                // Outside the sheath, any value of at least 0.01 takes off both modifiers and the
                // REAL, CUT_OFF and VERTICAL flags; 0, as sent by the action listener and onReset,
                // does not.
                if (value >= 0.01d) {
                    if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.MOONVEIL_SHEATH.get())) {
                        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                        removeAttributeModifiers(livingEntity, container);

                        container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_REAL.get(), false);
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_SHEATH_CUT_OFF.get(), false);
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_VERTICAL.get(), false);
                    }
                }
            }
        }
        // The value is always stored by super, after either branch has run.
        super.setConsumption(container, value);
    }


    /**
     * Cooldown recovers 1 per second only while the player is not in an action and not holding any
     * input; otherwise it is frozen.
     */
    public float getCooldownRegenPerSecond(PlayerPatch<?> playerPatch) {
        return (!playerPatch.getEntityState().inaction() && !playerPatch.isHoldingAny()) ? 1.0F : 0.0F;
    }

    public boolean shouldDeactivateAutomatically(PlayerPatch<?> executor) {
        return true;
    }

    /**
     * Empty builder that binds SkillBuilder to this skill type for the static factory above.
     */
    public static class Builder
            extends SkillBuilder<TransientMoonlightPassive> {
    }

    /**
     * Each attribute instance is null-checked, so this can run on entities lacking crit chance;
     * the vertical flag is cleared regardless.
     */
    private static void removeAttributeModifiers(LivingEntity livingEntity, SkillContainer container) {
        if (livingEntity.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get()) != null) {
            livingEntity.m_21051_(ALObjects.Attributes.CRIT_CHANCE.get()).m_22120_(CRITICAL_HIT_UUID);
        }
        if (livingEntity.m_21051_(Attributes.f_22279_) != null) {
            livingEntity.m_21051_(Attributes.f_22279_).m_22120_(MOVEMENT_SPEED_UUID);
        }

        container.getDataManager().setDataSync(MideVoSkillDataKeys.MOONVEIL_VERTICAL.get(), false);
    }

    /**
     * Spawns the vertical slash in the caster's Level when that Level is not null, aimed along the
     * patch's yaw plus 90 degrees with the given pitch negated.
     */
    public static void createMoonveilSlashVerticalEntity(LivingEntityPatch livingEntityPatch, float pitchDeg) {
        if (livingEntityPatch.getOriginal().m_9236_() != null) {
            LivingEntity livingEntity = livingEntityPatch.getOriginal();
            Level level = livingEntity.m_9236_();
            MoonveilSlashVertical slashEntity = new MoonveilSlashVertical(level, livingEntity);
            float epicYRot = livingEntityPatch.getYRot();
            // Example: a patch yaw of 0 gives 90 degrees, about 1.5708 radians; pitchDeg 20
            // becomes -20, about -0.349 radians.
            float correctedYRot = epicYRot + 90.0F;
            float correctedYRotRad = (float) Math.toRadians((double) correctedYRot);
            float correctedPitch = -pitchDeg;
            float pitchRad = (float) Math.toRadians((double) correctedPitch);
            slashEntity.m_146922_(correctedYRot);
            slashEntity.m_146926_(correctedPitch);
            // The vertical slash starts 3.5 blocks below the vector m_20182_ returns, for players
            // and other entities alike.
            Vec3 spawnPos = livingEntity.m_20182_().m_82520_(0.0D, (double) -3.5F, 0.0D);
            slashEntity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            // The same radian yaw is passed to shoot and setAngle so the flight direction and the
            // drawn angle agree.
            slashEntity.shoot(0.0F, correctedYRotRad, pitchRad);
            slashEntity.setAngle(correctedYRotRad);
            level.m_7967_(slashEntity);
        }
    }

    /**
     * Same aiming as the vertical helper, but spawned above the caster.
     */
    public static void createMoonveilSlashHorizontalEntity(LivingEntityPatch livingEntityPatch, float pitchDeg) {
        if (livingEntityPatch.getOriginal().m_9236_() != null) {
            LivingEntity livingEntity = livingEntityPatch.getOriginal();
            MoonveilSlashHorizontal slashEntity = new MoonveilSlashHorizontal(livingEntity.m_9236_(), livingEntity);
            float epicYRot = livingEntityPatch.getYRot();
            float correctedYRot = epicYRot + 90.0F;
            float correctedYRotRad = (float) Math.toRadians((double) correctedYRot);
            float correctedPitch = -pitchDeg;
            float pitchRad = (float) Math.toRadians((double) correctedPitch);
            slashEntity.m_146922_(correctedYRot);
            slashEntity.m_146926_(correctedPitch);
            // Players get the slash 1.0 above the vector m_20182_ returns; other entities get 1.0
            // - 0.6 = 0.4 above.
            Vec3 spawnPos = livingEntity.m_20182_().m_82520_(0.0D, (double) 1.0F, 0.0D);
            if (livingEntityPatch instanceof PlayerPatch) {
                slashEntity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            } else {
                slashEntity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ - 0.6D, spawnPos.f_82481_);
            }
            slashEntity.shoot(0.0F, correctedYRotRad, pitchRad);
            slashEntity.setAngle(correctedYRotRad);
            livingEntity.m_9236_().m_7967_(slashEntity);
        }
    }
}
