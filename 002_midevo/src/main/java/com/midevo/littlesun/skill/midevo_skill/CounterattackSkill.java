/*
 * Replaces the weapon innate skill cast with a counter animation while the player is in a
 * parry-break animation; the counter is chosen by an index keyed on which parry-break is running.
 * Entering a parry-break also opens a 35-update client-side timing window. A key press inside that
 * window records the remaining count, and the server turns it into a stamina refund, the
 * BROKEN_HEART animation and a 200-update window of 1.3x outgoing damage. Listeners added in
 * onInitiate drive this through player events, onRemoved drops them under one UUID, and
 * updateContainer counts down both windows. Heavy hits and the two tachi counter slashes also send
 * a screen-shake packet to the player.
 */
package com.midevo.littlesun.skill.midevo_skill;

import com.midevo.evvirex.gameassets.CounterattackAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.google.common.collect.Maps;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.efmex.StarSkillCategories;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.EFNSkills;
import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.hm.efn.particle.EFNParticles;
import com.merlin204.avalon.util.AvalonAnimationUtils;
import com.nameless.impactful.capabilities.ImpactfulCap;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;

import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.SkillCastEvent;

public class CounterattackSkill extends Skill {
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP =
            CapabilityManager.get(new CapabilityToken<>() {});
    /**
     * Counter animations swapped in when the executor also has the MORTAL_BLADE skill. Keys are
     * entries of the per-weapon lists and values are what gets played instead; only the two tachi
     * counter slashes have replacements.
     */
    private final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends StaticAnimation>> CounterattackAnimation = Maps.newHashMap();
    /**
     * Maps each parry-break animation to an index into the per-weapon counter list. Its keys also
     * decide whether a player is in a counter window, in the animation listener, isCounterattack
     * and handleSkillCast. Indexes run from 0 to 3, so every registered list needs at least four
     * entries.
     */
    private final Map<AssetAccessor<? extends StaticAnimation>, Integer> ParryStunAnimation = Maps.newHashMap();
    /**
     * Shared by all five listeners so that onRemoved can drop each one by event type plus this id.
     */
    protected static final UUID EVENT_UUID = UUID.fromString("ea212803-ff6e-4b45-bf47-e0f18b787bd1");
    /**
     * Weapon category to counter-list getter, taken from the builder; the same map object backs
     * getAvailableWeaponCategories.
     */
    protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>>> AddCounterattackAnimation;

    public CounterattackSkill(Builder builder) {
        super(builder);
        this.AddCounterattackAnimation = builder.counterattackAnimations;
        this.ParryStunAnimation.clear();
        // 破防动画 -> 反击动画序号
        this.ParryStunAnimation.put(DuelGuardAnimation.PARRY_BREAK1, 0);
        this.ParryStunAnimation.put(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
        this.ParryStunAnimation.put(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0);
        this.ParryStunAnimation.put(DuelGuardAnimation.PARRY_BREAK2, 1);
        this.ParryStunAnimation.put(StarAnimations.EFN_GUARD_ACTIVE_HIT3, 1);
        this.ParryStunAnimation.put(DuelGuardAnimation.PARRY_BREAK4, 2);
        this.ParryStunAnimation.put(DuelGuardAnimation.PARRY_BREAK_SPECIAL, 3);
        // 拥有MORTAL_BLADE时替换的反击动画
        this.CounterattackAnimation.clear();
        this.CounterattackAnimation.put(CounterattackAnimations.TACHI_COUNTER_SLASH1, CounterattackAnimations.TACHI_COUNTER_SLASH_FSGR1);
        this.CounterattackAnimation.put(CounterattackAnimations.TACHI_COUNTER_SLASH2, CounterattackAnimations.TACHI_COUNTER_SLASH_FSGR2);
    }
    /**
     * Every list holds four animations whose positions line up with the ParryStunAnimation
     * indexes. For example, PARRY_BREAK4 maps to 2 and so plays COUNTER_DOWNSLASH1 for every
     * category here, while PARRY_BREAK_SPECIAL maps to 3 and plays DRAGON_FLASH only for TACHI and
     * UCHIGATANA.
     */
    public static Builder createCounterattackBuilder() {
        return (Builder) new Builder()
                // 注册资源
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.SWORD, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH1);
                })
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.DAGGER, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH1);
                })
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.LONGSWORD, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH1);
                })
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.TACHI, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            EFNSekiroAnimations.DRAGON_FLASH);
                })
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.UCHIGATANA, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            EFNSekiroAnimations.DRAGON_FLASH);
                })
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.SPEAR, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH1);
                })
                .AddCounterattackAnimation(CapabilityItem.WeaponCategories.GREATSWORD, (item, worker) -> {
                    return List.of(CounterattackAnimations.TACHI_COUNTER_SLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH2,
                            CounterattackAnimations.COUNTER_DOWNSLASH1,
                            CounterattackAnimations.TACHI_COUNTER_SLASH1);
                })
                // 设定类型
                .setCategory(StarSkillCategories.COUNTERATTACK)
                .setActivateType(Skill.ActivateType.ONE_SHOT)
                .setResource(Skill.Resource.NONE);

    }
    /**
     * Returns the live key set of the builder map, so only categories given a list there lead to a
     * counter animation.
     */
    public Set<WeaponCategory> getAvailableWeaponCategories() {
        return this.AddCounterattackAnimation.keySet();
    }
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // The cast listener is registered with a priority argument of 10000 and routes to
        // handleSkillCast, which may cancel the innate cast.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID, (event) -> {
            this.handleSkillCast(event, container);
        }, 10000);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID, (event) -> {
            StaticAnimation animation = event.getAnimation();
            // The real animation is matched against the parry-break keys, not the accessor as
            // reported by the event.
            if (animation != null && ParryStunAnimation.containsKey(animation.getRealAnimation())) {
                Player player = (Player) container.getExecutor().getOriginal();
                // Only an empty window is refilled to 35. A break that starts while count remains
                // from an earlier one keeps the smaller count.
                if (container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get()) == 0) {
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get(), 35);
                }
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), StarsSounds.CHUA.get(), SoundSource.PLAYERS, 10.0F, 1.0F);

                // Particles are sent only on the branch where the level can be cast to
                // ServerLevel; the sound above is played on both sides.
                if (!((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
                    ServerPlayer serverPlayer = container.getServerExecutor().getOriginal();
                    StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
                            (ServerLevel)serverPlayer.m_9236_(),HitParticleType.FRONT_OF_EYES,HitParticleType.ZERO, serverPlayer,serverPlayer);
                }

            }
                // Checked separately from the parry-break test; BROKEN_HEART is started by
                // updateContainer after a successful timed press.
                if (animation != null && animation == DuelGuardAnimation.BROKEN_HEART.get()) {
                    if (!((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
                        PlayerPatch<?> playerPatch = container.getExecutor();
                        if (playerPatch.getArmature() instanceof HumanoidArmature humanoidArmature) {
                            // The particle is placed at the world position of the left tool joint,
                            // lowered by 0.5, with count 1 and no spread or speed.
                            Vec3 worldVec = AvalonAnimationUtils.getJointWorldPos(playerPatch, humanoidArmature.toolL);
                            ServerLevel world = (ServerLevel) ((Player) playerPatch.getOriginal()).m_9236_();
                                world.m_8767_(EFNParticles.ARC_HIT.get(),
                                        worldVec.f_82479_, worldVec.f_82480_ - 0.5, worldVec.f_82481_,
                                        1,
                                        0.0, 0.0, 0.0,
                                        0.0
                                );
                        }
                    }
                }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            AssetAccessor<? extends StaticAnimation> attackAnimation = event.getDamageSource().getAnimation();
            // Identity comparison against the two tachi slashes, so their MORTAL_BLADE
            // replacements do not trigger this shake. The shake uses intensity 4, time 6,
            // frequency 1.4 and a second time of 3.
            if (attackAnimation == CounterattackAnimations.TACHI_COUNTER_SLASH1 ||
                    attackAnimation == CounterattackAnimations.TACHI_COUNTER_SLASH2) {
                ServerPlayer owner = null;
                if (container.getExecutor().getOriginal() instanceof ServerPlayer server) {
                    owner = server;
                    Impactfulhuh(owner,4,6,1.4,3);
                }
            }
            // The 1.3 multiplier applies to any attack while the window set by a timed press is
            // still open, not only to counters.
            int damageBonusTime = container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_DAMAGE_TIME.get());
            if (damageBonusTime > 0 ) {
                event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.3f));
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // An incoming hit becomes a miss only during either down-slash, with entity state
            // level 1 or 2, and only when the source passes isBlockableSource.
            int comboCounter = event.getPlayerPatch().getEntityState().getLevel();
            AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
            if (currentAnim != null && (comboCounter == 1 || comboCounter == 2) && (currentAnim == CounterattackAnimations.COUNTER_DOWNSLASH2 || currentAnim == CounterattackAnimations.COUNTER_DOWNSLASH1) && isBlockableSource(event.getDamageSource())) {
                event.setCanceled(true);
                event.setResult(AttackResult.ResultType.MISSED);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE, EVENT_UUID, (event) -> {
            float attackDamage = event.getAttackDamage();
            // Applies to any dealt damage of 40 or more, whatever animation caused it.
            if (attackDamage >= 40.0F) {
                ServerPlayer owner = null;
                Entity original = container.getExecutor().getOriginal();
                if (original instanceof ServerPlayer) {
                    ServerPlayer server = (ServerPlayer)original;
                    owner = server;
                    // Shake grows with damage above the 40 threshold. At 100 damage, amp is 4 +
                    // 60/30 = 6 and frequency is 2 + 60/40 = 3.5. At exactly 40, it is 4 and 2.
                    double amp = 4.0 + (attackDamage - 40.0F) / 30.0F;
                    double frequency = 2.0 + (attackDamage - 40.0F) / 40.0F;
                    Impactfulhuh(owner, amp, 6, frequency, 3);
                }
            }
        });
    }
    /**
     * A source is blockable unless it carries either of the two vanilla damage-type tags checked
     * here or Epic Fight's BYPASS_DODGE tag.
     */
    private static boolean isBlockableSource(DamageSource damageSource) {
        return !damageSource.m_269533_(DamageTypeTags.f_268738_) && !damageSource.m_269533_(DamageTypeTags.f_268415_) && !damageSource.m_269533_(EpicFightDamageTypeTags.BYPASS_DODGE);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Each listener added in onInitiate is removed here by type and EVENT_UUID, so a new
        // listener there needs a matching removal here.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.SKILL_CAST_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ANIMATION_BEGIN_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE, EVENT_UUID);
    }
    /**
     * True while the patch's current real animation is a parry-break key, not while a counter is
     * playing. updateContainer uses it to gate the timing window.
     */
    public Boolean isCounterattack(LivingEntityPatch livingEntityPatch) {
        AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)livingEntityPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
        boolean isParryBreak = ParryStunAnimation.containsKey(currentAnim);
        return isParryBreak;
    }
    private void handleSkillCast(SkillCastEvent event, SkillContainer container) {
        // Only casts from the weapon innate slot are intercepted; other skills cast normally.
        if (event.getSkillContainer() != event.getPlayerPatch().getSkill(SkillSlots.WEAPON_INNATE)) {
            return;
        }
        PlayerPatch<?> playerPatch = event.getPlayerPatch();
        AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)playerPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
        boolean isParryBreak = ParryStunAnimation.containsKey(currentAnim);
        // Casting during COUNTER_DOWNSLASH1 chains into COUNTER_DOWNSLASH2. This test and the
        // parry-break test are separate ifs, but the down-slash is not a parry-break key, so at
        // most one branch plays.
        if (currentAnim == CounterattackAnimations.COUNTER_DOWNSLASH1) {
            event.setCanceled(true);
            playerPatch.playAnimationSynchronized(CounterattackAnimations.COUNTER_DOWNSLASH2, 0.05F);
        }
        if (isParryBreak) {
            // The cast is cancelled as soon as a parry break is seen, even when the weapon
            // category has no list and nothing is played.
            event.setCanceled(true);
            CapabilityItem toolItem = playerPatch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
            WeaponCategory type = toolItem.getWeaponCategory();
            BiFunction<CapabilityItem, PlayerPatch<?>, List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>> animationGetter = AddCounterattackAnimation.get(type);
            if (animationGetter != null) {
                List<AnimationManager.AnimationAccessor<? extends StaticAnimation>> animations = animationGetter.apply(toolItem, playerPatch);
                if (animations != null && !animations.isEmpty()) {
                    // Worked case: during PARRY_BREAK2 with a TACHI the index is 1, giving
                    // TACHI_COUNTER_SLASH2. If the executor has MORTAL_BLADE,
                    // CounterattackAnimation swaps it for TACHI_COUNTER_SLASH_FSGR2.
                    // COUNTER_DOWNSLASH1 at index 2 has no replacement, so the else branch runs.
                    if (container.getExecutor().getSkill(EFNSkills.MORTAL_BLADE) != null &&  CounterattackAnimation.get(animations.get(this.ParryStunAnimation.get(currentAnim))) != null) {
                        playerPatch.playAnimationSynchronized(CounterattackAnimation.get(animations.get(this.ParryStunAnimation.get(currentAnim))), 0.05F);
                    } else {
                        // DRAGON_FLASH is the only animation started with a transition argument of
                        // -1.5 instead of 0.05.
                        if (animations.get(this.ParryStunAnimation.get(currentAnim)) == EFNSekiroAnimations.DRAGON_FLASH) {
                            playerPatch.playAnimationSynchronized(animations.get(this.ParryStunAnimation.get(currentAnim)), -1.5F);
                        } else
                        playerPatch.playAnimationSynchronized(animations.get(this.ParryStunAnimation.get(currentAnim)), 0.05F);
                    }
                }
            }
        }
    }
    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // The timing window counts down only on the client, only while a parry-break animation
        // plays, and only while count remains. Starting from 35, the first update leaves 34.
        if (isCounterattack(container.getExecutor()) && ((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_() && container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get()) > 0) {
            container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get(), container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get()) - 1);
            // Reads the pressed state of a key mapping from the client game options on each update
            // of the window.
            if (Minecraft.m_91087_().f_91066_.f_92090_.m_90857_()) {
                // The remaining ticks plus one are stored in BREATHING_CONTROL and the window is
                // closed, so a single press records a single value.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL.get(), container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get()) + 1);
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL_TIME.get(), 0);
            }
        }
        Player player = (Player) container.getExecutor().getOriginal();
        // Runs on the server and consumes the value the client stored in BREATHING_CONTROL.
        // Resetting it to 0 below limits the reward to one per press.
        if (!player.m_9236_().m_5776_() && container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL.get()) > 0) {
            PlayerPatch<?> playerPatch = container.getExecutor();
            playerPatch.playAnimationSynchronized(DuelGuardAnimation.BROKEN_HEART, 0.05F);
            // Opens the 200-update window during which DEAL_DAMAGE_EVENT_ATTACK multiplies damage
            // by 1.3.
            container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL_DAMAGE_TIME.get(), 200);
            float oldStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();
            int ticksLeftAtPress = container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL.get());
            container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL.get(), 0);
            // A later press gives more stamina. A press on the first update stores 35, giving 6 +
            // 0 = 6. A press stored as 11 gives 6 + 20 × 0.3 = 12. The latest, stored as 1, gives
            // 6 + 30 × 0.3 = 15. The sum is then capped at max stamina.
            float staminaGain = 6.0F + Math.max(0, 31 - ticksLeftAtPress) * 0.3F;
            playerPatch.setStamina(Math.min(maxStamina, oldStamina + staminaGain));
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.HOLY_CAST.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // This countdown has no side check, so it runs on every update on whichever side calls
        // this method.
        if (container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_DAMAGE_TIME.get()) > 0) {
            container.getDataManager().setDataSync(MideVoSkillDataKeys.BREATHING_CONTROL_DAMAGE_TIME.get(), container.getDataManager().getDataValue(MideVoSkillDataKeys.BREATHING_CONTROL_DAMAGE_TIME.get()) - 1);
        }
    }
    /**
     * Returns true whatever the executor's state.
     */
    public boolean isExecutableState(PlayerPatch<?> executer) {
        return true;
    }
    /**
     * Returns true for any container, with no further check.
     */
    public boolean canExecute(SkillContainer container) {
        return true;
    }
    /**
     * Holds the weapon-to-counter-list map; the skill constructor takes this same map object, not
     * a copy.
     */
    public static class Builder extends SkillBuilder<CounterattackSkill> {
        protected final Map<WeaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>>> counterattackAnimations = Maps.newHashMap();

        /**
         * A second registration for the same category replaces the first, because the map is a
         * HashMap. Returns this for chaining.
         */
        public Builder AddCounterattackAnimation(WeaponCategory weaponCategory, BiFunction<CapabilityItem, PlayerPatch<?>, List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>> animationGetter) {
            this.counterattackAnimations.put(weaponCategory, animationGetter);
            return this;
        }
    }
    /**
     * Sends a shake packet to this one player only. The packet takes time before intensity, so the
     * two parameters swap places when it is built, and both doubles are narrowed to float.
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2) {
        NetWorkManger.sendToPlayer(
                new CPApplyShake(time, (float)intensity, (float)frequency, time2),
                serverPlayer
        );
    }
}
