/*
 * Forge event handlers that change combat and death outcomes for certain duel bosses and golems,
 * run as static methods on the game event bus. Death events let Doppelganger kills leave the
 * victim alive. When a player dies, the drops event resets the AI state of the boss that killed
 * them through that boss's Epic Fight patch. The attack handler runs a chain of independent checks
 * that can cancel a hit, swap its stun type, drain or refill boss stamina, or grant stun immunity.
 * Each check reads the event's source and target on its own, and none of them returns early.
 */
package com.midevo.littlesun.entity.ai;

import com.brass_amber.ba_bt.entity.hostile.golem.CoreGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.EndGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.LandGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.NetherGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.OceanGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.SkyGolem;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.welrelio.invincible_dmc.item.DMCItems;
import com.midevo.evvirex.gameassets.MideVoDodgeAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.AbyssWatcherCopyFor.AbyssWatcherCopyForEntity;
import com.midevo.littlesun.entity.Doppelganger.Doppelganger;
import com.midevo.littlesun.entity.ai.abyss_watcher.AbyssWatcherPatch;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.midevo.littlesun.entity.ai.core_golem.CoreGolemPatch;
import com.midevo.littlesun.entity.ai.end_golem.EndGolemPatch;
import com.midevo.littlesun.entity.ai.golden_flame.GoldenFlamePatch;
import com.midevo.littlesun.entity.ai.king_arthur.KingArthurPatch;
import com.midevo.littlesun.entity.ai.land_golem.LandGolemPatch;
import com.midevo.littlesun.entity.ai.nether_golem.NetherGolemPatch;
import com.midevo.littlesun.entity.ai.ocean_golem.OceanGolemPatch;
import com.midevo.littlesun.entity.ai.sky_golem.SkyGolemPatch;
import com.midevo.littlesun.entity.ai.valkyrie_queen.ValkyrieQueenPatch;
import com.midevo.littlesun.entity.ai.white_shadow.WhiteShadowPatch;
import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;
import com.hm.efn.registries.EFNItem;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.shelmarow.combat_evolution.effect.CEMobEffects;

import top.theillusivec4.champions.api.IChampion;
import top.theillusivec4.champions.common.capability.ChampionCapability;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LivingEntityEvent {
    // Anything killed by a Doppelganger survives with 1 health instead of dying.
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event){
        // Only the direct attacker from m_7639_ is tested, so a Doppelganger kill survives
        // whatever the damage type.
        LivingEntity livingEntity = event.getEntity();
        DamageSource damageSource = event.getSource();
        Entity damageEntity = damageSource.m_7639_();
        if(damageEntity instanceof Doppelganger doppelganger){
            // Health is set to 1 before the cancel, so the entity that was about to die keeps a
            // minimal, non-zero amount of health.
            livingEntity.m_21153_(1);
            event.setCanceled(true);
        }
    }
    // When a boss kills a player, its AI state is reset.
    @SubscribeEvent
    public static void onLivingDeath(LivingDropsEvent event){
        // Returns at once when the level's m_5776_ check is true, so the boss resets below only
        // run when that check is false.
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        event.getSource().m_7640_();
        // The entity from m_7639_ decides which boss gets reset; a player killed by anything else
        // falls through all the checks with no effect.
        Entity sourceEntity = event.getSource().m_7639_();
        LivingEntity livingEntity = event.getEntity();
        if(livingEntity instanceof Player) {
            // Each boss type is tested in its own if. A null patch means no patch of that class is
            // attached, and the reset is then skipped rather than failing.
            if (sourceEntity instanceof EndGolem endGolem) {
                EndGolemPatch endGolemPatch = EpicFightCapabilities.getEntityPatch(endGolem, EndGolemPatch.class);
                if(endGolemPatch != null){
                    endGolemPatch.init();
                }
            }
            if (sourceEntity instanceof KingArthurShadowEntity kingArthurShadowEntity) {
                KingArthurPatch kingArthurPatch = EpicFightCapabilities.getEntityPatch(kingArthurShadowEntity, KingArthurPatch.class);
                if(kingArthurPatch != null){
                    kingArthurPatch.init();
                }
            }
            if (sourceEntity instanceof AbyssWatcherEntity abyssWatcherEntity) {
                AbyssWatcherPatch abyssWatcherPatch = EpicFightCapabilities.getEntityPatch(abyssWatcherEntity, AbyssWatcherPatch.class);
                if(abyssWatcherPatch != null){
                    abyssWatcherPatch.init();
                }
            }
            // An Abyss Watcher copy has no patch of its own to reset, so its owner's
            // AbyssWatcherPatch is reset instead; a copy with no owner is ignored.
            if (sourceEntity instanceof AbyssWatcherCopyForEntity abyssWatcherCopyForEntity && abyssWatcherCopyForEntity.getOwner() != null) {
                AbyssWatcherPatch abyssWatcherPatch = EpicFightCapabilities.getEntityPatch(abyssWatcherCopyForEntity.getOwner(), AbyssWatcherPatch.class);
                if(abyssWatcherPatch != null){
                    abyssWatcherPatch.init();
                }
            }
            if (sourceEntity instanceof AvatarOfTheEndEntity avatarOfTheEndEntity) {
                AvatarOfTheEndPatch avatarOfTheEndPatch = EpicFightCapabilities.getEntityPatch(avatarOfTheEndEntity, AvatarOfTheEndPatch.class);
                if(avatarOfTheEndPatch != null){
                    avatarOfTheEndPatch.init();
                }
            }
            if (sourceEntity instanceof WhiteShadowEntity whiteShadowEntity) {
                WhiteShadowPatch whiteShadowPatch = EpicFightCapabilities.getEntityPatch(whiteShadowEntity, WhiteShadowPatch.class);
                if(whiteShadowPatch != null){
                    whiteShadowPatch.init();
                }
            }
            if (sourceEntity instanceof ValkyrieQueenEntity valkyrieQueenEntity) {
                ValkyrieQueenPatch valkyrieQueenPatch = EpicFightCapabilities.getEntityPatch(valkyrieQueenEntity, ValkyrieQueenPatch.class);
                if(valkyrieQueenPatch != null){
                    // The Valkyrie Queen is reset through initAI2, unlike every other boss here,
                    // which uses init.
                    valkyrieQueenPatch.initAI2();
                }
            }
            if (sourceEntity instanceof NetherGolem netherGolem) {
                NetherGolemPatch netherGolemPatch = EpicFightCapabilities.getEntityPatch(netherGolem, NetherGolemPatch.class);
                if(netherGolemPatch != null){
                    netherGolemPatch.init();
                }
            }
            if (sourceEntity instanceof SkyGolem skyGolem) {
                SkyGolemPatch skyGolemPatch = EpicFightCapabilities.getEntityPatch(skyGolem, SkyGolemPatch.class);
                if(skyGolemPatch != null){
                    skyGolemPatch.init();
                }
            }
            if (sourceEntity instanceof LandGolem landGolem) {
                LandGolemPatch landGolemPatch = EpicFightCapabilities.getEntityPatch(landGolem, LandGolemPatch.class);
                if(landGolemPatch != null){
                    landGolemPatch.init();
                }
            }
            if (sourceEntity instanceof OceanGolem oceanGolem) {
                OceanGolemPatch oceanGolemPatch = EpicFightCapabilities.getEntityPatch(oceanGolem, OceanGolemPatch.class);
                if(oceanGolemPatch != null){
                    oceanGolemPatch.init();
                }
            }
            if (sourceEntity instanceof CoreGolem coreGolem) {
                CoreGolemPatch coreGolemPatch = EpicFightCapabilities.getEntityPatch(coreGolem, CoreGolemPatch.class);
                if(coreGolemPatch != null){
                    coreGolemPatch.init();
                }
            }
        }
    }
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event){
        // Same m_5776_ guard as the drops handler; the cancellations and state changes below only
        // happen when it is false.
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        Entity attacker = event.getSource().m_7639_();
        LivingEntity livingEntity = event.getEntity();

        // A living entity without the champion capability gives null, which skips the affix rules.
        IChampion champion = ChampionCapability.getCapability(livingEntity).orElse(null);

        // Champions with affixes ignore arrows and this damage type
        if (champion != null){
            // Any affix at all is enough; with an empty affix list a champion takes arrows and
            // this damage type as normal.
            boolean hasAffix = !champion.getServer().getAffixes().isEmpty();
            if (hasAffix) {
                if (event.getSource().m_7640_() instanceof AbstractArrow){
                    event.setCanceled(true);
                }
                if (event.getSource().m_276093_(DamageTypes.f_268493_)){
                    event.setCanceled(true);
                }
            }
        }
        // Applies to every entity in the END_GREAT_TOWER level: damage carrying the f_268549_ tag
        // is cancelled there.
        if(event.getEntity().m_9236_().m_46472_().equals(DuelDimensions.END_GREAT_TOWER_LEVEL_KEY) && event.getSource().m_269533_(DamageTypeTags.f_268549_)){
            event.setCanceled(true);
        }
        // Only Epic Fight damage from an Abyss Watcher is filtered, and the target is the entity
        // being hit.
        if(attacker instanceof AbyssWatcherEntity && (event.getSource() instanceof EpicFightDamageSource epicFight)){
            LivingEntity target = event.getEntity();
            double distance = attacker.m_20270_(target);
            // Hits landed from 10 or more blocks away are cancelled; for example, a distance of 12
            // cancels the hit and a distance of 9.5 lets it through.
            if(distance >= 10){
                event.setCanceled(true);
            }
            // Re-apply the hit with a short stun instead of a hold
            if(epicFight.getStunType() == StunType.HOLD){
                epicFight.setStunType(StunType.SHORT);
                event.getEntity().m_6469_(epicFight, event.getAmount());
                event.setCanceled(true);
            }
        }
        // End golems cannot damage one another; both the target and the attacker from m_7639_ must
        // be EndGolem for the hit to be cancelled.
        if(event.getEntity() instanceof EndGolem && event.getSource().m_7639_() instanceof EndGolem){
            event.setCanceled(true);
        }

        if(attacker instanceof Player && event.getEntity() instanceof GoldenFlameEntity goldenFlame){
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(goldenFlame, LivingEntityPatch.class);
            if(patch != null){
                GoldenFlamePatch goldenFlamePatch = (GoldenFlamePatch) patch;
                // Player hits trigger this only near empty stamina and only when p2 is set. For
                // example, stamina 0.05 with p2 true plays the guard break and refills to 100,
                // while stamina 0.05 with p2 false changes nothing.
                if(goldenFlamePatch.getStamina() <=0.1){
                    if(goldenFlamePatch.p2){
                        goldenFlamePatch.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0);
                        goldenFlamePatch.setStamina(100.0F);
                    }
                }
            }
        }
        // Damage with the f_268549_ tag is cancelled for Abyss Watchers anywhere, not only in the
        // tower level.
        if(event.getEntity() instanceof AbyssWatcherEntity abyssWatcher) {
            if (event.getSource().m_269533_(DamageTypeTags.f_268549_)){
                event.setCanceled(true);
            }
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(abyssWatcher, LivingEntityPatch.class);
            if(patch != null){
                // The animation is read from the animator's player for a null layer key, and only
                // the real animation behind it is compared below.
                DynamicAnimation dynamicAnimation = patch.getAnimator().getPlayerFor(null).getAnimation().get();
                // A hit taken during the spine-blade provocation counts as a parry. The hit is
                // cancelled and the boss switches to the longsword hold pose.
                if ((dynamicAnimation.getRealAnimation() == YamatoAnimations.YAMATO_PROVOCATION_SPINE_BLADE)) {
                    if (patch instanceof AbyssWatcherPatch abyssWatcherPatch) {
                        // Each parried hit costs 10 stamina, so 50 becomes 40, and it sets the GP
                        // flag on the patch.
                        abyssWatcherPatch.setStamina(abyssWatcherPatch.getStamina() - 10F);
                        abyssWatcherPatch.GP = true;
                    }
                    patch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                    // Buff.SinStunImmunity is passed the watcher and 20, after the hold animation
                    // has started.
                    Buff.SinStunImmunity(abyssWatcher, 20);
                    event.setCanceled(true);
                }

            }
        }
        if(event.getEntity() instanceof WhiteShadowEntity whiteShadow) {
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(whiteShadow, LivingEntityPatch.class);
            if(patch != null){
                DynamicAnimation dynamicAnimation = patch.getAnimator().getPlayerFor(null).getAnimation().get();
                // While the White Shadow is in the HEART_AND_MIND animation, every incoming hit is
                // cancelled whatever its source.
                if ((dynamicAnimation.getRealAnimation() == MideVoDodgeAnimations.HEART_AND_MIND)) {
                    event.setCanceled(true);
                }

            }
        }
        // Only hits whose m_7639_ entity is a player are checked, and the item comes from that
        // player's m_21205_ stack.
        if(event.getEntity() instanceof AvatarOfTheEndEntity avatarOfTheEndEntity && event.getSource().m_7639_() instanceof Player player) {
            Item item = player.m_21205_().m_41720_();
            // Any of the listed Yamato items from either item registry matches; the check is on
            // identity against each registered item.
            if (item == EFNItem.YAMATO_DMC4.get() || item == EFNItem.YAMATO_DMC4_IN_SHEATH.get() ||
                    item == EFNItem.YAMATO_DMC_IN_SHEATH.get() || item == EFNItem.YAMATO_DMC.get() || (item == DMCItems.YAMATO_DMC4.get()
                    || item == DMCItems.YAMATO_DMC5.get() || item == DMCItems.YAMATO_DMC5_BD.get()
                    || item == DMCItems.YAMATO_DMC5_MINI.get())) {
                // The hit is not cancelled; the Avatar gains FULL_STUN_IMMUNITY for 40 ticks,
                // which is 2 seconds at 20 ticks per second.
                avatarOfTheEndEntity.m_7292_(new MobEffectInstance(CEMobEffects.FULL_STUN_IMMUNITY.get(), 40));
            }
        }
    }
}
