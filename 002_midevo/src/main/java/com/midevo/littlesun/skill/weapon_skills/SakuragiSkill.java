/*
 * Adds a draw-strike weapon skill whose cast and follow-up hit share two flags, SHEATH_COOLDOWN
 * and STORM_OF_CLAN_SAKAI, which live in the data manager of the executor's WEAPON_PASSIVE skill.
 * On the server, executeOnServer sets the storm flag, then plays BATTOJUTSU or BATTOJUTSU_DASH,
 * with an earlier start and a camera shake packet when SHEATH is set. The damage listener
 * registered in onInitiate reads that flag when one of those two animations deals damage. If the
 * flag is set, it spawns a doppelganger that repeats the same animation and a lightning bolt, then
 * clears the flag. onRemoved drops the listener by the same UUID.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.Doppelganger.Doppelganger;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.google.common.collect.Maps;
import com.nameless.impactful.capabilities.ImpactfulCap;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;

import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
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

public class SakuragiSkill extends WeaponInnateSkill {

    /**
     * Key for the DEAL_DAMAGE_EVENT_ATTACK listener; onInitiate adds it and onRemoved removes it
     * under this UUID, so both must use the same value.
     */
    private static final UUID EVENT_UUID = UUID.fromString("7f4d169e-f30b-4d02-a1fb-657799a59838");
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>() {});
    private final Map<AssetAccessor<? extends StaticAnimation>, AssetAccessor<? extends BasicAttackAnimation>> SakuragiAnimation = Maps.newHashMap();
    public SakuragiSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
        SakuragiAnimation.clear();
    }


    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Runs for every damage event dealt by the executor's attacks, not only the skill's own;
        // the animation check below filters for the draw strikes.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            LivingEntity livingEntity = container.getExecutor().getOriginal();
            PlayerPatch<?> playerPatch = container.getExecutor();
            // The flags come from the passive slot's data manager, not this container's, so
            // executeOnServer and this listener share them.
            SkillDataManager dataManager = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager();
            // Read before the reset at the end of the listener, so the first hit after a cast
            // still sees the value executeOnServer stored.
            Boolean stormOfClanActive = dataManager.getDataValue(MideVoSkillDataKeys.STORM_OF_CLAN_SAKAI.get());
            if(event.getDamageSource().getAnimation() == AnimationsX.BATTOJUTSU ||
                    event.getDamageSource().getAnimation() == AnimationsX.BATTOJUTSU_DASH){
                LivingEntity target = event.getTarget();
                if(stormOfClanActive && target != null){
                    Vec3 targetPos = target.m_20182_();
                    // A doppelganger next to the target repeats the draw strike, with a lightning bolt further out
                    for(int i = 0; i < 1; i++){
                        double angle = 2 * Math.PI / 3 * i;
                        double x = targetPos.f_82479_ + 3 * Math.cos(angle);
                        double z = targetPos.f_82481_ + 3 * Math.sin(angle);
                        double y = targetPos.f_82480_;
                        // The executor's entity is cast to Player when it is passed as the
                        // doppelganger's owner.
                        Doppelganger doppelganger = new Doppelganger(MideVoEntities.DOPPELGANGER.get(), container.getExecutor().getOriginal().m_9236_(),
                                (Player) livingEntity);
                        doppelganger.m_6034_(x, y, z);
                        doppelganger.m_21557_(true);
                        doppelganger.m_20242_(true);
                        doppelganger.setLifeTime(30);
                        ItemStack itemStack = container.getExecutor().getOriginal().m_21120_(InteractionHand.MAIN_HAND);
                        doppelganger.m_21008_(InteractionHand.MAIN_HAND, itemStack);
                        livingEntity.m_9236_().m_7967_(doppelganger);
                        doppelganger.m_21051_(Attributes.f_22281_).m_22100_(-3d);
                        doppelganger.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get()).m_22100_(-20);
                        doppelganger.m_6710_(target);
                        LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(doppelganger, LivingEntityPatch.class);
                        if(event.getDamageSource().getAnimation() == AnimationsX.BATTOJUTSU){
                            // Start offset is -0.4 + i * 0.15, so -0.4 on the single pass; the
                            // player's own sheathed draw starts at -0.6.
                            livingEntityPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, -0.4f + i * 0.15f);
                        }
                        else{
                            livingEntityPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU_DASH, -0.4f + i * 0.15f);
                        }
                        double dx = target.m_20185_() - doppelganger.m_20185_();
                        double dz = target.m_20189_() - doppelganger.m_20189_();
                        // Angle from the doppelganger to the target in degrees, minus 90. With the
                        // doppelganger 3 blocks along +x, dx = -3 and dz = 0, atan2 gives 180
                        // degrees, and yaw is 90.
                        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
                        doppelganger.m_146922_(yaw);
                        // The same yaw is written to these two fields as well, so all three facing
                        // values agree when it spawns in.
                        doppelganger.f_20883_ = yaw;
                        doppelganger.f_20885_ = yaw;
                        // Both effects last 80 ticks; the first has amplifier 0 and CRITICAL_EYE
                        // has amplifier 9.
                        doppelganger.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
                        doppelganger.m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 80, 9));
                        LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(livingEntity.m_9236_());
                        // Damage is set to 0, so the bolt gives no damage of its own through this
                        // value.
                        lightningBolt.setDamage(0f);
                        x = targetPos.f_82479_ + 10 * Math.cos(angle);
                        z = targetPos.f_82481_ + 10 * Math.sin(angle);
                        y = targetPos.f_82480_;
                        lightningBolt.m_6034_(x, y, z);
                        livingEntity.m_9236_().m_7967_(lightningBolt);

                    }
                }
            }
            // Clears the flag after any dealt damage event, draw strike or not, so one cast powers
            // at most the first hit that follows it.
            if(dataManager.getDataValue(MideVoSkillDataKeys.STORM_OF_CLAN_SAKAI.get()) != null){
                dataManager.setDataSync(MideVoSkillDataKeys.STORM_OF_CLAN_SAKAI.get(), false);
            }
        });
    }


    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        // The parent skill runs first, and then the flags and animation are set up.
        super.executeOnServer(container, args);
        PlayerPatch<?> playerPatch = container.getExecutor();
        SkillDataManager dataManager = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE).getDataManager();
        Boolean stormOfClanActive = false;
        // A set SHEATH_COOLDOWN is consumed here. The storm flag is true only if that cooldown
        // flag was set and the held item is the STORM_OF_CLAN_SAKAI item. Otherwise the flag is
        // forced to false, so a stale true never carries over.
        if(dataManager.getDataValue(MideVoSkillDataKeys.SHEATH_COOLDOWN.get())){
            dataManager.setDataSync(MideVoSkillDataKeys.SHEATH_COOLDOWN.get(), false);
            Item item = playerPatch.getOriginal().m_21205_().m_41720_();
            stormOfClanActive = (item == MideVoModItems.STORM_OF_CLAN_SAKAI.get());
            dataManager.setDataSync(MideVoSkillDataKeys.STORM_OF_CLAN_SAKAI.get(), stormOfClanActive);
        }
        else {
            dataManager.setDataSync(MideVoSkillDataKeys.STORM_OF_CLAN_SAKAI.get(), false);
        }
        final boolean isDashing = playerPatch.getOriginal().m_20142_();
        if(isDashing){
            // SHEATH picks the start point: -0.6 with a shake when sheathed, or 0.05 with no
            // shake.
            if(dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())){
                playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU_DASH, -0.6f);
                if(playerPatch.getOriginal() instanceof ServerPlayer serverPlayer){
                    // Sends a packet with time 45, intensity 4.5, frequency 0.7 and time2 10; the
                    // standing draw at the other call sends 25, 4, 0.4 and 10.
                    Impactfulhuh(serverPlayer, 4.5, 45, 0.7, 10);

                }
            }
            else{
                playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU_DASH, 0.05f);
            }
        }
        else {
            if(dataManager.getDataValue(MideVoSkillDataKeys.SHEATH.get())){
                playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, -0.6f);
                if(playerPatch.getOriginal() instanceof ServerPlayer serverPlayer){
                    Impactfulhuh(serverPlayer, 4, 25, 0.4, 10);

                }
            }
            else{
                playerPatch.playAnimationSynchronized(AnimationsX.BATTOJUTSU, 0.05f);
            }

        }
    }


    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    /**
     * The packet takes time first, then intensity and frequency as floats, then time2, which is
     * not the same order as this method's parameters.
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2) {
        NetWorkManger.sendToPlayer(new CPApplyShake(time, (float) intensity, (float) frequency, time2), serverPlayer);
    }
}
