/*
 * Configures an Epic Fight humanoid patch for a neutral NPC that idles in a working animation and
 * holds a fixed pose. On each server tick, serverTick first restores the hammer and the skinned
 * Fulgor item if either hand has drifted. It then captures the yaw once and rewrites every
 * rotation field to that value, so any turn made between ticks is undone on the next tick. The
 * three fields are per-patch state shared by those tick helpers.
 */
package com.midevo.littlesun.entity.ai.aaa_npc.andre;

import com.midevo.evvirex.gameassets.MideVoNPCAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.item.FulgorItem;
import com.evvirex.duel_dimension.entity.AndreEntity;
import com.evvirex.duel_dimension.init.DDItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

public class AndrePatch extends HumanoidMobPatch<AndreEntity> {
    private boolean facingCaptured = false;
    private float lockedYaw = 0f;
    /**
     * Starts false so the first tick replaces both hands even when they already look correct.
     */
    private boolean workingEquipmentInitialized = false;

    public AndrePatch() {
        super(Factions.NEUTRAL);
    }

    @Override
    protected void initAnimator(Animator animator) {
        super.initAnimator(animator);
        this.commonMobAnimatorInit(animator);
        // Added after the common set-up, so standing still plays the working animation.
        animator.addLivingAnimation(LivingMotions.IDLE, MideVoNPCAnimations.ANDRE_WORKING);
    }

    @Override
    public void updateMotion(boolean considerInaction) {
        this.commonMobUpdateMotion(considerInaction);
    }

    @Override
    public boolean isOffhandItemValid() {
        return true;
    }

    /**
     * These two methods have empty bodies and no super call, so the parent's set-up for these
     * cases never runs for this entity.
     */
    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
    }

    @Override
    public void setAIAsMounted(Entity ridingEntity) {
    }

    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);
        AndreEntity andre = this.original;

        if (andre == null || andre.m_9236_().m_5776_()) {
            return;
        }

        this.ensureWorkingEquipment(andre);
        // Must run before lockFacing: on the first tick it stores the current m_146908_ value,
        // otherwise lockFacing would force the 0 default.
        this.captureFacingIfNeeded(andre);
        this.lockFacing(andre);
    }

    private void ensureWorkingEquipment(AndreEntity andre) {
        ItemStack mainHand = andre.m_21205_();
        ItemStack offHand = andre.m_21206_();

        // Any failing check rewrites both hands; for example, a correct hammer next to a Fulgor
        // that lost its skin tag still gets a fresh hammer.
        boolean needsEquipment =
                !this.workingEquipmentInitialized
                        || mainHand.m_41720_() != DDItems.ANDRE_HAMMER.get()
                        || offHand.m_41720_() != MideVoModItems.FULGOR.get()
                        || !this.hasArmourersSkin(offHand);

        if (!needsEquipment) {
            return;
        }

        andre.m_21008_(InteractionHand.MAIN_HAND, DDItems.ANDRE_HAMMER.get().m_7968_());
        andre.m_21008_(InteractionHand.OFF_HAND, FulgorItem.createSkinnedItemStack());
        this.workingEquipmentInitialized = true;
    }

    private boolean hasArmourersSkin(ItemStack stack) {
        // False for an empty stack or one without a tag; otherwise needs an ArmourersWorkshop
        // entry of type id 10.
        return !stack.m_41619_()
                && stack.m_41782_()
                && stack.m_41783_() != null
                && stack.m_41783_().m_128425_("ArmourersWorkshop", 10);
    }

    private void captureFacingIfNeeded(AndreEntity andre) {
        if (!this.facingCaptured) {
            this.lockedYaw = andre.m_146908_();
            this.facingCaptured = true;
        }
    }

    private void lockFacing(AndreEntity andre) {
        // Runs every tick, writing the stored yaw through m_146922_ and the five f_ fields and 0
        // through m_146926_ and f_19860_.
        andre.m_146922_(this.lockedYaw);
        andre.f_19859_ = this.lockedYaw;
        andre.f_20883_ = this.lockedYaw;
        andre.f_20884_ = this.lockedYaw;
        andre.f_20885_ = this.lockedYaw;
        andre.f_20886_ = this.lockedYaw;
        andre.m_146926_(0.0F);
        andre.f_19860_ = 0.0F;
    }
}
