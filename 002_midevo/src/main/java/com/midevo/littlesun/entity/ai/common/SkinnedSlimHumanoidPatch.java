/*
 * Base patch for slim humanoid mobs that use Epic Fight's common mob animator and motion logic
 * and, when the mob joins the world, make sure its chest slot holds a given item. Subclasses
 * supply that item through the constructor's Supplier, which is read only when the chest check
 * runs. The infantry and mounted AI hooks are empty overrides.
 */
package com.midevo.littlesun.entity.ai.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

public abstract class SkinnedSlimHumanoidPatch<T extends PathfinderMob> extends HumanoidMobPatch<T> {
    private final Supplier<? extends Item> chestItem;

    protected SkinnedSlimHumanoidPatch(Supplier<? extends Item> chestItem) {
        // Every mob using this patch starts in the neutral faction.
        super(Factions.NEUTRAL);
        this.chestItem = chestItem;
    }

    @Override
    protected void initAnimator(Animator animator) {
        super.initAnimator(animator);
        this.commonMobAnimatorInit(animator);
    }

    @Override
    public void updateMotion(boolean considerInaction) {
        // This does not call super, so only the common mob motion update decides the current
        // motion.
        this.commonMobUpdateMotion(considerInaction);
    }

    /**
     * Left empty, so holdingRangedWeapon has no effect here.
     */
    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
    }

    @Override
    public void setAIAsMounted(Entity ridingEntity) {
    }

    @Override
    public void onJoinWorld(T entityIn, EntityJoinLevelEvent event) {
        super.onJoinWorld(entityIn, event);
        // The chest check runs after the parent's join handling.
        this.ensureAppearanceChest();
    }

    private void ensureAppearanceChest() {
        // The check is skipped when there is no entity, or when m_5776_ on its level returns true.
        if (this.original == null || ((PathfinderMob)this.original).m_9236_().m_5776_()) {
            return;
        }

        Item target = this.chestItem.get();
        ItemStack chest = ((PathfinderMob)this.original).m_6844_(EquipmentSlot.CHEST);

        // A different non-empty chest item is left in place.
        if (!chest.m_41619_() && !chest.m_150930_(target)) {
            return;
        }

        // A target item whose tag has an ArmourersWorkshop entry of NBT type 10 (a compound) is
        // kept; an empty slot, or a target item without that entry, is replaced by a fresh default
        // stack of the target item.
        if (chest.m_150930_(target) && chest.m_41782_() && chest.m_41783_() != null && chest.m_41783_().m_128425_("ArmourersWorkshop", 10)) {
            return;
        }

        ((PathfinderMob)this.original).m_8061_(EquipmentSlot.CHEST, target.m_7968_());
    }
}
