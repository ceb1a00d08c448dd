/*
 * Lets a weapon passive spend 100 mana on a scripted attack in two ways. The first is guard then
 * attack: while the guard slot skill is active, a basic attack is replaced by FALCHION_SKILL and
 * two 110-tick effects. The second is a key press: the client watches the special skill key and,
 * on a fresh press, sets the synced FALCHION_PASSIVE flag. The server consumes that flag on its
 * next update, clears it, and plays an animation chosen by the main-hand item. The server also
 * clears the FALCHION_SKILL flag once that animation stops, and onInitiate and onRemoved share the
 * static key map and the listener UUID.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.hm.efn.registries.EFNMobEffectRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class FalchionPassive extends Skill {

    /**
     * Fixed id under which the basic attack listener is registered, so onRemoved can remove
     * exactly that listener.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8202f48-9396-4682-af28-d9f6acbe9c66");
    // Last seen state of the special skill key per entity, used to detect a new key press
    private static final java.util.Map<LivingEntity, Boolean> SPECIAL_SKILL_HELD = new java.util.WeakHashMap<>();

    public FalchionPassive(Builder builder) {
        super(builder);
    }

    /**
     * Stays active indefinitely and uses no skill resource, so its cost is paid in mana by the
     * code below rather than by the skill system.
     */
    public static Builder createFalchionPassiveBuilder() {
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE).setActivateType(Skill.ActivateType.DURATION_INFINITE).setResource(Skill.Resource.NONE);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // Seeds the key state with the key's state at equip time, so a key already held when the
        // skill is added is not read as a new press in updateContainer.
        if (container.getExecutor().isLogicalClient()) {
            SPECIAL_SKILL_HELD.put((LivingEntity) container.getExecutor().getOriginal(), MideVoKeyMappings.SPECIAL_SKILL.m_90857_());
        }
        // The listener runs on each basic attack, and cancelling the event replaces the normal
        // attack with the skill animation.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT,EVENT_UUID,event -> {
            SkillContainer guardSkill = container.getExecutor().getSkill(SkillSlots.GUARD);
            boolean isGuardActive = guardSkill != null && guardSkill.isActivated();
            if(isGuardActive){
                // Compares the real animation behind the current one, so the skill cannot be
                // restarted while it is already playing.
                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                if(currentAnim != SpireAnimations.FALCHION_SKILL){
                    MagicData magicData = MagicData.getPlayerMagicData((LivingEntity) container.getExecutor().getOriginal());
                    float currentMana = magicData.getMana();
                    // Needs at least 100 mana: with 150 mana the player is left with 50, and with
                    // 99 nothing happens and the basic attack goes through.
                    if (currentMana >= 100) {
                        magicData.setMana(currentMana - 100);
                        PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                        container.getExecutor().playAnimationSynchronized(SpireAnimations.FALCHION_SKILL, 0.0F);
                        ((Player) container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 110));
                        ((Player) container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19606_, 110, 6));
                        // Cancelled only after a successful cast, so any earlier exit leaves the
                        // basic attack untouched.
                        event.setCanceled(true);
                    }
                }
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        SkillDataManager dataManager = container.getDataManager();
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
        
        // The client half turns key input into a synced flag, and the server half below acts on
        // it.
        if(livingEntity.m_9236_().m_5776_()){
            boolean specialSkillDown = MideVoKeyMappings.SPECIAL_SKILL.m_90857_();
            // Defaults to the current state when no entry exists, so a missing entry never counts
            // as a press.
            boolean specialSkillWasDown = SPECIAL_SKILL_HELD.getOrDefault(livingEntity, specialSkillDown);
            // Only a rising edge (down now, up last tick) sets the flag, and only if it is not
            // already set, so holding the key raises one request.
            if(specialSkillDown && !specialSkillWasDown && !dataManager.getDataValue(MideVoSkillDataKeys.FALCHION_PASSIVE.get())){
                dataManager.setDataSync(MideVoSkillDataKeys.FALCHION_PASSIVE.get(), true);
            }
            // Stored every tick, pressed or not, so the next tick compares against this one.
            SPECIAL_SKILL_HELD.put(livingEntity, specialSkillDown);
        }
        else{
            // The flag is cleared first, so a request is consumed once even when no animation
            // plays for lack of mana, a different item, or the animation already running.
            if (dataManager.getDataValue(MideVoSkillDataKeys.FALCHION_PASSIVE.get())){
                dataManager.setDataSync(MideVoSkillDataKeys.FALCHION_PASSIVE.get(), false);
                Item item = livingEntity.m_21205_().m_41720_();
                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
               // The main-hand item picks the move: DIVINE_DRAGON_BLADE plays FALCHION_SKILL,
               // DRAGONFALCHION plays DRAGON_FALCHION_QINGLONG_SUMMON, and any other item spends
               // nothing.
               if(item == MideVoModItems.DIVINE_DRAGON_BLADE.get()){
                   if(currentAnim != SpireAnimations.FALCHION_SKILL){
                       MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                       float currentMana = magicData.getMana();
                       if (currentMana >= 100) {
                           magicData.setMana(currentMana - 100);
                           PacketDistributor.sendToPlayer((ServerPlayer) livingEntity, new SyncManaPacket(magicData));
                           container.getServerExecutor().playAnimationSynchronized(SpireAnimations.FALCHION_SKILL, 0.0F);
                       }
                   }
               }
               else if(item == MideVoModItems.DRAGONFALCHION.get()){
                   // Keeps the summon from restarting while it is the current animation, with the
                   // same 100-mana rule as the blade branch.
                   if(currentAnim != MideVoAnimations.DRAGON_FALCHION_QINGLONG_SUMMON){
                       MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
                       float currentMana = magicData.getMana();
                       if (currentMana >= 100) {
                           magicData.setMana(currentMana - 100);
                           PacketDistributor.sendToPlayer((ServerPlayer) livingEntity, new SyncManaPacket(magicData));
                           container.getServerExecutor().playAnimationSynchronized(MideVoAnimations.DRAGON_FALCHION_QINGLONG_SUMMON, 0.0F);
                       }
                   }
               }
            }
            // Clears the FALCHION_SKILL flag as soon as that animation is no longer the current
            // one, so the flag is only true while it plays.
            if(dataManager.getDataValue(MideVoSkillDataKeys.FALCHION_SKILL.get())){
                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                if(currentAnim != SpireAnimations.FALCHION_SKILL){
                    dataManager.setDataSync(MideVoSkillDataKeys.FALCHION_SKILL.get(), false);
                }
            }
        }
    }

    @Override
    public void onRemoved(SkillContainer container){
        super.onRemoved(container);
        if (container.getExecutor().isLogicalClient()){
            // Drops the entity's key state on the client, matching the put in onInitiate.
            SPECIAL_SKILL_HELD.remove(container.getExecutor().getOriginal());
        }
        // Removes the attack listener by the same UUID it was added with.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.BASIC_ATTACK_EVENT,EVENT_UUID);
    }

    public static class Builder extends SkillBuilder<FalchionPassive> {
    }

}
