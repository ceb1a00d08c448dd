/*
 * A parry-driven weapon innate skill. A parried attack opens a short timed window, and the next
 * hit inside it raises the EXORCISM effect one step, up to amplifier 7. At amplifier 7, hits from
 * its two combo animations also spawn a DuelSunbeam on the target. The window timer and a
 * pending-special flag live in the container's synced data, which the listeners, updateContainer
 * and the key check all share. On the key-reading side updateContainer only sets the flag, while
 * the ServerPlayer side counts the timer down, spends mana and plays the special animation.
 * onRemoved undoes what onInitiate registered.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.ironsspellbooks.sunbeam.DuelSunbeam;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class DisillusionOneSkill extends WeaponInnateSkill {
    /**
     * One id keys all three listeners, one per event type, so onRemoved can unregister each by
     * type and this id.
     */
    private static final UUID EVENT_UUID = UUID.fromString("d8201f29-8486-4684-af28-c8f6acbe9c66");
    /**
     * Mana cost of one special activation; the check is >=, so exactly 100 mana is enough.
     */
    private static final float MAGIC = 100;

    public DisillusionOneSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            if (event.getResult() == AttackResult.ResultType.BLOCKED && event.isParried()) {
                // Opens a 60-step window that updateContainer's ServerPlayer branch lowers by one
                // per call, so the bonus hit must land before it reaches 0.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_ONE_TIME.get(), 60);
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            // 招架成功后的下一次攻击提升驱魔等级，最高为7
            int level = ((Player)container.getExecutor().getOriginal()).m_21023_(MideVoModMobEffects.EXORCISM.get()) ? ((Player)container.getExecutor().getOriginal()).m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_():-1;
            // level holds the current EXORCISM amplifier, or -1 without the effect, so the bump
            // gives -1 -> 0, 6 -> 7, and 7 stays 7 through Math.min.
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_ONE_TIME.get())>0) {
                // The window is zeroed before the effect is applied, so each parry raises the
                // level for only one hit; the new instance has duration 260.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_ONE_TIME.get(), 0);
                ((Player)container.getExecutor().getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.EXORCISM.get(),260,Math.min(level+1,7)));
            }
        });
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE, EVENT_UUID, (event) -> {
            // Fires only when the hit comes from OLD_SWORD_SKILL or SWEEPING_EDGE_PLAYER and the
            // amplifier is exactly 7; m_21124_ is read only after m_21023_ passes.
            if ((event.getDamageSource().getAnimation().get().getRealAnimation() == DuelSwordAnimations.OLD_SWORD_SKILL || event.getDamageSource().getAnimation().get().getRealAnimation() == MideVoAnimations.SWEEPING_EDGE_PLAYER) && ((Player)container.getExecutor().getOriginal()).m_21023_(MideVoModMobEffects.EXORCISM.get())&& ((Player)container.getExecutor().getOriginal()).m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_() == 7) {
                LivingEntity target = event.getTarget();
                LivingEntity user = (LivingEntity)container.getExecutor().getOriginal();
                DuelSunbeam sunbeam = new DuelSunbeam(user.m_9236_(), false);
                sunbeam.m_146884_(target.m_20182_());
                // Half the hit's damage, e.g. a 12-damage hit yields a 6-damage beam, placed at
                // the target's m_20182_ and given the user through m_5602_.
                sunbeam.setDamage(event.getAttackDamage()*0.5f);
                sunbeam.m_5602_(user);
                user.m_9236_().m_7967_(sunbeam);
            }
        });
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();
        // The m_5776_ branch reads the local key mapping; the else branch casts to ServerPlayer,
        // so mana and the special animation are handled only there.
        if (container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            if (MideVoKeyMappings.SPECIAL_SKILL.m_90857_()) {
                AssetAccessor<? extends StaticAnimation> anim = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();
                // Set only if no request is pending and DISILLUSION_SKILL isn't already playing,
                // so holding the key while it runs doesn't queue another; the else branch consumes
                // the flag.
                if (!(boolean)container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_ONE_SKILL.get())) {
                    if (anim != DuelSwordAnimations.DISILLUSION_SKILL) {
                        container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_ONE_SKILL.get(), true);
                    }
                }
            }
        }
        else {
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_ONE_TIME.get())>0) {
                // Counts the parry window down by one per update and stops at 0.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_ONE_TIME.get(),container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_ONE_TIME.get())-1);
            }
            if (container.getDataManager().getDataValue(MideVoSkillDataKeys.DISILLUSION_ONE_SKILL.get())) {
                MagicData magicdata = MagicData.getPlayerMagicData(livingEntity);
                float mana = magicdata.getMana();
                // E.g. 150 mana drops to 50 and the animation plays; with 80 mana nothing is spent
                // or played.
                if (mana >= MAGIC) {
                    magicdata.setMana(mana-MAGIC);
                    // Sends the reduced mana to the player so their copy matches.
                    PacketDistributor.sendToPlayer((ServerPlayer)container.getExecutor().getOriginal(), new SyncManaPacket(magicdata));
                    container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.DISILLUSION_SKILL, 0);
                }
                // Cleared whether or not mana sufficed, so a press with too little mana is
                // dropped, not retried on later updates.
                container.getDataManager().setDataSync(MideVoSkillDataKeys.DISILLUSION_ONE_SKILL.get(), false);
            }
        }
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        super.executeOnServer(container, args);
        AssetAccessor<? extends StaticAnimation> anim = container.getExecutor().getAnimator().getPlayerFor(null).getRealAnimation();
        // Alternates the combo: activating during OLD_SWORD_SKILL chains into
        // SWEEPING_EDGE_PLAYER, and any other state starts OLD_SWORD_SKILL.
        if (anim == DuelSwordAnimations.OLD_SWORD_SKILL) {
            container.getExecutor().playAnimationSynchronized(MideVoAnimations.SWEEPING_EDGE_PLAYER,0);
        }
        else {
            container.getExecutor().playAnimationSynchronized(DuelSwordAnimations.OLD_SWORD_SKILL,0);
        }
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        ((Player)container.getExecutor().getOriginal()).m_21195_(MideVoModMobEffects.EXORCISM.get());
        // Unregisters the three listeners onInitiate added, by the same event types and
        // EVENT_UUID.
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK,EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK,EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE,EVENT_UUID);
    }


}
