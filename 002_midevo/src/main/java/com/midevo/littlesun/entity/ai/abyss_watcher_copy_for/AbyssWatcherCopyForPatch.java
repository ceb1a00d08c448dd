/*
 * Builds the Epic Fight combat patch for AbyssWatcherCopyForEntity. The constructor hands the
 * superclass a provider with stats, default and stun animations and Yamato guard motions, then
 * fills the per-weapon living-motion and attack-motion maps. Later lifecycle hooks run against
 * that setup: onConstructed seeds the synced STAMINA value, and initAttributes equips the sword,
 * writes attribute values and calls initializ to copy three move flags from the entity. onDeath
 * stops sounds for nearby players, and both equip paths shown put a stack taken from WEAPON2 in
 * the main hand.
 */
package com.midevo.littlesun.entity.ai.abyss_watcher_copy_for;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.welrelio.invincible_dmc.gameassets.DMCWeaponCategories;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.welrelio.invincible_dmc.item.DMCItems;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.AbyssWatcherCopyFor.AbyssWatcherCopyForEntity;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.hm.efn.gameasset.EFNWeaponCategories;
import com.hm.efn.gameasset.animations.EFNYamatoAnimations;
import com.hm.efn.registries.EFNItem;
import com.mojang.datafixers.util.Pair;
import com.nameless.indestructible.data.AdvancedMobpatchReloader;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class AbyssWatcherCopyForPatch extends AdvancedCustomHumanoidMobPatch<AbyssWatcherCopyForEntity> {
    /**
     * Shared template stacks built once per class load; each equip site passes them through
     * m_41777_ before putting them in the hand.
     */
    private static final ItemStack WEAPON1 = new ItemStack(EFNItem.YAMATO_DMC4_IN_SHEATH.get());
    private static final ItemStack WEAPON2 = new ItemStack(DMCItems.YAMATO_DMC5.get());
    /**
     * p2 chooses between WEAPON2 and WEAPON1 in initAttributes, but it is set to true there just
     * before it is read.
     */
    public boolean p2 = false;
    /**
     * These three flags are raised only by initializ, from the matching entity fields, and nothing
     * in this class lowers them again.
     */
    public boolean YAMATO_UPPERSLASH_2 = false;
    public boolean YAMATO_COMBO_C_START = false;
    public boolean YAMATO_RAPIDSLASH = false;
    /**
     * Synced float key registered against the entity class; onConstructed defines it at 150, which
     * equals the MAX_STAMINA value given to the provider.
     */
    private static final EntityDataAccessor<Float> STAMINA = SynchedEntityData.m_135353_(AbyssWatcherCopyForEntity.class, EntityDataSerializers.f_135029_);
    /**
     * The provider's instance initializer runs while the anonymous object is built, which is
     * before super receives it, so every field set inside it is in place when the superclass reads
     * the provider.
     */
    public AbyssWatcherCopyForPatch() {
        //Animation manage
        super(Factions.ILLAGER, new AdvancedMobpatchReloader.AdvancedCustomHumanoidMobPatchProvider() {
            {
                this.bossBar = ResourceLocation.fromNamespaceAndPath("midevo", "textures/gui/boss_bar/abyss_watcher.png");
                this.faction = Factions.ILLAGER;
                this.scale = 1.3F;
                this.hasBossBar = false;
                this.chasingSpeed = 1.4;
                this.attackRadius = 3.0F;
                this.guardRadius = 30.0F;
                this.hasStunReduction = true;
                this.regenStaminaStandbyTime = 80;
                this.staminaLoseMultiply = 0.7F;
                this.attributeValues = Maps.newHashMap();
                // MAX_STAMINA 150 matches the 150 written into STAMINA in onConstructed, so the
                // synced value starts equal to the maximum.
                this.attributeValues.put(EpicFightAttributes.WEIGHT.get(), 150D);
                this.attributeValues.put(EpicFightAttributes.IMPACT.get(), 1D);
                this.attributeValues.put(EpicFightAttributes.ARMOR_NEGATION.get(), 15D);
                this.attributeValues.put(EpicFightAttributes.MAX_STAMINA.get(), 150D);
                this.attributeValues.put(EpicFightAttributes.STAMINA_REGEN.get(), 0.09D);
                this.attributeValues.put(EpicFightAttributes.MAX_STRIKES.get(), 10D);
                this.attributeValues.put(EpicFightAttributes.STUN_ARMOR.get(), 0D);
                this.defaultAnimations = new ArrayList<>();
                // Default per-motion clips; CHASE reuses the Yamato walk clip and FALL reuses the
                // Yamato idle clip instead of having clips of their own.
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.IDLE, AnimationsX.BIPED_IDLE));
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.WALK, EFNYamatoAnimations.YAMATO_WALK));
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.RUN, EFNYamatoAnimations.YAMATO_RUN));
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.CHASE, EFNYamatoAnimations.YAMATO_WALK));
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.FALL, EFNYamatoAnimations.YAMATO_IDLE));
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.DEATH, AnimationsX.BIPED_DEATH));
                defaultAnimations.add(Pair.of((LivingMotion)LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_BOSS));
                this.stunAnimations = Maps.newHashMap();
                // HOLD reuses the short hit clip, and NEUTRALIZE plays the greatsword guard-break
                // clip rather than a Yamato-specific one.
                this.stunAnimations.put(StunType.SHORT, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.LONG, Animations.BIPED_HIT_LONG);
                this.stunAnimations.put(StunType.HOLD, Animations.BIPED_HIT_SHORT);
                this.stunAnimations.put(StunType.KNOCKDOWN, Animations.BIPED_KNOCKDOWN);
                this.stunAnimations.put(StunType.FALL, Animations.BIPED_LANDING);
                this.stunAnimations.put(StunType.NEUTRALIZE, DuelGuardAnimation.GREATSWORD_GUARD_BREAK);
                // Patch the attack animations
                this.AHCombatBehaviors = Maps.newHashMap();
                // Patch the move animations
                this.AHWeaponMotions = Maps.newHashMap();
                this.guardMotions = Maps.newHashMap();
                // Guard motions are keyed by weapon category, then style; each of the two Yamato
                // categories gets a TWO_HAND entry only.
                Map<Style, GuardMotion> efnStyleMap = Maps.newHashMap();
                GuardMotion efnGuard = (new GuardMotion(DuelGuardAnimation.YAMATO_GUARD_BOSS, true, 0.7F));
                // Parry costs 0.5 and cycles through five clips in the order L, R, L, R, L, using
                // the OPPPOSITE variants for EFN_YAMATO; projectiles can be blocked.
                efnGuard = efnGuard.setParryCost(0.5F).setParryAnimations(new AnimationManager.AnimationAccessor[]{
                        DuelGuardAnimation.YAMATO_PARRY_LEFT_OPPPOSITE,
                        DuelGuardAnimation.YAMATO_PARRY_RIGHT_OPPPOSITE,
                        DuelGuardAnimation.YAMATO_PARRY_LEFT_OPPPOSITE,
                        DuelGuardAnimation.YAMATO_PARRY_RIGHT_OPPPOSITE,
                        DuelGuardAnimation.YAMATO_PARRY_LEFT_OPPPOSITE
                }).canBlockProjectile(true);
                efnStyleMap.put(CapabilityItem.Styles.TWO_HAND, efnGuard);
                guardMotions.put(EFNWeaponCategories.EFN_YAMATO, efnStyleMap);
                Map<Style, GuardMotion> dmcStyleMap = Maps.newHashMap();
                GuardMotion dmcGuard = (new GuardMotion(DuelGuardAnimation.YAMATO_GUARD_BOSS, true, 0.7F));
                // Same settings as the EFN guard; the only difference is that the parry clips are
                // the plain left and right variants.
                dmcGuard = dmcGuard.setParryCost(0.5F).setParryAnimations(new AnimationManager.AnimationAccessor[]{
                        DuelGuardAnimation.YAMATO_PARRY_LEFT,
                        DuelGuardAnimation.YAMATO_PARRY_RIGHT,
                        DuelGuardAnimation.YAMATO_PARRY_LEFT,
                        DuelGuardAnimation.YAMATO_PARRY_RIGHT,
                        DuelGuardAnimation.YAMATO_PARRY_LEFT
                }).canBlockProjectile(true);
                dmcStyleMap.put(CapabilityItem.Styles.TWO_HAND, dmcGuard);
                guardMotions.put(DMCWeaponCategories.DMC5_YAMATO, dmcStyleMap);
            }
        });
        // Replaces the idle, walk, run, chase and block clips per weapon category in TWO_HAND
        // style: EFN_YAMATO takes EFNYamatoAnimations, DMC5_YAMATO takes YamatoAnimations, and
        // both share YAMATO_GUARD_BOSS for BLOCK.
        weaponLivingMotions = Maps.newHashMap();// Livingmotion replace
        weaponLivingMotions.put(EFNWeaponCategories.EFN_YAMATO, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(Pair.of((LivingMotion) LivingMotions.IDLE, EFNYamatoAnimations.YAMATO_IDLE), Pair.of((LivingMotion) LivingMotions.WALK, EFNYamatoAnimations.YAMATO_WALK), Pair.of((LivingMotion) LivingMotions.RUN, EFNYamatoAnimations.YAMATO_RUN), Pair.of((LivingMotion) LivingMotions.CHASE, EFNYamatoAnimations.YAMATO_WALK), Pair.of((LivingMotion) LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_BOSS))));
        weaponLivingMotions.put(DMCWeaponCategories.DMC5_YAMATO, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, Set.of(Pair.of((LivingMotion)LivingMotions.IDLE, YamatoAnimations.YAMATO_IDLE), Pair.of((LivingMotion)LivingMotions.WALK, YamatoAnimations.YAMATO_WALK), Pair.of((LivingMotion)LivingMotions.RUN, YamatoAnimations.YAMATO_RUN), Pair.of((LivingMotion)LivingMotions.CHASE, YamatoAnimations.YAMATO_WALK), Pair.of((LivingMotion)LivingMotions.BLOCK, DuelGuardAnimation.YAMATO_GUARD_BOSS))));
        // Only DMC5_YAMATO is mapped here, so an EFN_YAMATO weapon gets living motions and a guard
        // motion from this class but no attack motion set.
        weaponAttackMotions = Maps.newHashMap();
        weaponAttackMotions.put(DMCWeaponCategories.DMC5_YAMATO, ImmutableMap.of(CapabilityItem.Styles.TWO_HAND, AbyssWatcherCopyForAI.DMC_YAMATO));
    }
    //ai patch
    @Override
    public void serverTick(LivingEvent.LivingTickEvent event) {
        super.serverTick(event);
    }

    /**
     * Forwards to the superclass's aggressive-mob motion update and passes considerInaction
     * through unchanged.
     */
    public void updateMotion(boolean considerInaction) {
        super.commonAggressiveMobUpdateMotion(considerInaction);
    }

    @Override
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
        // The main hand is filled before the superclass call; holdingRangedWeapon is ignored and
        // false is always passed on.
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        super.setAIAsInfantry(false);
    }

    @Override
    public void onDeath(LivingDeathEvent event) {
        super.onDeath(event);
        // The sound stop runs only when m_5776_ on the entity's level returns false, which is the
        // branch where ServerPlayer connections are addressed.
        if (!this.original.m_9236_().m_5776_()) {
            this.stopMusicForNearbyPlayers();
        }

    }

    private void stopMusicForNearbyPlayers() {
        // The search box is the entity's bounding box widened by 32 in every direction, and
        // players are collected as ServerPlayer so that each one has a connection to send on.
        AABB aabb = this.original.m_20191_().m_82400_((double)32.0F);
        List<ServerPlayer> nearbyPlayers = this.original.m_9236_().m_45976_(ServerPlayer.class, aabb);

        for (ServerPlayer player : nearbyPlayers) {
            // A stop-sound packet with a null source and a null name tells the receiving client to
            // stop all sounds, not only music.
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
        }

    }

    @Override
    public void onConstructed(AbyssWatcherCopyForEntity entityIn) {
        super.onConstructed(entityIn);
        // Registers STAMINA in the entity's synced data with 150 as its starting value; this must
        // run before anything reads the key.
        entityIn.m_20088_().m_135372_(STAMINA, 150.0F);
    }

    public void refreshWeaponMotions() {
        // Passes true to modifyLivingMotionByCurrentItem, so the living motions are re-chosen from
        // whatever item is held at the time of the call.
        this.modifyLivingMotionByCurrentItem(true);
    }

    @Override
    protected void initAI() {
        super.initAI();
    }

    @Override
    public void initAttributes() {
        super.initAttributes();
        // p2 is forced to true right before the test, so this path puts WEAPON2 in the main hand
        // and does not reach the WEAPON1 branch.
        p2 = true;
        if (p2)
        this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON2.m_41777_());
        else {
            this.original.m_21008_(InteractionHand.MAIN_HAND, WEAPON1.m_41777_());
        }
        // Writes 10, 30 and 0.8 into three vanilla attributes and 0 into FIRE_DAMAGE; these run
        // after super.initAttributes, so they overwrite whatever it set on the same attributes.
        this.original.m_21051_(Attributes.f_22281_).m_22100_(10.0D);
        this.original.m_21051_(Attributes.f_22284_).m_22100_(30.0D);
        this.original.m_21051_(Attributes.f_22278_).m_22100_(0.8D);
        this.original.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(0.0D);
        // The flag copy runs last, after the entity has been equipped and its attributes set.
        this.initializ();
    }
    /**
     * Copies each of the entity's three Yamato flags onto the patch only when the entity's flag is
     * true; a false entity flag leaves the patch flag unchanged, so a flag stays raised across
     * repeated calls.
     */
    public void initializ() {
        if (this.getOriginal().YAMATO_UPPERSLASH_2) {
            this.YAMATO_UPPERSLASH_2 = true;
        }
        if (this.getOriginal().YAMATO_COMBO_C_START) {
            this.YAMATO_COMBO_C_START = true;
        }
        if (this.getOriginal().YAMATO_RAPIDSLASH) {
            this.YAMATO_RAPIDSLASH = true;
        }
    }

    @Override
    public void onJoinWorld(AbyssWatcherCopyForEntity entity, EntityJoinLevelEvent event) {
        super.onJoinWorld(entity, event);
    }

}
