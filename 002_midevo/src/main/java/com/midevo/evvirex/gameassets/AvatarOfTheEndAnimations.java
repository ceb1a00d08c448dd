/*
 * Registers six Epic Fight attack animations, four combo steps and two plunges. Each is built by a
 * lambda handed to the builder's nextAccessor and stored in a public static accessor field, so
 * registerAllAnimations must run before any field is read. Timed events attached to each animation
 * drive the side effects. Server-side events hand the entity new weapon stacks whose tags carry an
 * imbue type and expiry, or play sounds. Client-side events spawn flame effects half a block out
 * along the entity's facing. The later combo steps share one damage profile, and the plunges use a
 * heavier one.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.gameassets.EFXAnimationEvents;
import com.midevo.evvirex.client.effek.SoulFlameBurstEffek;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.valkyrie_queen.ValkyrieQueenAI;
import com.midevo.littlesun.events.attribute_enchantment.AttributeEnchantmentEvent;
import com.midevo.littlesun.utils.TacticalImbuements;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.hm.efn.client.effek.Flame2Effek;
import com.hm.efn.client.sound.EFNSounds;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

// Avatar of the End combo animations
public class AvatarOfTheEndAnimations {


    /**
     * Each of these six accessors stays null until registerAllAnimations assigns it, and that
     * method is the only place in this class that writes them.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> AVATAR_OF_THE_END_1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> AVATAR_OF_THE_END_2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> AVATAR_OF_THE_END_3;
    public static AnimationManager.AnimationAccessor<AttackAnimation> AVATAR_OF_THE_END_4;
    public static AnimationManager.AnimationAccessor<AttackAnimation> PLUNGED_1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> PLUNGED_2;

    /**
     * Each nextAccessor call pairs a path string with a lambda that receives the accessor and
     * returns the AttackAnimation bound to it. The result is stored in the matching field, so
     * every animation is wired to its own accessor.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // The first step uses a null collider on the toolR joint. newTimePair(0, 10) with
        // addStateRemoveOld holds CAN_BASIC_ATTACK at false for the whole 0–10 span.
        // NO_GRAVITY_TIME covers the same 0–10 range, so both windows end together at the 10F that
        // closes the constructor's timings.
        AVATAR_OF_THE_END_1 = builder.nextAccessor("biped/avatar_of_the_end/avatar_of_the_end_1",
                (accessor) -> {
                    return new AttackAnimation(0.05F, 0F, 0.5F,
                            0.67F, 10F,
                            null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F).newTimePair(0, 10).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false).addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                            .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F).addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0, 10))
                            .addEvents(AnimationEvent.InTimeEvent.create(5.47F, (entitypatch, self, params) -> {
                                // At 5.47 on the server, two stacks are built rather than one
                                // shared instance, so each hand gets its own object and its own
                                // tag.
                                ItemStack frost1 = new ItemStack(MideVoModItems.GHOSTSWORD.get());
                                ItemStack frost2 = new ItemStack(MideVoModItems.GHOSTSWORD.get());
                                // Each tag gets three keys. imbueExpire is the m_46467_ value plus
                                // 2000L, so a reading of 12000 stores 14000, while maxImbueTime
                                // stores the 2000 span itself. Change both numbers together to
                                // keep expiry and span consistent.
                                CompoundTag tag1 = frost1.m_41784_();
                                tag1.m_128359_("imbueType", "venom");
                                tag1.m_128356_("imbueExpire", entitypatch.getOriginal().m_9236_().m_46467_() + 2000L);
                                tag1.m_128405_("maxImbueTime", 2000);
                                CompoundTag tag2 = frost2.m_41784_();
                                tag2.m_128359_("imbueType", "venom");
                                tag2.m_128356_("imbueExpire", entitypatch.getOriginal().m_9236_().m_46467_() + 2000L);
                                tag2.m_128405_("maxImbueTime", 2000);

                                // m_21008_ is called once per hand with its matching stack, so the
                                // main and off hand receive the venom imbue in the same event.
                                entitypatch.getOriginal().m_21008_(InteractionHand.MAIN_HAND, frost1);
                                entitypatch.getOriginal().m_21008_(InteractionHand.OFF_HAND, frost2);
                            }, AnimationEvent.Side.SERVER))


                    ;
                }
        );
        // The second step is a single-phase swing whose timings end at 2.36, matching
        // newTimePair(0, 2.36F). Damage is multiplied by 1.6 (a base of 10 becomes 16), impact
        // gains 2, armor negation gains 15, stun is HOLD, and sweeping-edge extra damage is
        // created from an empty float array. It sets no STOP_MOVEMENT or NO_GRAVITY_TIME, unlike
        // steps one and four.
        AVATAR_OF_THE_END_2 = builder.nextAccessor("biped/avatar_of_the_end/avatar_of_the_end_2",
                (accessor) -> {
                    return new AttackAnimation(0.05F, 0F, 0.5F,
                            0.67F, 2.36F,
                            null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2))
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15))
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
                            .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F).newTimePair(0, 2.36F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)

                            .addEvents(AnimationEvent.InTimeEvent.create(1.1F, (entitypatch, self, params) -> {
                                // At 1.1 on the server, only the main hand is given a new stack
                                // here. The off hand is not touched by this event, so it keeps
                                // whatever was there before, such as the stack from step one.
                                LivingEntity livingEntity = entitypatch.getOriginal();
                                ItemStack wusong = new ItemStack(MideVoModItems.WUSONG.get());
                                // Same three-key imbue tag as step one, with type freeze and the
                                // same 2000 span.
                                CompoundTag tag1 = wusong.m_41784_();
                                tag1.m_128359_("imbueType", "freeze");
                                tag1.m_128356_("imbueExpire", livingEntity.m_9236_().m_46467_() + 2000L);
                                tag1.m_128405_("maxImbueTime", 2000);

                                livingEntity.m_21008_(InteractionHand.MAIN_HAND, wusong);
                            }, AnimationEvent.Side.SERVER));

                }
        );
        // The third step has two phases. Phase 0 runs 0–0.75 on toolR with a null collider. Phase
        // 1 runs 0.75–5.83 on rootJoint with the CINDER_FIVE_HIT_COMBO collider. The trailing 0 or
        // 1 on each addProperty routes that modifier to the phase with that index. Both phases get
        // identical values, so a change meant for both needs two edits.
        AVATAR_OF_THE_END_3 = builder.nextAccessor("biped/avatar_of_the_end/avatar_of_the_end_3",
                (accessor) -> {
                    // The leading 0.1F is double the 0.05F the other constructors start with.
                    // Among the events, the SWORD_IN sound and setSheathState(0.3F, true) are both
                    // scheduled at 0.3, so the sound and the sheath change happen together.
                    return new AttackAnimation(0.1F, accessor, Armatures.BIPED,
                            new AttackAnimation.Phase(0.0F, 0.58F, 0.75F, 0.75F, 0.75F, Armatures.BIPED.get().toolR, null),
                            new AttackAnimation.Phase(0.75F, 2.5F, 2.62F, 2.62F, 5.83F, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.CINDER_FIVE_HIT_COMBO))
                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2), 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F), 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])), 0)

                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2), 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F), 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15), 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 1)
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])), 1)

                            .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)

                            .newTimePair(0, 5.83F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                            .addEvents(AnimationEvent.InTimeEvent.create(0.3F, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.SERVER).params(EpicFightSounds.SWORD_IN.get()),
                                    EFXAnimationEvents.setSheathState(0.3F, true),
                                    AnimationEvent.InTimeEvent.create(2.7F, (entitypatch, self, params) -> {
                                        // At 2.7 the main hand becomes THE_INCINERATOR with a
                                        // flame imbue. This lands after phase 1's 2.5–2.62 timings
                                        // and 0.05 after the 2.65 sound and burst events.
                                        LivingEntity livingEntity = entitypatch.getOriginal();
                                        ItemStack incin = new ItemStack(ModItems.THE_INCINERATOR.get());
                                        CompoundTag tag1 = incin.m_41784_();
                                        tag1.m_128359_("imbueType", "flame");
                                        tag1.m_128356_("imbueExpire", livingEntity.m_9236_().m_46467_() + 2000L);
                                        tag1.m_128405_("maxImbueTime", 2000);

                                        livingEntity.m_21008_(InteractionHand.MAIN_HAND, incin);
                                    }, AnimationEvent.Side.SERVER),
                                    AnimationEvent.InTimeEvent.create(2.65F, (entitypatch, self, params) -> {
                                        // The body runs only when m_5776_ on the entity's level
                                        // returns false. Two sounds are layered at the same
                                        // instant, at volumes 1.5 and 1.2.
                                        if (!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                            LivingEntity attacker = entitypatch.getOriginal();

                                            // Play sound
                                            entitypatch.playSound(SoundEvents.f_11913_, 1.5F, 0, 0);
                                            entitypatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1, 1);
                                        }
                                    }, AnimationEvent.Side.SERVER),

                                    AnimationEvent.InTimeEvent.create(2.65F, (entitypatch, self, params) -> {
                                        // This event shares the 2.65 time with the server sound,
                                        // and its body runs only when m_5776_ returns true.
                                        if (entitypatch.getOriginal().m_9236_().m_5776_()) {
                                            LivingEntity livingEntity = entitypatch.getOriginal();


                                            // 获取实体朝向的角度（body yaw）
                                            double yaw = livingEntity.f_20883_; // entity's body yaw in degrees

                                            // 将角度转换为弧度
                                            double radians = Math.toRadians(yaw);

                                            // 调整角度（旋转 90 度）
                                            radians += Math.PI / 2;

                                            // 计算前方位置向量
                                            double vecX = Math.cos(radians);
                                            // The quarter turn added to the yaw sets which way the
                                            // unit vector points. With f_20883_ at 0, radians is
                                            // π/2, giving vecX 0 and vecZ 1. With f_20883_ at 90,
                                            // radians is π, giving vecX -1 and vecZ about 0.
                                            double vecZ = Math.sin(radians);

                                            // 定义距离
                                            float distance = 0.5F;

                                            // 计算目标位置
                                            double targetX = livingEntity.m_20185_() + distance * vecX;
                                            // The target sits 0.5 along that vector horizontally
                                            // and 1 above m_20186_. For yaw 0 this is an offset of
                                            // (0, +1, +0.5) from the entity's coordinates.
                                            double targetY = livingEntity.m_20186_()+1;
                                            double targetZ = livingEntity.m_20189_() + distance * vecZ;

                                            // LEVEL1 of Flame2Effek is played at that point in the
                                            // entity's level, with the entity passed as the last
                                            // argument.
                                            Flame2Effek.playFlame2(Flame2Effek.Type.LEVEL1, livingEntity.m_9236_(), targetX, targetY, targetZ, 1.0F, livingEntity);


                                        }

                                    }, AnimationEvent.Side.CLIENT)


                            );
                }
        );
        // The fourth step is one long window whose timings end at 13.77, using the
        // CINDER_FIVE_HIT_COMBO collider on rootJoint. NO_GRAVITY_TIME ends at 9.1, just before
        // the 9.15 sound and burst. The camera shake and the ground-split visual both take 556 as
        // their first argument, so keep them equal if the two effects should stay paired.
        AVATAR_OF_THE_END_4 = builder.nextAccessor("biped/avatar_of_the_end/avatar_of_the_end_4",
                (accessor) -> {
                    return new AttackAnimation(0.05F, 0F, 8.97F,
                            9.08F, 13.77F,
                            MideVoColliderPreset.CINDER_FIVE_HIT_COMBO, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2))
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15))
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
                            .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                            .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F).addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0, 9.1F))
                            .addEvents(AvalonEventUtils.simpleCameraShake(556, 11, 7, 4, 7))
                            .addEvents(BossAnimation.simpleGroundSplitVisual(556, 1, 0, 0, 0, 5.0f, true))
                            .newTimePair(0, 13.77F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                            .addEvents(AnimationEvent.InTimeEvent.create(6.1F, (entitypatch, self, params) -> {
                                // At 6.1 a LOYALHEART stack is passed to m_21008_ for the main
                                // hand. No imbue tag is written here, because the imbuement comes
                                // 0.07 later.
                                LivingEntity livingEntity = entitypatch.getOriginal();

                                livingEntity.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.LOYALHEART.get()));
                            }, AnimationEvent.Side.SERVER), AnimationEvent.InTimeEvent.create(6.17F, (entitypatch, self, params) -> {

                                // At 6.17 this event comes after the 6.1 swap, so the stack read
                                // through m_21205_ is read after that call. TacticalImbuements
                                // receives the type spark and 3000, instead of the hand-written
                                // tags with 2000 used in earlier steps.
                                LivingEntity livingEntity = entitypatch.getOriginal();
                                String imbuementType = "spark";

                                TacticalImbuements.setWeaponImbuement(livingEntity.m_9236_(), livingEntity.m_21205_(), imbuementType, 3000);
                                // spawnAllEffectsOnEntity is given the level, the entity, 10 and
                                // the m_20182_ value of the entity.
                                ValkyrieQueenAI.spawnAllEffectsOnEntity(livingEntity.m_9236_(), livingEntity, 10, livingEntity.m_20182_());
                                AttributeEnchantmentEvent.addNewImbuement(livingEntity, livingEntity.m_21205_());
                                AttributeEnchantmentEvent.addNewImbuement(livingEntity, livingEntity.m_21205_());
                            }, AnimationEvent.Side.SERVER),
                            AnimationEvent.InTimeEvent.create(9.15F, (entitypatch, self, params) -> {
                                // These are the same two layered sounds as in step three, run when
                                // m_5776_ returns false, at the 9.15 mark right after the
                                // no-gravity window closes.
                                if (!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                    LivingEntity attacker = entitypatch.getOriginal();

                                    // Play sound
                                    entitypatch.playSound(SoundEvents.f_11913_, 1.5F, 0, 0);
                                    entitypatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1, 1);
                                }
                            }, AnimationEvent.Side.SERVER),

                            AnimationEvent.InTimeEvent.create(9.15F, (entitypatch, self, params) -> {
                                // The offset math matches step three. For yaw 180, radians is
                                // 3π/2, giving vecX about 0 and vecZ -1, so the effect appears at
                                // (0, +1, -0.5) from the entity.
                                if (entitypatch.getOriginal().m_9236_().m_5776_()) {
                                    LivingEntity livingEntity = entitypatch.getOriginal();


                                    // 获取实体朝向的角度（body yaw）
                                    double yaw = livingEntity.f_20883_; // entity's body yaw in degrees

                                    // 将角度转换为弧度
                                    double radians = Math.toRadians(yaw);

                                    // 调整角度（旋转 90 度）
                                    radians += Math.PI / 2;

                                    // 计算前方位置向量
                                    double vecX = Math.cos(radians);
                                    double vecZ = Math.sin(radians);

                                    // 定义距离
                                    float distance = 0.5F;

                                    // 计算目标位置
                                    double targetX = livingEntity.m_20185_() + distance * vecX;
                                    double targetY = livingEntity.m_20186_()+1;
                                    double targetZ = livingEntity.m_20189_() + distance * vecZ;


                                    // LEVEL3 of SoulFlameBurstEffek is used here rather than
                                    // Flame2Effek, with three zero floats followed by 1.0F and
                                    // 1.2F.
                                    SoulFlameBurstEffek.playSoulFlameBurst(SoulFlameBurstEffek.Type.LEVEL3, livingEntity.m_9236_(), targetX, targetY, targetZ, 0.0F, 0.0F, 0.0F, 1.0F, 1.2F);
                                }
                            }, AnimationEvent.Side.CLIENT));
                }
        );



        // The first plunge multiplies damage by 3 (a base of 10 becomes 30), adds 4 impact and
        // adds 40 armor negation, against 1.6, 2 and 15 in the combo steps. Its no-gravity window
        // is 0–1.35, and the camera shake and ground split both take 82 as their first argument.
        PLUNGED_1 = builder.nextAccessor("biped/avatar_of_the_end/plunge_1",
                (accessor) -> {
                    return new AttackAnimation(0.05F, 0F, 1.17F,
                            1.33F, 6, MideVoColliderPreset.CINDER_FIVE_HIT_COMBO, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(4))
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,ValueModifier.multiplier(3F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40))
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
                            .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true).addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F).addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 1.35F))
                            .addEvents(AvalonEventUtils.simpleCameraShake(82, 11, 7, 4, 7))
                            .addEvents(BossAnimation.simpleGroundSplitVisual(82, 1, 0, 0, 0, 5.0f, true))
                            .newTimePair(0, 6).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                            .addEvents(AnimationEvent.InTimeEvent.create(1.35F, (entitypatch, self, params) -> {

                                // The sound fires at 1.35, the same instant the no-gravity window
                                // ends, and runs only when m_5776_ returns false.
                                if (!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                    LivingEntity attacker = entitypatch.getOriginal();

                                    // Play sound
                                    entitypatch.playSound(SoundEvents.f_11913_, 1.5F, 0, 0);
                                    entitypatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1, 1);
                                }
                            }, AnimationEvent.Side.SERVER));

                }
        );

        // The second plunge copies the first plunge's damage profile but uses earlier timings. Its
        // timing values are 1.05 and 1.17 instead of 1.17 and 1.33, and its no-gravity window ends
        // at 1.3.
        PLUNGED_2 = builder.nextAccessor("biped/avatar_of_the_end/plunge_2",
                (accessor) -> {
                    return new AttackAnimation(0.05F, 0F, 1.05F,
                            1.17F, 6, MideVoColliderPreset.CINDER_FIVE_HIT_COMBO, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
                            .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(4))
                            .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,ValueModifier.multiplier(3F))
                            .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40))
                            .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                            .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
                            .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true).addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F).addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 1.3F))
                            .addEvents(AvalonEventUtils.simpleCameraShake(82, 11, 7, 4, 7))
                            .addEvents(BossAnimation.simpleGroundSplitVisual(82, 1, 0, 0, 0, 5.0f, true))
                            .newTimePair(0, 6).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                            .addEvents(AnimationEvent.InTimeEvent.create(1.2F, (entitypatch, self, params) -> {

                                // At 1.2 this sound plays before the 1.3 end of the no-gravity
                                // window, unlike the first plunge where the two coincide.
                                if (!entitypatch.getOriginal().m_9236_().m_5776_()) {
                                    LivingEntity attacker = entitypatch.getOriginal();

                                    // Play sound
                                    entitypatch.playSound(SoundEvents.f_11913_, 1.5F, 0, 0);
                                    entitypatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1, 1);
                                }
                            }, AnimationEvent.Side.SERVER));

                }

        );

    }
}
