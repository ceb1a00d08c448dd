/*
 * Turns specific scythe attacks into stronger hits that scale with the executor's m_21233_ value,
 * and runs two mana-paid scythe moves. onInitiate registers a damage listener under EVENT_UUID,
 * and onRemoved removes it by the same id. Each updateContainer call, the side where m_5776_ is
 * true only raises the synced SCYTHE_SKILL flag from a key press. The other side consumes that
 * flag to spend mana and play SCYTHE_SCARLET_END. A held-item check then either clears
 * SCYTHE_SKILL_2 or hands control to SkillRelease for SCYTHE_HARVEST.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.asanginxst.epicfightx.registries.EFXItems;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.gameassets.MideVoStyle;
import com.midevo.littlesun.skill.SkillRelease;
import com.hm.efn.gameasset.animations.EFNScytheAnimations;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class ScythePassive extends Skill {
    /**
     * Fixed key for the listener, so onRemoved removes exactly the one added in onInitiate.
     */
    private static final UUID EVENT_UUID = UUID.fromString("bb10c64c-1e17-4d89-ac92-a9041b63f763");
    public ScythePassive(Builder builder) {
        super(builder);
    }

    /**
     * Weapon-passive skill that stays active indefinitely and uses no resource; the cast gives
     * back the concrete Builder type after the chained setters.
     */
    public static Builder createScythePassiveBuilder() {
        return (Builder) new Builder()
                .setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(ActivateType.DURATION_INFINITE)
                .setResource(Resource.NONE);
    }


    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        // On each attacking damage event, the listener finds the animation the player is currently
        // running and compares it by identity against six constants; each matching block changes
        // the event's damage source.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            PlayerPatch<?> playerPatch = container.getExecutor();
            playerPatch.getOriginal().m_21205_().m_41720_();
            // Every bonus below is a multiple of this value, so a larger value gives stronger
            // hits.
            float maxHealth = (((Player)playerPatch.getOriginal()).m_21233_());
            ((Player)playerPatch.getOriginal()).m_21223_();
            AnimationPlayer animationPlayer = playerPatch.getAnimator().getPlayerFor(null);
            DynamicAnimation animation = (DynamicAnimation)animationPlayer.getAnimation().get();
            AssetAccessor<? extends StaticAnimation> currentAnim = animation.getRealAnimation();
            // Guard puncture is added only during GRAB_PRE, and only when maxHealth is at least
            // 40.
            if(currentAnim == ExtraAnimations.SCYTHE_SKILL_01_GRAB_PRE&&maxHealth>=40){
                event.getDamageSource().addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
            }
            if (currentAnim == ExtraAnimations.SCYTHE_SKILL_01_GRAB_DRAIN){
                // These bonuses are flat additions: with maxHealth 40, damage gains 1.2 and impact
                // gains 0.2.
                event.getDamageSource().attachDamageModifier(ValueModifier.adder(maxHealth*0.03F));
                event.getDamageSource().attachImpactModifier(ValueModifier.adder(0.005F*maxHealth));
            }
            if(currentAnim == ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD) {
                // With maxHealth 40, damage is multiplied by 1.4 and armor negation gains 6;
                // SCYTHE_SKILL_01_SLASH below uses the same numbers.
                event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.0F+maxHealth*0.01F));
                event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(maxHealth*0.15F));
            }
            if(currentAnim == EFNScytheAnimations.SCYTHE_HARVEST){
                event.getDamageSource().addExtraDamage(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create());
                // Adds sweeping-edge extra damage, and with maxHealth 40 a 1.14 damage multiplier
                // and 4 armor negation; SCARLET_END below repeats this exactly.
                event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.0F+maxHealth*0.0035F));
                event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(maxHealth*0.10F));
            }
            if(currentAnim == SpireAnimations.SCYTHE_SCARLET_END){
                event.getDamageSource().addExtraDamage(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create());
                event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.0F+maxHealth*0.0035F));
                event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(maxHealth*0.10F));

            }
            if(currentAnim == ExtraAnimations.SCYTHE_SKILL_01_SLASH){
                event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.0F+maxHealth*0.01F));
                event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(maxHealth*0.15F));

            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // SCYTHE_SKILL is set on one side with setDataSync and read on the other, so the key press
        // reaches the branch that spends mana.
        if(container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                AnimationPlayer animationPlayer = container.getExecutor().getAnimator().getPlayerFor(null);
                DynamicAnimation animation = (DynamicAnimation) animationPlayer.getAnimation().get();
                AssetAccessor<? extends StaticAnimation> currentAnim = animation.getRealAnimation();
                // The flag is raised only if it is not already pending and SCARLET_END is not
                // already playing, so holding the key cannot queue the finisher again while it
                // runs.
                if (!container.getDataManager().getDataValue(MideVoSkillDataKeys.SCYTHE_SKILL.get()) && currentAnim!=SpireAnimations.SCYTHE_SCARLET_END) {
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.SCYTHE_SKILL.get(), true);
                }
            }
        }
        else {
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.SCYTHE_SKILL.get())) {
                MagicData playerMagicData = MagicData.getPlayerMagicData(container.getExecutor().getOriginal());
                float mana = playerMagicData.getMana();
                ItemStack itemstack = container.getExecutor().getOriginal().m_21205_();
                CapabilityItem cap = EpicFightCapabilities.getItemStackCapability(itemstack);
                if(cap.getStyle(container.getExecutor())==MideVoStyle.GRADUATION&&mana>=140) {
                    playerMagicData.setMana(mana - 140);
                    // The mana change is pushed to the player with SyncManaPacket; the cast
                    // assumes this branch runs with a ServerPlayer.
                    PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(playerMagicData));
                    container.getExecutor().playAnimationSynchronized(SpireAnimations.SCYTHE_SCARLET_END,0.0F);
                }
                container.getDataManager().setDataSync(MideVoSkillDataKeys.SCYTHE_SKILL.get(), false);
            }
        }
        Item heldItem = container.getExecutor().getOriginal().m_21205_().m_41720_();
        // Away from both scythes, the non-m_5776_ side clears SCYTHE_SKILL_2, and only when it is
        // set, which avoids sending a sync on every update.
        if(heldItem!=MideVoModItems.PHANTOM_SCYTHE.get()&&heldItem!= EFXItems.ETERNAL_NIGHT_SCYTHE.get()){
            if(!container.getExecutor().getOriginal().m_9236_().m_5776_()&&container.getDataManager().getDataValue(MideVoSkillDataKeys.SCYTHE_SKILL_2.get())){
                container.getDataManager().setDataSync(MideVoSkillDataKeys.SCYTHE_SKILL_2.get(), false);
            }
        }
        else{
            // Cost is 40 for ETERNAL_NIGHT_SCYTHE and 50 for PHANTOM_SCYTHE; it goes to
            // SkillRelease.skillRelease along with the SCYTHE_SKILL_2 key, SCYTHE_HARVEST, the
            // item and false.
            float manaCost = heldItem== EFXItems.ETERNAL_NIGHT_SCYTHE.get()?40:50;
            SkillRelease.skillRelease(container,manaCost, MideVoSkillDataKeys.SCYTHE_SKILL_2,EFNScytheAnimations.SCYTHE_HARVEST,heldItem,false);
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Without this removal, the damage listener would keep changing hits after the skill is
        // gone.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }

    /**
     * Empty subclass that gives the factory method a concrete builder type bound to ScythePassive.
     */
    public static class Builder extends SkillBuilder<ScythePassive> {

    }
}
