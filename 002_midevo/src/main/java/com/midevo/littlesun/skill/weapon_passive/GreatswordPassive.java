/*
 * Gives a greatsword passive two behaviours. While the player's current animation is a key in
 * animationMap, a blockable hit from an entity with a living patch makes that attacker play a
 * guard-hit animation. If the defender also has an IMPACT attribute, the hit is cancelled and
 * marked BLOCKED, a parry sound plays, and a humanoid mob attacker loses stamina. Separately, the
 * client sets the synced GREATSWORD flag while the special skill key is down. The server reaches
 * setConsumption through updateContainer each tick, spends MANA_COST mana, plays
 * OLD_GREATSWORD_SKILL and clears the flag.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.guhao.stars.entity.StarAttributes;
import com.guhao.stars.regirster.StarsEffect;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class GreatswordPassive extends Skill {
    /**
     * Mana spent per cast of OLD_GREATSWORD_SKILL in setConsumption.
     */
    private static final float MANA_COST =1.0F;
    /**
     * A lookup counts as a hit only when get returns non-null, so every key needs a non-null
     * value; the constructor adds STEEL_WHIRLWIND alone.
     */
    HashMap<AssetAccessor<? extends StaticAnimation>, Boolean> animationMap = new HashMap<>();
    private static final UUID EVENT_UUID = UUID.fromString("04828a91-1d29-4b25-ab1f-f93db0d3c394");
    public GreatswordPassive(Builder builder) {
        super(builder);
        animationMap.put(AnimationsX.STEEL_WHIRLWIND, true);
    }
    public static Builder createGreatswordPassiveBuilder() {
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(Skill.ActivateType.DURATION_INFINITE).setResource(Resource.NONE);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Runs when the player takes attack damage; on a block the event is cancelled and its
        // result set to BLOCKED.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            PlayerPatch<?> playerPatch = event.getPlayerPatch();
            AssetAccessor<? extends StaticAnimation> animation = playerPatch.getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
            if (animation != null) {
                if (isBlockableSource(event.getDamageSource())) {
                    // Only animations present in animationMap open this block window.
                    if (this.animationMap.get(animation) != null) {
                        // The entity behind the damage source; sources with no entity are left
                        // alone.
                        Entity entity = event.getDamageSource().m_7639_();
                        if (entity != null) {
                            EntityPatch<?> entityPatch = EpicFightCapabilities.getEntityPatch(event.getDamageSource().m_7639_(), EntityPatch.class);
                            // Only attackers with a living patch are handled, and any other
                            // attacker's hit goes through normally.
                            if (entityPatch instanceof LivingEntityPatch<?> entitypatch) {
                                Random random = new Random();
                                random.nextInt(2);
                                // The attacker is forced into a guard-hit animation before the
                                // IMPACT check, so it plays even when the block below does not
                                // happen.
                                entitypatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                AdvancedCustomHumanoidMobPatch<?> attackerPatch = EpicFightCapabilities.getEntityPatch(event.getDamageSource().m_7639_(), AdvancedCustomHumanoidMobPatch.class);
                                LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                                // The block is applied only when the defender has an IMPACT
                                // attribute instance, whose value serves as extra stamina damage
                                // below.
                                if (livingEntity.m_21051_(EpicFightAttributes.IMPACT.get()) != null) {
                                    double impact = livingEntity.m_21051_(EpicFightAttributes.IMPACT.get()).m_22135_();
                                    if (attackerPatch != null) {
                                        // Subtracts the attacker's own PARRY_STAMINA_LOSE value
                                        // from its stamina, so stamina 10 with a value of 3 leaves
                                        // 7; the cast needs the attacker to be a PathfinderMob.
                                        attackerPatch.setStamina((float) ((double) attackerPatch.getStamina() - ((PathfinderMob) attackerPatch.getOriginal()).m_21051_(StarAttributes.PARRY_STAMINA_LOSE.get()).m_22135_()));
                                        // Attackers under the STA effect also lose the defender's
                                        // impact value, so with impact 2 the 7 becomes 5.
                                        if (((PathfinderMob) attackerPatch.getOriginal()).m_21023_(StarsEffect.STA.get())) {
                                            attackerPatch.setStamina(attackerPatch.getStamina() - (float) impact);
                                        }
                                    }

                                    event.setCanceled(true);
                                    event.getPlayerPatch().playSound(MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
                                    event.setResult(AttackResult.ResultType.BLOCKED);
                                }
                            }
                        }
                    }
                }

            }
        });
    }
    /**
     * Treats a source as blockable unless it carries either of two damage type tags.
     */
    private static boolean isBlockableSource(DamageSource damageSource) {
        return (!damageSource.m_269533_(DamageTypeTags.f_268738_) && !damageSource.m_269533_(DamageTypeTags.f_268415_));
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // The key mapping is read on the client, so only the client can raise the request flag.
        if(container.getExecutor().isLogicalClient()) {
            PlayerPatch<?> playerPatch = container.getExecutor();
            AssetAccessor<? extends StaticAnimation> animation = ((DynamicAnimation)playerPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
            if (animation != null) {
                // This is not a rising-edge check, so holding the key re-raises the flag whenever
                // it is clear and OLD_GREATSWORD_SKILL is not playing.
                if(animation != MideVoAnimations.OLD_GREATSWORD_SKILL){
                    if(MideVoKeyMappings.SPECIAL_SKILL.m_90857_()){
                        if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.GREATSWORD.get())){
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.GREATSWORD.get(), true);
                        }
                    }
                }
            }
        }
        // Calls setConsumption every tick with the current resource, which is how the server-side
        // cast check runs.
        this.setConsumption(container,container.getResource());
    }

    @Override
    public void setConsumption(SkillContainer container, float value) {
        // Base consumption handling runs first, and the mana cast is added on top of it.
        super.setConsumption(container,value);
        if(!container.getExecutor().isLogicalClient()){
            // The server consumes the request raised by the client.
            if(container.getDataManager().getDataValue(MideVoSkillDataKeys.GREATSWORD.get())){
                LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
                MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                float currentMana = magicData.getMana();
                // Costs MANA_COST mana per cast; with 50 mana the player is left with 49.
                if (currentMana >= MANA_COST) {
                    magicData.setMana(currentMana - MANA_COST);
                    PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                    // Played through the server executor so the animation is synchronized to
                    // clients.
                    container.getServerExecutor().playAnimationSynchronized(MideVoAnimations.OLD_GREATSWORD_SKILL, 0.0F);
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.GREATSWORD.get(),false);
                }
                // Reached with or without a cast, so a request made with too little mana (0.5
                // against MANA_COST 1.0) is dropped rather than retried.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.GREATSWORD.get(),false);
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container){
        super.onRemoved(container);
        // Removes the damage listener by the UUID used in onInitiate.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK,EVENT_UUID);
    }


    public static class Builder extends SkillBuilder<GreatswordPassive> {
    }
}
