/*
 * Turns damaging hits into a stack count, capped at 3, that lowers later incoming damage and
 * raises outgoing damage, impact and armor negation. It also starts a special attack for four
 * specific weapons. The stack count lives in the container's data manager under
 * GREAT_AXE_HURT_TIMES, next to a countdown under GREAT_AXE_HURT_TIME. Each counted hit refreshes
 * that countdown to 400, and updateContainer resets the stacks when it runs out. A special attack
 * takes two steps: the client branch of updateContainer raises a per-weapon request flag on a key
 * press, and the server branch takes the request, spends mana, plays GREAT_AXE_SKILL1 and holds a
 * per-weapon active flag. onInitiate registers three event listeners that onRemoved must remove
 * under the same UUID.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.github.L_Ender.cataclysm.init.ModItems;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class Patience extends Skill {
    /**
     * Shared key for all three listeners. onRemoved finds each one by this UUID plus its event
     * type, so the same value must be used when registering and removing.
     */
    private static final UUID EVENT_UUID = UUID.fromString("bb10c64c-9e17-4d89-ac92-a9041b63f763");
    /**
     * Mana that consumeMana must find and take before the server starts each weapon's special
     * attack. The Infernal Forge and Void Forge costs are both 70.
     */
    private static final float MOLTEN_HAMMER_MANA = 60.0F;
    private static final float INFERNAL_FORGE_MANA = 70.0F;
    private static final float BRONTES_MANA = 80.0F;
    private static final float VOID_FORGE_MANA = 70.0F;

    public Patience(Builder builder) {
        super(builder);
    }
    /**
     * Weapon-passive skill with infinite duration and no resource. The cast hands the chained
     * result back as this skill's own Builder type so it can be passed to the constructor.
     */
    public static Builder createGreatAxePassiveBuilder(){
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(ActivateType.DURATION_INFINITE)
                .setResource(Resource.NONE);
    }
    // Spends mana and syncs it to the client; false if there is not enough
    private static boolean consumeMana(SkillContainer container, float manaCost) {
        // The balance is checked before anything is deducted, so a short balance leaves mana
        // untouched. For example, 65 mana against a cost of 70 returns false with no change, while
        // 100 against 60 leaves 40 and sends the sync packet. The ServerPlayer cast fits the only
        // callers shown, which are in the server branch of updateContainer.
        MagicData magicData = MagicData.getPlayerMagicData(container.getExecutor().getOriginal());
        float currentMana = magicData.getMana();
        if (currentMana < manaCost) {
            return false;
        }
        magicData.setMana(currentMana - manaCost);
        // Syncs only after a successful deduction, so the client's mana value follows the
        // server's.
        PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
        return true;
    }
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        //受击
        container.getExecutor().getEventListener().addEventListener(
                PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_HURT, EVENT_UUID, (event) -> {
                    // Scales incoming damage down by 5% per stored stack. Stacks are capped at 3,
                    // so the strongest scaling is 1 - 3 × 0.05 = 0.85. Zero damage or zero stacks
                    // attach no modifier.
                    float damage = event.getDamage();
                    if(damage > 0.0f){
                        int hurt = container.getDataManager().getDataValue(MideVoSkillDataKeys.GREAT_AXE_HURT_TIMES.get());
                        if(hurt > 0){
                            event.attachValueModifier(ValueModifier.multiplier(1.0f - hurt * 0.05f));
                        }
                    }
                });
        /*
         *  受击伤害  造成伤害
         * **/
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_DAMAGE, EVENT_UUID, (event) -> {
            // Adds one stack for each positive-damage hit whose source's m_7639_ result is
            // non-null, capping at 3, and restarts the 400-count reset timer. The effect amplifier
            // and the stun-immunity check both use the count read before the increment. The first
            // hit stores 1 with amplifier 0, and stun immunity is granted only on a hit that
            // arrives when 3 stacks are already stored.
            float damage = event.getDamage();
            LivingEntity livingEntity = container.getExecutor().getOriginal();
            if (damage > 0.0f&&event.getDamageSource().m_7639_() != null) {
                int hurt = container.getDataManager().getDataValue(MideVoSkillDataKeys.GREAT_AXE_HURT_TIMES.get());
                container.getDataManager().setDataSync(MideVoSkillDataKeys.GREAT_AXE_HURT_TIMES.get(), Math.min(hurt + 1,3));
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_,400,hurt));
                container.getDataManager().setDataSync(MideVoSkillDataKeys.GREAT_AXE_HURT_TIME.get(), 400);
                if(hurt==3){
                    livingEntity.m_7292_(new MobEffectInstance(EpicFightMobEffects.STUN_IMMUNITY.get(),400,0));
                }
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // Outgoing bonuses scale with stacks. At 3 stacks, damage is multiplied by 1 + 3 × 0.2
            // = 1.6, impact gets +0.45 and armor negation +9. With no stacks, nothing is attached.
            int hurt = container.getDataManager().getDataValue(MideVoSkillDataKeys.GREAT_AXE_HURT_TIMES.get());
            if(hurt > 0){
                event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.0f + hurt * 0.2f));
                event.getDamageSource().attachImpactModifier(ValueModifier.adder(hurt * 0.15f));
                event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder(hurt * 3));
            }
        });
    }
    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        // The branch where m_5776_ is true handles input, and the else branch is the server side.
        // This branch only raises request flags and never plays the animation or spends mana
        // itself.
        if (container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                // A key press while GREAT_AXE_SKILL1 is already playing is ignored, so another
                // attack cannot be requested during the current one.
                AssetAccessor<? extends StaticAnimation> currentAnim = container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
                if (currentAnim != GreatAxeAnimations.GREAT_AXE_SKILL1) {
                    if (container.getExecutor().getOriginal().m_21205_().m_41720_() == MideVoModItems.MOLTEN_HAMMER.get()) {
                        // Only the flag for the weapon that matches the item is raised. It is
                        // written only when not already set, which avoids a new sync on every
                        // update while the key stays reported as pressed.
                        var skillRequest = container.getDataManager().getDataValue(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_REQUEST.get());
                        if (!skillRequest) {
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_REQUEST.get(), true);
                        }
                    }
                    else if (container.getExecutor().getOriginal().m_21205_().m_41720_() == ModItems.INFERNAL_FORGE.get()) {
                        var skillRequest = container.getDataManager().getDataValue(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_REQUEST.get());
                        if (!skillRequest) {
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_REQUEST.get(), true);
                        }
                    }
                    else if (container.getExecutor().getOriginal().m_21205_().m_41720_() == ModItems.BRONTES.get()) {
                        var skillRequest = container.getDataManager().getDataValue(MideVoSkillDataKeys.BRONTES_SKILL_REQUEST.get());
                        if (!skillRequest) {
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.BRONTES_SKILL_REQUEST.get(), true);
                        }
                    }
                    else if (container.getExecutor().getOriginal().m_21205_().m_41720_() == ModItems.VOID_FORGE.get()) {
                        var skillRequest = container.getDataManager().getDataValue(MideVoSkillDataKeys.VOID_FORGE_SKILL_REQUEST.get());
                        if (!skillRequest) {
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.VOID_FORGE_SKILL_REQUEST.get(), true);
                        }
                    }
                }
            }
        } else {//服务端
            // Marks weapons whose attack began in this update, so the end-of-attack checks below
            // do not clear the active flag that was just set.
            boolean justStartedMoltenHammer = false;
            boolean justStartedInfernalForge = false;
            boolean justStartedBrontes = false;
            boolean justStartedVoidForge = false;

            // The item is checked again here because it may have changed since the client raised
            // the flag. The request is cleared whether or not it succeeds, so a request with the
            // wrong item or too little mana is dropped rather than retried on the next update.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_REQUEST.get())) {
                if (container.getExecutor().getOriginal().m_21205_().m_41720_() == MideVoModItems.MOLTEN_HAMMER.get()) {
                    if (consumeMana(container, MOLTEN_HAMMER_MANA)) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_ACTIVE.get(), true);
                        container.getExecutor().playAnimationSynchronized(GreatAxeAnimations.GREAT_AXE_SKILL1, 0);
                        justStartedMoltenHammer = true;
                    }
                }
                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_REQUEST.get(), false);
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_REQUEST.get())) {
                if (container.getExecutor().getOriginal().m_21205_().m_41720_() == ModItems.INFERNAL_FORGE.get()) {
                    if (consumeMana(container, INFERNAL_FORGE_MANA)) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_ACTIVE.get(), true);
                        container.getExecutor().playAnimationSynchronized(GreatAxeAnimations.GREAT_AXE_SKILL1, 0);
                        justStartedInfernalForge = true;
                    }
                }
                container.getDataManager().setDataSync(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_REQUEST.get(), false);
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.BRONTES_SKILL_REQUEST.get())) {
                if (container.getExecutor().getOriginal().m_21205_().m_41720_() == ModItems.BRONTES.get()) {
                    if (consumeMana(container, BRONTES_MANA)) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.BRONTES_SKILL_ACTIVE.get(), true);
                        container.getExecutor().playAnimationSynchronized(GreatAxeAnimations.GREAT_AXE_SKILL1, 0);
                        justStartedBrontes = true;
                    }
                }
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BRONTES_SKILL_REQUEST.get(), false);
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.VOID_FORGE_SKILL_REQUEST.get())) {
                if (container.getExecutor().getOriginal().m_21205_().m_41720_() == ModItems.VOID_FORGE.get()) {
                    if (consumeMana(container, VOID_FORGE_MANA)) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.VOID_FORGE_SKILL_ACTIVE.get(), true);
                        container.getExecutor().playAnimationSynchronized(GreatAxeAnimations.GREAT_AXE_SKILL1, 0);
                        justStartedVoidForge = true;
                    }
                }
                container.getDataManager().setDataSync(MideVoSkillDataKeys.VOID_FORGE_SKILL_REQUEST.get(), false);
            }
            // Read once, after any new attack has started. A weapon's active flag is cleared as
            // soon as the current animation is no longer GREAT_AXE_SKILL1 or the item no longer
            // matches that weapon.
            AssetAccessor<? extends StaticAnimation> currentAnim = container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
            if (!justStartedMoltenHammer && container.getDataManager().getDataValue(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_ACTIVE.get()) && (currentAnim != GreatAxeAnimations.GREAT_AXE_SKILL1 || container.getExecutor().getOriginal().m_21205_().m_41720_() != MideVoModItems.MOLTEN_HAMMER.get())) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.MOLTEN_HAMMER_SKILL_ACTIVE.get(), false);
            }
            if (!justStartedInfernalForge && container.getDataManager().getDataValue(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_ACTIVE.get()) && (currentAnim != GreatAxeAnimations.GREAT_AXE_SKILL1 || container.getExecutor().getOriginal().m_21205_().m_41720_() != ModItems.INFERNAL_FORGE.get())) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.INFERNAL_FORGE_SKILL_ACTIVE.get(), false);
            }
            if (!justStartedBrontes && container.getDataManager().getDataValue(MideVoSkillDataKeys.BRONTES_SKILL_ACTIVE.get()) && (currentAnim != GreatAxeAnimations.GREAT_AXE_SKILL1 || container.getExecutor().getOriginal().m_21205_().m_41720_() != ModItems.BRONTES.get())) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BRONTES_SKILL_ACTIVE.get(), false);
            }
            if (!justStartedVoidForge && container.getDataManager().getDataValue(MideVoSkillDataKeys.VOID_FORGE_SKILL_ACTIVE.get()) && (currentAnim != GreatAxeAnimations.GREAT_AXE_SKILL1 || container.getExecutor().getOriginal().m_21205_().m_41720_() != ModItems.VOID_FORGE.get())) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.VOID_FORGE_SKILL_ACTIVE.get(), false);
            }
        }
        // Hurt stacks reset once the timer runs out
        int time = container.getDataManager().getDataValue(MideVoSkillDataKeys.GREAT_AXE_HURT_TIME.get());
        // Only the server counts down. Each counted hit sets the timer to 400, so stacks return to
        // 0 on the 400th update after the latest such hit. A new hit before then restarts the
        // count without losing stacks.
        if (time > 0 && !container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            time--;
            container.getDataManager().setDataSync(MideVoSkillDataKeys.GREAT_AXE_HURT_TIME.get(), time);
            if(time == 0){
                container.getDataManager().setDataSync(MideVoSkillDataKeys.GREAT_AXE_HURT_TIMES.get(), 0);
            }
        }
    }
    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        // Each listener is removed by its event type and the shared UUID, matching the three
        // registrations in onInitiate.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_DAMAGE, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_HURT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }
    /**
     * Empty subclass that fixes the builder's type to Patience.
     */
    public static class Builder extends SkillBuilder<Patience> {
    }

}
