/*
 * Implements a sheathed-draw weapon skill with three cooperating parts. executeOnServer picks a
 * draw animation from the dash state, the weapon passive's SHEATH and SHEATH_COOLDOWN flags, and
 * the charge timer. updateContainer runs a per-tick WU_SONG_DASH_TIME charge timer with particle
 * and sound cues. A damage listener registered in onInitiate spawns three Doppelganger clones
 * around the struck target when the WU_SONG flag is set. executeOnServer sets WU_SONG on a
 * cooldown draw and the listener clears it after the next hit, so one cast arms one hit. When the
 * passive's cooldown starts while the timer is at most 3, dimensionSlash places an InstantDraw on
 * each nearby non-player living entity.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.MideVoTachiAnimations;
import com.midevo.evvirex.gameassets.FrozenNarakaAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.Doppelganger.Doppelganger;
import com.midevo.littlesun.entity.FrozenNaraka.InstantDraw;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.google.common.collect.Maps;
import com.hm.efn.particle.EFNParticles;
import com.merlin204.avalon.util.AvalonAnimationUtils;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class WusongSkill extends WeaponInnateSkill {
    /**
     * Fixed key under which onInitiate registers the damage listener; onRemoved removes by the
     * same UUID, so both must use this constant.
     */
    private static final UUID EVENT_UUID = UUID.fromString("7f4d159e-f30b-4d02-a1fb-657799a59838");

    private final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends BasicAttackAnimation>> SakuragiAnimation = Maps.newHashMap();
    public WusongSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
        SakuragiAnimation.clear();
    }


    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Runs on each attack-damage event the executor deals while the skill is held. Every
        // target first gets a 100-tick, amplifier-0 effect, whatever animation landed the hit.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            event.getTarget().m_7292_(new MobEffectInstance(MobEffects.f_19597_,100,0));

            LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();

            // 添加释放召唤的判断
            Boolean wuSong = container.getDataManager().getDataValue(MideVoSkillDataKeys.WU_SONG.get());
            LivingEntity target =event.getTarget();
            // Clones spawn only when the hit came from BATTOJUTSU or BATTOJUTSU_DASH_WUSONG and
            // WU_SONG was set by a cooldown draw in executeOnServer.
            if ((event.getDamageSource().getAnimation() == AnimationsX.BATTOJUTSU
                    ||event.getDamageSource().getAnimation() == FrozenNarakaAnimations.BATTOJUTSU_DASH_WUSONG )
                    && wuSong == true
                    && target != null)
            {
                Vec3 playerPos = livingEntity.m_20182_();
                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                // The plain draw gets 150 snowflake particles with speed 0.8; the dash variant
                // gets 800 with speed 1. Both spread 2 blocks on each axis around a point one
                // block above the caster.
                if (event.getDamageSource().getAnimation() == AnimationsX.BATTOJUTSU) {
                    serverLevel.m_8767_(ParticleRegistry.SNOWFLAKE_PARTICLE.get(), playerPos.f_82479_, playerPos.f_82480_ + 1, playerPos.f_82481_, 150, 2, 2, 2, 0.8);
                }
                else
                    {
                        serverLevel.m_8767_(ParticleRegistry.SNOWFLAKE_PARTICLE.get(), playerPos.f_82479_, playerPos.f_82480_ + 1, playerPos.f_82481_, 800, 2, 2, 2, 1);
                    }
                livingEntity.m_9236_().m_6263_(
                        null,
                        livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.PLAYERS,
                        10.0F, 1.0F
                );



                Vec3 targetPos = target.m_20182_();
                // Three clones sit on a 5-block circle round the target at 0, 120 and 240 degrees;
                // for a target at x = 0, z = 0 they land near (5, 0), (-2.5, 4.33) and (-2.5,
                // -4.33).
                for (int i = 0; i < 3; i++) {
                    double angle = 2.0 * Math.PI / 3 * i; // 每个实例均匀分布
                    double x = targetPos.f_82479_ + 5.0 * Math.cos(angle);
                    double z = targetPos.f_82481_ + 5.0 * Math.sin(angle);
                    double y = targetPos.f_82480_;

                    // 直接创建并初始化 Doppelganger
                    Doppelganger doppelganger = new Doppelganger(
                            MideVoEntities.DOPPELGANGER.get(),
                            ((Player) container.getExecutor().getOriginal()).m_9236_(),
                            (Player) livingEntity
                    );
                    doppelganger.m_6034_(x, y, z);
                    doppelganger.m_21557_(true);
                    doppelganger.m_20242_(true);
                    doppelganger.setLifeTime(30);
                    // Each clone gets fixed values (-5 and -25) on two attribute instances and
                    // copies the caster's current BROKEN_HEART value, so clone damage follows the
                    // caster's build for that attribute only.
                    doppelganger.m_21051_(Attributes.f_22281_).m_22100_(-5);
                    doppelganger.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22100_(-25);
                    doppelganger.m_21051_(MideVoAttribute.BROKEN_HEART.get()).m_22100_(livingEntity.m_21051_(MideVoAttribute.BROKEN_HEART.get()).m_22135_());
                    // The clone's main hand receives the caster's main-hand stack.
                    ItemStack itemStack = ((Player)container.getExecutor().getOriginal()).m_21120_(InteractionHand.MAIN_HAND);
                    doppelganger.m_21008_(InteractionHand.MAIN_HAND, itemStack);

                    livingEntity.m_9236_().m_7967_(doppelganger);
                    doppelganger.m_6710_(target);
                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(doppelganger, LivingEntityPatch.class);
                    // The clone replays the same draw that hit, passing -0.4, -0.25 and -0.1 for i
                    // = 0, 1, 2, so each of the three clones starts with a different value.
                    if (event.getDamageSource().getAnimation() == AnimationsX.BATTOJUTSU)
                        livingEntityPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, -0.4F+(i)*0.15F);
                    else
                        livingEntityPatch.playAnimationSynchronized(FrozenNarakaAnimations.BATTOJUTSU_DASH_WUSONG, -0.4F+(i)*0.15F);
                    double dx = target.m_20185_() - doppelganger.m_20185_();
                    double dz = target.m_20189_() - doppelganger.m_20189_();
                    // atan2 gives the angle from +x and subtracting 90 converts it to Minecraft
                    // yaw, where -90 faces +x. The clone at angle 0 has dx = -5, dz = 0, so it
                    // gets 180 - 90 = 90, facing -x toward the target. Body and head yaw take the
                    // same value so the model does not turn.
                    float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
                    doppelganger.m_146922_(yaw);
                    doppelganger.f_20883_ = yaw;
                    doppelganger.f_20885_ = yaw;
                    // Both effects last 80 ticks; CRITICAL_EYE uses amplifier 9.
                    doppelganger.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80,0));
                    doppelganger.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 80, 9));
                }
            }
            // WU_SONG is cleared after every dealt hit, whether or not clones spawned, so one
            // cooldown draw arms at most the next hit.
            if(container.getDataManager().getDataValue(MideVoSkillDataKeys.WU_SONG.get()) != null)
            {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.WU_SONG.get(), false);
            }
            if(event.getDamageSource().getAnimation() != AnimationsX.BATTOJUTSU
                    && event.getDamageSource().getAnimation() != FrozenNarakaAnimations.BATTOJUTSU_DASH_WUSONG
                    && event.getDamageSource().getAnimation()== AnimationsX.BATTOJUTSU_DASH
            ){
            }
        });
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {

        PlayerPatch<?> playerPatch = container.getExecutor();

        // While the BETTEPARRYING skill is activated, the innate skill plays
        // INSERT_INTO_THE_GROUND and returns before super.executeOnServer, so no draw runs.
        SkillContainer guardSkill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
        boolean isGuardActive = guardSkill != null && guardSkill.isActivated();

        if (isGuardActive) {
            playerPatch.playAnimationSynchronized(MideVoTachiAnimations.INSERT_INTO_THE_GROUND, 0.05F);
            return;
        }

        // SHEATH and SHEATH_COOLDOWN are read from the weapon passive slot's data manager, while
        // WU_SONG and WU_SONG_DASH_TIME live in this skill's own container.
        SkillDataManager dataManager = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager();
        super.executeOnServer(container, args);

        if(container.getDataManager().getDataValue(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get())>=60) {
            Vec3 velocity = ((Player)container.getExecutor().getOriginal()).m_20184_();
            double currentSpeed = Math.hypot(velocity.f_82479_, velocity.f_82481_);
        }

        // 播放动画逻辑
        if (dataManager.getDataValue(MideVoSkillDataKeys.SHEATH_COOLDOWN.get())) {
            // 触发冷却后的重击
            container.getDataManager().setDataSync(MideVoSkillDataKeys.WU_SONG.get(), true);
            // Cooldown draw: WU_SONG is already armed for the damage listener, and the dash state
            // reported by m_20142_ picks the WUSONG dash variant over the standing BATTOJUTSU.
            boolean isDashing = ((Player)playerPatch.getOriginal()).m_20142_();
            if (isDashing) {
                playerPatch.playAnimationSynchronized(FrozenNarakaAnimations.BATTOJUTSU_DASH_WUSONG, -0.7F);
            }
            else
            {
                playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, -0.6F);
            }
        }
        else {
            // 检查移动状态
            boolean isDashing = ((Player)playerPatch.getOriginal()).m_20142_();

            if (isDashing) {
                if (dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
                    // A dashing sheathed draw upgrades to BATTOJUTSU_DASH_WUSONG once the charge
                    // timer advanced in updateContainer has reached 60; below that it is the
                    // ordinary dash draw.
                    if (container.getDataManager().getDataValue(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get()) >= 60)
                        playerPatch.playAnimationSynchronized(FrozenNarakaAnimations.BATTOJUTSU_DASH_WUSONG, -0.6F);
                    else
                        playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU_DASH, -0.6F);
                }
                else {
                    // Unsheathed draws pass 0.0 where sheathed ones pass -0.6.
                    playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU_DASH, 0.0F);

                }
            }
            else {
                if (dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())) {
                    playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, -0.6F);
                }
                else {
                    playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, 0.0F);
                }
            }
        }
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // The timer runs only when m_5776_ is false, the side on which the ServerLevel casts below
        // hold.
        if(!((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            PlayerPatch<?> playerPatch = container.getExecutor();
            LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
            boolean isDashing = livingEntity.m_20142_();

            SkillDataManager dataManager = container.getExecutor().getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager();

            // The timer moves only while the passive's SHEATH is true; a null SHEATH leaves it
            // untouched, and false resets it to 0 at the end.
            if(dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())!=null&&dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get()) == true) {

                int time = container.getDataManager().getDataValue(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get());
                // Past 40 the timer counts itself each tick and, on multiples of 20 (60, 80, ...
                // 200), puffs 20 snowflakes 0.4 blocks ahead of the left tool joint.
                if (time >40) {
                    if(time % 20 ==0) {
                        if (container.getExecutor().getArmature() instanceof HumanoidArmature) {
                            Vec3 leftHandPos = AvalonAnimationUtils.getJointWorldPos(playerPatch, ((HumanoidArmature) playerPatch.getArmature()).toolL);
                            float yRot = playerPatch.getYRot();
                            // Adding 90 degrees lets cos and sin give the facing direction; at yaw
                            // 0 this is (0, 1), pointing along +z.
                            float correctedYRot = yRot + 90.0F; // 添加90度旋转
                            float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                            double forwardX = Math.cos(correctedYRotRad);
                            double forwardZ = Math.sin(correctedYRotRad);

                            Vec3 newPos = new Vec3(
                                    leftHandPos.f_82479_ + forwardX * 0.4, // 使用旋转后的X方向
                                    leftHandPos.f_82480_,
                                    leftHandPos.f_82481_ + forwardZ * 0.4 // 使用旋转后的Z方向
                            );
                            ServerLevel serverLevel = (ServerLevel) ((Player) playerPatch.getOriginal()).m_9236_();
                            serverLevel.m_8767_(ParticleRegistry.SNOWFLAKE_PARTICLE.get(), newPos.f_82479_, newPos.f_82480_, newPos.f_82481_, 20,0.2, 0.2, 0.2, 0.1);
                        }
                    }
                    // At 200 the value drops to 100 and 101 is stored, so a charged timer cycles
                    // 101 to 200 and never falls back under the 60 dash threshold.
                    if(time>=200)
                        time -= 100;
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get(), time + 1);
                }

                // At or below 40 the timer advances only while dashing or on sheath cooldown;
                // otherwise it pauses. Above 40 this block writes the same time + 1 already stored
                // above, so the timer still advances once per tick.
                if (isDashing||dataManager.getDataValue(MideVoSkillDataKeys.SHEATH_COOLDOWN.get())) {
                    // A cooldown that begins with the timer at 3 or less jumps it to 40 and fires
                    // dimensionSlash; the next branch then plays the 40 cue in the same tick.
                    if(dataManager.getDataValue(MideVoSkillDataKeys.SHEATH_COOLDOWN.get()) && time <=3){
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get(), 40);
                        time = 40;
                        dimensionSlash(playerPatch);
                    }
                    // Reaching exactly 40, by counting while dashing or by the jump above, plays
                    // FROST_STEP plus one ARC_HIT and 80 snowflakes 1.5 blocks ahead of the left
                    // tool joint and half a block lower.
                    if(time == 40) {
                        livingEntity.m_9236_().m_6263_(
                                null,  // 源玩家，null表示所有玩家都能听到
                                livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(),  // 声音播放的位置
                                SoundRegistry.FROST_STEP.get(),  // 声音事件
                                SoundSource.PLAYERS,  // 声音源（玩家）
                                10.0F,  // 音量
                                1.0F  // 音调
                        );
                        if (container.getExecutor().getArmature() instanceof HumanoidArmature) {
                            Vec3 leftHandPos = AvalonAnimationUtils.getJointWorldPos(playerPatch, ((HumanoidArmature) playerPatch.getArmature()).toolL);
                            float yRot = playerPatch.getYRot();
                            float correctedYRot = yRot + 90.0F; // 添加90度旋转
                            float correctedYRotRad = (float) Math.toRadians(correctedYRot);
                            double forwardX = Math.cos(correctedYRotRad);
                            double forwardZ = Math.sin(correctedYRotRad);

                            Vec3 newPos = new Vec3(
                                    leftHandPos.f_82479_ + forwardX * 1.5, // 使用旋转后的X方向
                                    leftHandPos.f_82480_,
                                    leftHandPos.f_82481_ + forwardZ * 1.5 // 使用旋转后的Z方向
                            );
                            ServerLevel serverLevel = (ServerLevel) ((Player) playerPatch.getOriginal()).m_9236_();
                            serverLevel.m_8767_(EFNParticles.ARC_HIT.get(), newPos.f_82479_, newPos.f_82480_ - 0.5, newPos.f_82481_, 1, 0, 0, 0, 0);
                            serverLevel.m_8767_(ParticleRegistry.SNOWFLAKE_PARTICLE.get(), newPos.f_82479_, newPos.f_82480_ - 0.5, newPos.f_82481_, 80, 0.2, 0.2, 0.2, 0.1);
                        }
                    }
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get(), time + 1);
                }
            }
            // Unsheathing clears the charge so the next sheath starts from 0.
            if(dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())!=null&&dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get()) == false){
                container.getDataManager().setDataSync(MideVoSkillDataKeys.WU_SONG_DASH_TIME.get(), 0);
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);

        // Removes the listener keyed by EVENT_UUID that onInitiate added.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    /**
     * Collects living entities inside the caster's bounding box grown 10 blocks on every side,
     * keeping those where m_5833_ is false and m_6084_ is true. It creates one InstantDraw per
     * non-player among them, so Player entities, including a player caster, are skipped. It does
     * nothing unless the level is a ServerLevel.
     */
    public static void dimensionSlash(LivingEntityPatch entityPatch) {
        if (!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
            // 获取玩家周围的实体
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(10.0);
            List<LivingEntity> list = entityPatch.getOriginal().m_9236_().m_6443_(LivingEntity.class, aabb, (livingEntity1) ->
                    !livingEntity1.m_5833_() && livingEntity1.m_6084_());

            // 为每个非玩家实体创建一个 InstantDraw
            for (LivingEntity livingEntity : list) {
                if (!(livingEntity instanceof Player)) {
                    Vec3 entityPos = livingEntity.m_20182_();
                    // 使用 InstantDraw 创建一个攻击实体
                    createInstantDrawEntity(entityPatch, entityPos);
                }
            }

        }
    }
    /**
     * Builds one InstantDraw owned by the caster but placed at pos, the victim's position, not at
     * the caster.
     */
    public static void createInstantDrawEntity(LivingEntityPatch livingEntityPatch, Vec3 pos) {
        if (livingEntityPatch.getOriginal().m_9236_() != null) {
            LivingEntity livingEntity = livingEntityPatch.getOriginal();
            Level level = livingEntity.m_9236_();

            // 创建 InstantDraw 实例
            InstantDraw slashEntity = new InstantDraw(level, livingEntity);

            // 获取 EpicFight 的 yRot
            float epicYRot = livingEntityPatch.getYRot();
            // Slash yaw is the Epic Fight yaw plus 90 with pitch 0; both are set on the entity in
            // degrees and passed to shoot and setAngle in radians.
            float correctedYRot = epicYRot + 90.0F;
            float correctedYRotRad = (float) Math.toRadians(correctedYRot); // 转换为弧度

            // 设置实体的朝向
            float correctedPitch = 0.0F;
            float pitchRad = (float) Math.toRadians(correctedPitch);
            slashEntity.m_146922_(correctedYRot);
            slashEntity.m_146926_(correctedPitch);

            // 获取实体的当前位置
            livingEntity.m_20182_();
            // Despite their names, forwardX and forwardZ are simply pos's x and z.
            double forwardX = pos.f_82479_;
            double forwardZ = pos.f_82481_;

            // 更新实体在世界坐标中的位置
            slashEntity.m_6034_(forwardX, pos.f_82480_ , forwardZ);

            // Locale.ROOT keeps '.' as the decimal separator, so "%.2f" yields coordinates such as
            // 12.50 in any locale; both particle commands target one block above pos.
            String command = String.format(Locale.ROOT,
                    "particlestorm add midevo:instant_draw_7 %.2f %.2f %.2f",
                    forwardX, pos.f_82480_ + 1, forwardZ
            );
            // The command runs with the caster's command source at permission level 2.
            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
                    livingEntity.m_20203_().m_81324_().m_81325_(2),
                    command
            );

            // The second command adds a further effect at the same point as the first.
            command = String.format(Locale.ROOT,
                    "particlestorm add midevo:instant_draw_8 %.2f %.2f %.2f",
                    forwardX, pos.f_82480_ + 1, forwardZ
            );
            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
                    livingEntity.m_20203_().m_81324_().m_81325_(2),
                    command
            );
            // Direction and angle are set before the entity is added to the level on the next
            // statement.
            slashEntity.shoot(0.0F, correctedYRotRad, pitchRad);
            slashEntity.setAngle(correctedYRotRad);

            // 将实体添加到世界中
            level.m_7967_(slashEntity);
        }
    }
}
