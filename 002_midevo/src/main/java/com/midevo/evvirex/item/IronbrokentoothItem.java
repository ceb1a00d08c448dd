/*
 * A skinned sword with identifier "/weapon/ironbrokentooth.armour" that adds four tooltip lines
 * and a hit effect tied to Epic Fight's Great Tachi skill. On a hit by a Player whose Epic Fight
 * patch has GREAT_TACHI_SKILL, the target's entity id is looked up in a marked-entities list. That
 * list is kept in the weapon innate skill's data. A marked target gets Rend started, or gets Rend
 * stacked and then takes a bonus damage hit. The parent's m_7579_ result is returned unchanged on
 * every path.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Ironbrokentooth Sword Item.
 * Uses Armourers Workshop dynamic skinning system.
 */
public class IronbrokentoothItem extends SwordItem implements ISkinnedItem {

    public IronbrokentoothItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/ironbrokentooth.armour";
    }

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        // applySkinTag runs unconditionally on every stack built here.
        applySkinTag(stack);
        return stack;
    }
    
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        
        // Restore skin data if missing
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            if (!hasSkinTag(stack)) {
                applySkinTag(stack);
            }
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    /**
     * Creates a skinned Ironbrokentooth item stack.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.IRONBROKENTOOTH.get());
        // If the registered item is not an ISkinnedItem, the stack is returned without
        // applySkinTag.
        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.applySkinTag(stack);
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world,
                                      @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // Four translation keys are appended after the parent's lines.
        list.add(Component.m_237115_("item.midevo.ironbrokentooth.tooltip.line1"));
        list.add(Component.m_237115_("item.midevo.ironbrokentooth.tooltip.line2"));
        list.add(Component.m_237115_("item.midevo.ironbrokentooth.tooltip.line3"));
        list.add(Component.m_237115_("item.midevo.ironbrokentooth.tooltip.line4"));
    }

    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The parent runs first, and its value is what every return passes on, so the Rend logic
        // never alters it.
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        
        // On hit logic: If target has Great Tachi mark, apply Rend
        if (entity != null && !entity.m_9236_().m_5776_() && sourceentity instanceof Player player) {
            var playerPatch = yesman.epicfight.world.capabilities.EpicFightCapabilities.getPlayerPatch(player);
            if (playerPatch != null && playerPatch.getSkill(com.asanginxst.epicfightx.gameassets.ExtraSkills.GREAT_TACHI_SKILL) != null) {
                // The marked list is read from the WEAPON_INNATE slot's container, not from the
                // one returned for GREAT_TACHI_SKILL.
                var weaponInnateContainer = playerPatch.getSkill(yesman.epicfight.skill.SkillSlots.WEAPON_INNATE);
                var dataManager = weaponInnateContainer.getDataManager();
                
                // Cast to CompoundTag; a null value ends the method early with the parent's
                // result.
                net.minecraft.nbt.CompoundTag compoundTag = (net.minecraft.nbt.CompoundTag) dataManager.getDataValue(com.asanginxst.epicfightx.gameassets.EFXSkillDataKeys.GREAT_TACHI_MARKED_ENTITIES.get());
                if (compoundTag == null) return retval;
                
                // Type 10 asks for compound entries, and each entry's "id" int is compared with
                // the target's m_19879_().
                net.minecraft.nbt.ListTag markedList = compoundTag.m_128437_("marked_entities", 10);
                for (int i = 0; i < markedList.size(); i++) {
                    net.minecraft.nbt.CompoundTag tag = markedList.m_128728_(i);
                    // No break follows a match, so a target listed twice is processed once per
                    // entry: Rend starts on the first, then stacks with a bonus hit on the second.
                    if (tag.m_128451_("id") == entity.m_19879_()) {
                        // Target is marked!
                        
                        // Apply Rend effect
                        if (entity.m_21023_(io.redspace.ironsspellbooks.registries.MobEffectRegistry.REND.get())) {
                            int currentLevel = entity.m_21124_(io.redspace.ironsspellbooks.registries.MobEffectRegistry.REND.get()).m_19564_();
                            int nextLevel = currentLevel + 1;
                            // Example: amplifier 2 gives nextLevel 3, so Rend is reapplied for 200
                            // ticks at 3, and the hit deals 0.9 * 3 = 2.7. At amplifier 5,
                            // nextLevel 6 keeps the amplifier at 5 while damage still grows to
                            // 5.4.
                            entity.m_7292_(new net.minecraft.world.effect.MobEffectInstance(io.redspace.ironsspellbooks.registries.MobEffectRegistry.REND.get(), 200, Math.min(5, nextLevel)));
                            
                            // Trigger finishing damage: 0.9 * nextLevel
                            yesman.epicfight.world.damagesource.EpicFightDamageSource epicDamage = new yesman.epicfight.world.damagesource.EpicFightDamageSource(
                                sourceentity.m_9236_().m_269111_().m_269333_(sourceentity).m_269150_(), 
                                sourceentity, 
                                sourceentity, 
                                sourceentity.m_20182_()
                            );
                            // The bonus hit is set as a non-basic attack with stun type NONE and
                            // zero base impact, tagged to bypass dodge and puncture guard.
                            epicDamage.setStunType(yesman.epicfight.world.damagesource.StunType.NONE);
                            epicDamage.addRuntimeTag(yesman.epicfight.world.damagesource.EpicFightDamageTypeTags.BYPASS_DODGE);
                            epicDamage.addRuntimeTag(yesman.epicfight.world.damagesource.EpicFightDamageTypeTags.GUARD_PUNCTURE);
                            epicDamage.setBasicAttack(false);
                            epicDamage.setBaseImpact(0);
                            epicDamage.setBaseArmorNegation(100f);
                            
                            entity.f_19802_ = 0;
                            entity.m_6469_(epicDamage, 0.9f * nextLevel);
                        } else {
                            // Apply initial Rend effect if missing
                            entity.m_7292_(new net.minecraft.world.effect.MobEffectInstance(io.redspace.ironsspellbooks.registries.MobEffectRegistry.REND.get(), 200, 0));
                        }
                    }
                }
            }
        }
        
        return retval;
    }
}
