/*
 * A second parry-driven weapon innate skill with the same timed-window, EXORCISM-bump and
 * mana-gated special pattern, using an 80-step window and its own data keys. onInitiate also adds
 * a +0.2 ADDITION modifier to CRIT_DAMAGE under EVENT_UUID, and onRemoved takes it out again along
 * with the listeners and the EXORCISM effect. At amplifier 7, damage whose source m_7640_ is a
 * LivingEntity calls castTenThousandSwords. That method spawns Disillusion projectiles on random
 * points of a radius-8 sphere around the target, each aimed at the target's center.
 * executeOnServer picks one of two dance animations by the EQUILIBRIUM attribute.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.ironsspellbooks.disillusion.Disillusion;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.Random;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class DisillusionTwoSkill extends WeaponInnateSkill {
    private static final UUID EVENT_UUID = UUID.fromString("d8251f29-8486-4684-af28-c8f6acbe9c66");
    private static final float MAGIC = 100;
    public DisillusionTwoSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Added only on the non-m_5776_ side and only when m_22111_ finds no modifier under
        // EVENT_UUID, so re-initiating doesn't stack a second +0.2; sharing the UUID lets
        // onRemoved find it.
        if (!((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_() && ((Player)container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22111_(EVENT_UUID)==null) {
            ((Player)container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22125_(new AttributeModifier(EVENT_UUID,"CRIT_DAMAGE",0.2, AttributeModifier.Operation.ADDITION));
        }
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            if (event.getResult() == AttackResult.ResultType.BLOCKED && event.isParried()) {
                // 80 steps, counted down one per call in updateContainer's ServerPlayer branch.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_TWO_TIME.get(), 80);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // 招架成功后的下一次攻击提升驱魔等级，最高为7
            int level = ((Player)container.getExecutor().getOriginal()).m_21023_(MideVoModMobEffects.EXORCISM.get()) ? ((Player)container.getExecutor().getOriginal()).m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_():-1;
            // The bump is the same as in the first skill: -1 without the effect gives amplifier 0,
            // 6 gives 7, and 7 stays 7. Zeroing the window first limits it to one hit per parry.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_TWO_TIME.get())>0) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_TWO_TIME.get(), 0);
                ((Player)container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.EXORCISM.get(),260,Math.min(level+1,7)));
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE, EVENT_UUID, (event) -> {
            // There is no animation filter here: any damage event while the amplifier is exactly 7
            // qualifies.
            if (((Player)container.getExecutor().getOriginal()).m_21023_(MideVoModMobEffects.EXORCISM.get())&& ((Player)container.getExecutor().getOriginal()).m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_() == 7) {
                LivingEntity target = event.getTarget();
                LivingEntity user = (LivingEntity)container.getExecutor().getOriginal();
                // Only damage whose m_7640_ is a LivingEntity triggers the swords; the caster
                // passed on is still the skill's user, not that entity.
                if (event.getDamageSource().m_7640_() instanceof LivingEntity) {
                    DisillusionTwoSkill.castTenThousandSwords(user, target);
                }
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
        if (container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                AssetAccessor<? extends StaticAnimation> anim = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();
                // Set only if no request is pending and DISILLUSION_TWO_SKILL isn't playing, so
                // holding the key doesn't queue repeats.
                if (!(boolean)container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_TWO_SKILL.get())) {
                    if (anim != DuelSwordAnimations.DISILLUSION_TWO_SKILL) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_TWO_SKILL.get(), true);
                    }
                }
            }
        }
        else {
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_TWO_TIME.get())>0) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_TWO_TIME.get(),container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_TWO_TIME.get())-1);
            }
            // The request is consumed here: with mana >= 100 it costs 100 and plays the animation,
            // e.g. 120 -> 20, while 99 plays nothing.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_TWO_SKILL.get())) {
                MagicData magicdata = MagicData.getPlayerMagicData(livingEntity);
                float mana = magicdata.getMana();
                if (mana >= MAGIC) {
                    magicdata.setMana(mana-MAGIC);
                    PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(), new SyncManaPacket(magicdata));
                    container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.DISILLUSION_TWO_SKILL, 0);
                }
                // Cleared regardless of mana, so an unaffordable request is discarded rather than
                // kept for later updates.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_TWO_SKILL.get(), false);
            }
        }
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();

        // The null check covers entities with no EQUILIBRIUM attribute instance; they, and any
        // value of 0 or below, get DANCING_EDGE.
        if (livingEntity.m_21051_(MideVoAttribute.EQUILIBRIUM.get()) != null
            && livingEntity.m_21051_(MideVoAttribute.EQUILIBRIUM.get()).m_22135_()>0 ) {
            container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.DANCING_EDGEX,0);
        }
        else {
            container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.DANCING_EDGE,0);
        }
        // super runs only after the animation has been chosen and played, the reverse of the first
        // skill's order.
        super.executeOnServer(container, args);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        ((Player)container.getExecutor().getOriginal()).m_21195_(MideVoModMobEffects.EXORCISM.get());
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK,EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK,EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,EVENT_UUID);
        // Removed only when present, matching the guarded add in onInitiate.
        if (((Player)container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22111_(EVENT_UUID)!=null) {
            ((Player)container.getExecutor().getOriginal()).m_21051_(ALObjects.Attributes.CRIT_DAMAGE.get()).m_22120_(EVENT_UUID);
        }
    }

    /**
     * Works out the damage once from the caster's f_22281_ attribute and EXORCISM amplifier. Then,
     * for each sword, it picks a random spawn point, sets a velocity toward the target's center
     * and gives a matching yaw and pitch.
     */
    public static void castTenThousandSwords(LivingEntity caster, LivingEntity target) {
        // 检查世界和实体是否有效
        Level level = caster.m_9236_();
        if (level.m_5776_()) return; // 仅在服务端执行
        // A null target, or one whose m_6084_ is false, returns before any entity is created.
        if (target == null || !target.m_6084_()) return; // 确保目标实体存在

        // --- 参数配置 ---
        final int swordCount = 1;//剑总数
        final double spawnRadius = 8.0;     // 剑在目标周围生成的距离
        final double projectileSpeed = 3.0; // 剑飞向目标的速度
        // exorcismLevel is amplifier + 1, so the listener's amplifier-7 case gives 8 and no effect
        // gives 0.
        int exorcismLevel;
        if (caster.m_21023_(MideVoModMobEffects.EXORCISM.get())) {
            exorcismLevel = caster.m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_()+1;
        } else {
            exorcismLevel=0;
        }
        // With the attribute at 10 and exorcismLevel 8: 10*0.2+3 = 5, times 1.2+0.2*8 = 2.8 gives
        // 14, halved to 7; setDamage halves again, so the sword carries 3.5.
        float damage = ((float) caster.m_21204_().m_22181_(Attributes.f_22281_)*0.2F + 3)*(1.2F + 0.2F*exorcismLevel)*0.5F;

        // 计算目标实体的中心点位置（用于生成剑的位置基准）
        Vec3 targetCenterPos = target.m_20182_().m_82520_(0, target.m_20191_().m_82376_() * 0.5, 0);
        // --- 批量创建剑 ---
        final int PROTECT_TIME_MAX = 0;
        // A new Random per call; with swordCount 1 the loop body runs once.
        Random random = new Random();

        for (int i = 0; i < swordCount; i++) {
            // 1. 计算生成坐标（均匀分布在目标周围球面）
            double theta = 2 * Math.PI * random.nextDouble();      // 经度角度 0~2π
            // Drawing cosPhi uniformly rather than the angle itself spreads spawn points evenly
            // over the sphere's area instead of bunching them at the poles.
            double cosPhi = 2 * random.nextDouble() - 1;           // 纬度角的余弦 -1~1

            // sinPhi is never negative, which is enough since theta covers the full circle; cosPhi
            // = 1 gives sinPhi 0 and a spawn point 8 straight above the center.
            double sinPhi = Math.sqrt(1.0 - cosPhi*cosPhi);
            double x = targetCenterPos.f_82479_ + spawnRadius * sinPhi * Math.cos(theta);
            double y = targetCenterPos.f_82480_ + spawnRadius * cosPhi;
            double z = targetCenterPos.f_82481_ + spawnRadius * sinPhi * Math.sin(theta);

            // 2. 创建剑实体
            Disillusion sword = new Disillusion(MideVoEntities.DISILLUSION.get(),level,target);
            // delay comes from PROTECT_TIME_MAX, which is 0.
            sword.delay = PROTECT_TIME_MAX;
            sword.m_5602_(caster);

            // The position is set before the direction is computed, but the direction is derived
            // from the same x, y, z, so the two stay consistent.
            sword.m_6034_(x, y, z);

            // 3. 计算飞行方向
            Vec3 direction = targetCenterPos.m_82492_(x, y, z).m_82541_();

            // 4. 设置速度
            sword.m_20256_(direction.m_82490_(projectileSpeed));

            // Halving here makes the total factor on the base value 0.25.
            sword.setDamage(damage * 0.5F);

            // 5. 根据飞行方向计算剑的朝向
            float yaw = (float)Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));
            // For a sword spawned straight above, direction is (0,-1,0), so pitch = asin(1) = 90
            // degrees; yaw = atan2(0,0) = 0, with x passed first to atan2.
            float pitch = (float)Math.toDegrees(Math.asin(-direction.f_82480_));

            // The yaw and pitch only orient the model, since the velocity is already fixed by
            // direction times projectileSpeed.
            sword.m_146922_(yaw );
            sword.m_146926_(pitch );

            // 6. 添加到世界
            level.m_7967_(sword);
        }
    }

}
