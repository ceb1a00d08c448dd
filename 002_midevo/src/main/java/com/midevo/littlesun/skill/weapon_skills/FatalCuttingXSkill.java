/*
 * Implements a tachi weapon skill that, when used during one of several tachi combo animations,
 * switches into a matching rushing-tempo animation, or into OLD_TACHI_SKILL1 while the
 * BETTEPARRYING skill is active. onInitiate registers two listeners under EVENT_UUID. The first
 * adds an impact, armor-negation or damage bonus to hits from listed animations and sends a
 * CPApplyShake packet. The second spawns TachiSlash entities when rushing-tempo attack phases end,
 * as long as BLOODTHIRSTY is above zero. updateContainer adds a LIFE_STEAL modifier under the same
 * UUID while BLOODTHIRSTY is positive, and onRemoved drops it along with both listeners. The
 * TEMPO2 and TEMPO4 branches keep their step in the synced TACHI_ATTACK_TIME skill data and share
 * that one key.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.littlesun.entity.TachiSlash.TachiSlash;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.google.common.collect.Maps;
import com.nameless.impactful.capabilities.ImpactfulCap;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class FatalCuttingXSkill extends WeaponInnateSkill {
    /**
     * Keys both event listeners and the LIFE_STEAL modifier, so onRemoved can find and drop all
     * three by this one id.
     */
    private static final UUID EVENT_UUID = UUID.fromString("7a6ccefe-2212-4bf6-8fe3-ee4b175902a3");
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>(){});

    /**
     * Maps the animation the player is in when the skill fires to the rushing animation
     * executeOnServer plays; checkExecuteCondition also needs the current animation to be one of
     * these keys.
     */
    private final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends AttackAnimation>> RushingTempoAnimation = Maps.newHashMap();
    // 1 = impact, 2 = armor negation, 3 = damage, 4 = one of the three at random
    private final Map<AssetAccessor<? extends StaticAnimation>, Integer> TachiSlashAnimationGain = Maps.newHashMap();

    /**
     * The gain map also lists BRIGHT_MOON and OLD_TACHI_SKILL2 animations, which are not values of
     * RushingTempoAnimation, so hits from those get a bonus even when this skill did not start
     * them.
     */
    public FatalCuttingXSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
        RushingTempoAnimation.clear();
        TachiSlashAnimationGain.clear();

        RushingTempoAnimation.put(AnimationsX.TACHI_AUTO1, MideVoAnimations.RUSHING_TEMPO1);
        RushingTempoAnimation.put(AnimationsX.TACHI_AUTO2, MideVoAnimations.RUSHING_TEMPO2);
        RushingTempoAnimation.put(AnimationsX.TACHI_AUTO3, MideVoAnimations.RUSHING_TEMPO3);
        RushingTempoAnimation.put(ExtraAnimations.TACHI_AUTO4, MideVoAnimations.RUSHING_TEMPO4);
        RushingTempoAnimation.put(ExtraAnimations.TACHI_AUTO5, MideVoAnimations.RUSHING_TEMPO5);
        // AnimationsX.RUSHING_TEMPO3 is a different asset from MideVoAnimations.RUSHING_TEMPO3, so
        // the air slash path rolls the random gain 4 instead of gain 2 and spawns no slash entity
        // at phase end.
        RushingTempoAnimation.put(ExtraAnimations.TACHI_AIR_SLASH, AnimationsX.RUSHING_TEMPO3);
        RushingTempoAnimation.put(AnimationsX.TACHI_DASH, ExtraAnimations.RUSHING_DASH);

        TachiSlashAnimationGain.put(MideVoAnimations.RUSHING_TEMPO1, 1);
        TachiSlashAnimationGain.put(MideVoAnimations.RUSHING_TEMPO2, 4);
        TachiSlashAnimationGain.put(MideVoAnimations.RUSHING_TEMPO3, 2);
        TachiSlashAnimationGain.put(MideVoAnimations.RUSHING_TEMPO4, 2);
        TachiSlashAnimationGain.put(MideVoAnimations.RUSHING_TEMPO5, 3);
        TachiSlashAnimationGain.put(ExtraAnimations.RUSHING_DASH, 4);
        TachiSlashAnimationGain.put(AnimationsX.RUSHING_TEMPO3, 4);

        TachiSlashAnimationGain.put(MideVoAnimations.BRIGHT_MOON1_STRENGTHEN, 1);
        TachiSlashAnimationGain.put(MideVoAnimations.BRIGHT_MOON2_STRENGTHEN, 2);
        TachiSlashAnimationGain.put(MideVoAnimations.BRIGHT_MOON3_STRENGTHEN, 3);

        TachiSlashAnimationGain.put(MideVoAnimations.OLD_TACHI_SKILL2, 3);
    }

    @Override
    public boolean canExecute(SkillContainer container) {
        // isHoldingWeapon narrows the base check to a held item whose capability reports an innate
        // skill for this executor.
        return super.canExecute(container) && isHoldingWeapon(container);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Runs on each damage event the executor deals; nothing happens unless the hit's animation
        // is a key of TachiSlashAnimationGain.
        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT,
                EVENT_UUID,
                (event -> {

                    // The bonus formulas multiply by blood + 1, so with BLOODTHIRSTY at 0 only the
                    // base amount applies, and at 1 it doubles.
                    float blood = (float) ((Player) container.getExecutor().getOriginal()).m_21133_(MideVoAttribute.BLOODTHIRSTY.get());
                    AssetAccessor<? extends StaticAnimation> damageAnimation = event.getDamageSource().getAnimation();
                    // Read from the event's player patch, so the bonus scales with the attacker's
                    // own value, not the target's.
                    float health = event.getPlayerPatch().getOriginal().m_21233_();
                    if (TachiSlashAnimationGain.containsKey(damageAnimation)) {
                        if (container.getExecutor().getOriginal() instanceof ServerPlayer serverPlayer) {
                            // Sends the shake only when the executor is a ServerPlayer; with
                            // intensity 3, time 6, frequency 1, time2 3 the packet is built as (6,
                            // 3.0, 1.0, 3).
                            Impactfulhuh(serverPlayer, 3, 6 , 1, 3);
                        }

                        int gain = TachiSlashAnimationGain.get(damageAnimation);

                        // Code 4 is replaced by nextInt(3) + 1, giving 1, 2 or 3 with equal chance
                        // on every hit.
                        if (gain == 4) {
                            Random random = new Random();
                            gain = random.nextInt(3) + 1;
                        }

                        // Exactly one branch runs per hit. Example with health 20 and blood 0:
                        // impact adds 0.5 + 0.4 = 0.9, armor negation adds 5 + 3 = 8, damage adds
                        // 2 + 0.8 = 2.8.
                        if (gain == 1) {
                            event.getDamageSource().attachImpactModifier(ValueModifier.adder((0.5F + (health * 0.02F)) * (blood + 1)));
                        }
                        if (gain == 2) {
                            event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder((5F + (health * 0.15F)) * (blood + 1)));
                        }
                        if (gain == 3) {
                            event.getDamageSource().attachDamageModifier(ValueModifier.adder((2F + (health * 0.04F)) * (blood + 1)));
                        }

                    }
                })
        );
        // Registered under the same UUID as the damage listener but for a different event type, so
        // both coexist and are removed separately.
        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT,
                EVENT_UUID,
                (event -> {
                    ServerPlayerPatch serverPlayerPatch = event.getPlayerPatch();
                    SkillContainer passiveSkillContainer = serverPlayerPatch.getSkill(SkillSlots.WEAPON_PASSIVE);
                    // Without a weapon passive container no slash is spawned, even when
                    // BLOODTHIRSTY is positive.
                    if (passiveSkillContainer == null) {
                        return;
                    }
                    AssetAccessor<? extends StaticAnimation> damageAnimation = event.getAnimation();
                    // Only the five MideVo tempo animations count; RUSHING_DASH and
                    // AnimationsX.RUSHING_TEMPO3 never spawn a slash here.
                    boolean isSkillAnimation = damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO1) ||
                            damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO2) ||
                            damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO3) ||
                            damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO4) ||
                            damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO5);
                    double blood = ((Player) container.getExecutor().getOriginal()).m_21133_(MideVoAttribute.BLOODTHIRSTY.get());
                    if (blood > 0 && isSkillAnimation) {
                        // The number is a pitch in degrees, handed through createTachiSlashEntity
                        // to setAngle2.
                        if (damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO1)) {
                            createTachiSlashEntity(event.getPlayerPatch(), 135);
                        } else if (damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO3)) {
                            createTachiSlashEntity(event.getPlayerPatch(), 190);
                        } else if (damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO5)) {
                            createTachiSlashEntity(event.getPlayerPatch(), 40);
                        } else if (damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO2)) {
                            // TEMPO2 alternates on the shared counter: 0 gives pitch 30 and sets
                            // 1, anything else gives 140 and sets 0.
                            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get()) == 0) {
                                createTachiSlashEntity(event.getPlayerPatch(), 30);
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get(), 1);
                            } else {
                                createTachiSlashEntity(event.getPlayerPatch(), 140);
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get(), 0);
                            }
                        } else if (damageAnimation.equals(MideVoAnimations.RUSHING_TEMPO4)) {
                            // TEMPO4 steps through the counter: 0 gives 140 and sets 1, 1 gives 30
                            // and sets 2, 2 gives 0 and leaves it at 2; any other value spawns
                            // nothing.
                            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get()) == 0) {
                                createTachiSlashEntity(event.getPlayerPatch(), 140);
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get(), 1);
                            } else if (container.getDataManager().getDataValue(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get()) == 1) {
                                createTachiSlashEntity(event.getPlayerPatch(), 30);
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get(), 2);
                            } else if (container.getDataManager().getDataValue(MideVoSkillDataKeys.TACHI_ATTACK_TIME.get()) == 2) {
                                createTachiSlashEntity(event.getPlayerPatch(), 0);
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        PlayerPatch<?> playerPatch = container.getExecutor();
        // An active BETTEPARRYING skill takes priority over the combo mapping and plays
        // OLD_TACHI_SKILL1 from any animation.
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
        if (isGuardActive) {
            playerPatch.playAnimationSynchronized(MideVoAnimations.OLD_TACHI_SKILL1, 0.05F);
        } else if (RushingTempoAnimation.containsKey(container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation())) {
            playerPatch.playAnimationSynchronized(RushingTempoAnimation.get(playerPatch.getAnimator().getPlayerFor(null).getRealAnimation()), 0.0F);
        }
        // The base execution runs in every branch, after any animation has been started.
        super.executeOnServer(container, args);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // Only runs the attribute work when m_5776_ on the executor's level returns false.
        if (!((Player) container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            if (((Player) container.getExecutor().getOriginal()).m_21133_(MideVoAttribute.BLOODTHIRSTY.get()) > 0) {
                // The lookup by EVENT_UUID makes the 0.04 LIFE_STEAL addition happen at most once
                // per player. It stays in place until onRemoved, even if BLOODTHIRSTY later drops
                // to zero.
                if (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.LIFE_STEAL.get()).m_22111_(EVENT_UUID) == null) {
                    ((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.LIFE_STEAL.get()).m_22125_(new AttributeModifier(
                            EVENT_UUID, "LIFE_STEAL",
                            0.04,
                            AttributeModifier.Operation.ADDITION)
                    );
                }
            }
        }
    }

    /**
     * True when the current animation is a combo key and the entity state allows a skill while in
     * action, or whenever BETTEPARRYING is active regardless of state.
     */
    public boolean checkExecuteCondition(SkillContainer container) {
        EntityState playerState = container.getExecutor().getEntityState();
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
        return (RushingTempoAnimation.containsKey(container.getExecutor().getAnimator().getPlayerFor(null).getAnimation()) && playerState.canUseSkill() && playerState.inaction()) || isGuardActive;
    }


    /**
     * The packet takes its arguments in a different order from this method: time, intensity,
     * frequency, time2.
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2) {
        NetWorkManger.sendToPlayer(new CPApplyShake(time, (float)intensity, (float) frequency, time2), serverPlayer);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Removes the modifier only if one is present under EVENT_UUID, then unregisters both
        // listeners by event type and the same UUID.
        if (((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.LIFE_STEAL.get()).m_22111_(EVENT_UUID) != null) {
            ((Player) container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.LIFE_STEAL.get()).m_22120_(EVENT_UUID);
        }
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);
    }

    /**
     * Checks the stack m_21205_ returns, so any item reporting an innate skill for this executor
     * passes, not only tachi items.
     */
    private boolean isHoldingWeapon(SkillContainer container) {
        ItemStack itemstack = ((Player)container.getExecutor().getOriginal()).m_21205_();
        return EpicFightCapabilities.getItemStackCapability(itemstack).getInnateSkill(container.getExecutor(), itemstack) != null;
    }

    /**
     * Spawns a TachiSlash at the entity's position facing the patch's Y rotation plus 90 degrees.
     * Nothing is created when the entity's level is null.
     */
    public static void createTachiSlashEntity(LivingEntityPatch livingEntityPatch, float pitchDeg) {
        if (livingEntityPatch.getOriginal().m_9236_() != null) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        Level level = livingEntity.m_9236_();

        double offsetX = 0;
        double offsetY = 0;

        TachiSlash slashEntity = new TachiSlash(level, livingEntity);

        float epicYRot = livingEntityPatch.getYRot();
        // Example: a patch Y rotation of 0 gives 90 degrees, which becomes about 1.5708 radians
        // below.
        float correctedYRot = epicYRot + 90f;

        float correctedYRotRad = (float)Math.toRadians(correctedYRot);
        float correctedPitch = 0f;
        float pitchRad = (float)Math.toRadians(correctedPitch);

        slashEntity.m_146922_(correctedYRot);
        // The entity's own pitch is fixed at 0; the requested tilt is passed only through
        // setAngle2.
        slashEntity.m_146926_(correctedPitch);

        Vec3 spawnPos = livingEntity.m_20182_().m_82520_(offsetX, offsetY, 0); // 纯水平偏移
        slashEntity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

        // shoot and setAngle receive the yaw in radians, while setAngle2 on the next lines
        // receives pitchDeg still in degrees.
        slashEntity.shoot(0, correctedYRotRad, 0.0F);
        slashEntity.setAngle(correctedYRotRad);
        slashEntity.setAngle2(pitchDeg);
        // The entity only appears in the world once this call adds it, after its rotation,
        // position and angles are set.
        level.m_7967_(slashEntity);
        }
    }


}
