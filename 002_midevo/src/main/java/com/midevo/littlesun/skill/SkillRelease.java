/*
 * Three overloads of skillRelease share a two-branch scheme built on a Boolean skill data key. In
 * the branch where the executor's level returns true from m_5776_, a SPECIAL_SKILL press marked by
 * m_90857_ sets the flag with setDataSync, but only if the flag is clear, the given attack
 * animation is not already playing, and the overload's own gate passes. In the other branch, a set
 * flag is consumed: if the held items match and mana covers the cost, the mana is reduced and
 * synced to the ServerPlayer, and the attack animation plays. The flag is the only state linking
 * the two branches, so a request set in one branch takes effect only on a later call that reaches
 * the other.
 */
package com.midevo.littlesun.skill;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;

public class SkillRelease {
    /**
     * With allowAfterShake true, the flag is set only when the entity state level is neither 1 nor
     * 2, so a level 3 press is queued and a level 1 press is ignored; with it false, no level
     * check is made.
     */
    public static void skillRelease(SkillContainer container, float manaDeplete, RegistryObject<SkillDataKey<Boolean>> skillDataKey,
                                    AssetAccessor<? extends AttackAnimation> attackAnimationAccessor, Item item, boolean allowAfterShake){
        if (((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                int playerLevel = container.getExecutor().getEntityState().getLevel();
                // The real animation is compared by reference with the attack accessor, so
                // pressing while the attack is already playing queues nothing.
                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                if (!(Boolean)container.getDataManager().getDataValue((SkillDataKey)skillDataKey.get()) && currentAnim != attackAnimationAccessor) {
                    if (allowAfterShake) {
                        if (playerLevel != 1 && playerLevel != 2) {
                            container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), true);
                        }
                    } else {
                        container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), true);
                    }
                }
            }
        } else if ((Boolean)container.getDataManager().getDataValue((SkillDataKey)skillDataKey.get())) {
            MagicData magicData = MagicData.getPlayerMagicData((LivingEntity)container.getExecutor().getOriginal());
            float currentMana = magicData.getMana();
            ItemStack itemStack = ((Player)container.getExecutor().getOriginal()).m_21205_();
            // Mana is checked before it is spent: with 30 mana and a cost of 20, the player keeps
            // 10 and the animation plays; with 15 mana, nothing happens.
            if (itemStack.m_41720_() == item && currentMana >= manaDeplete) {
                magicData.setMana(currentMana - manaDeplete);
                // The packet carries the updated MagicData, so the player's copy of the mana
                // matches the value set on the line above.
                PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                container.getExecutor().playAnimationSynchronized(attackAnimationAccessor, 0.0F);
            }

            // The flag is cleared whether or not the attack fired, so a request that failed the
            // item or mana check is dropped instead of retried on the next call.
            container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), false);
        }

    }

    /**
     * In this overload the request is accepted only while preAttackAnimationAccessor is the real
     * animation playing and the entity state level is exactly 3, which chains the attack after a
     * specific lead-in animation.
     */
    public static void skillRelease(SkillContainer container, float manaDeplete, RegistryObject<SkillDataKey<Boolean>> skillDataKey,
                                    AssetAccessor<? extends AttackAnimation> attackAnimationAccessor, Item item, AssetAccessor<? extends AttackAnimation> preAttackAnimationAccessor){
        if (((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                if (!(Boolean)container.getDataManager().getDataValue((SkillDataKey)skillDataKey.get()) && currentAnim != attackAnimationAccessor) {
                    if (currentAnim == preAttackAnimationAccessor) {
                        int playerLevel = container.getExecutor().getEntityState().getLevel();
                        if (playerLevel == 3) {
                            container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), true);
                        }
                    }
                }
            }
        } else if ((Boolean)container.getDataManager().getDataValue((SkillDataKey)skillDataKey.get())) {
            MagicData magicData = MagicData.getPlayerMagicData((LivingEntity)container.getExecutor().getOriginal());
            float currentMana = magicData.getMana();
            ItemStack itemStack = ((Player)container.getExecutor().getOriginal()).m_21205_();
            // The consuming branch is the same as in the first overload: it needs the item and
            // enough mana, and the flag is cleared afterwards.
            if (itemStack.m_41720_() == item && currentMana >= manaDeplete) {
                magicData.setMana(currentMana - manaDeplete);
                PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                container.getExecutor().playAnimationSynchronized(attackAnimationAccessor, 0.0F);
            }

            container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), false);
        }

    }

    // 用于需要双持的
    public static void skillRelease(SkillContainer container, float manaDeplete, RegistryObject<SkillDataKey<Boolean>> skillDataKey,
                                    AssetAccessor<? extends AttackAnimation> attackAnimationAccessor, Item mainHandItem, Item offHandItem){
        if (((Player)container.getExecutor().getOriginal()).m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                // This two-handed overload has no level or lead-in gate, so any press while the
                // flag is clear and the attack is not playing sets the flag.
                if (!(Boolean)container.getDataManager().getDataValue((SkillDataKey)skillDataKey.get()) && currentAnim != attackAnimationAccessor) {
                    container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), true);
                }
            }
        } else if ((Boolean)container.getDataManager().getDataValue((SkillDataKey)skillDataKey.get())) {
            MagicData magicData = MagicData.getPlayerMagicData((LivingEntity)container.getExecutor().getOriginal());
            float currentMana = magicData.getMana();
            ItemStack mainHandStack = ((Player)container.getExecutor().getOriginal()).m_21205_();
            ItemStack offHandStack = ((Player)container.getExecutor().getOriginal()).m_21206_();
            // Both hands must hold exactly the given items; if either hand differs, or mana is
            // short, no mana is spent, but the flag is still cleared.
            if (offHandStack != null && mainHandStack.m_41720_() == mainHandItem && offHandStack.m_41720_() == offHandItem && currentMana >= manaDeplete) {
                magicData.setMana(currentMana - manaDeplete);
                PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                container.getExecutor().playAnimationSynchronized(attackAnimationAccessor, 0.0F);
            }

            container.getDataManager().setDataSync((SkillDataKey)skillDataKey.get(), false);
        }

    }
}
