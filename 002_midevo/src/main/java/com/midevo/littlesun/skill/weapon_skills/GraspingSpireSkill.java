/*
 * Implements a weapon innate skill whose heavy attack picks an animation from the held item and
 * the sprint and guard state, then adds item-specific effects through player event listeners.
 * executeOnServer chooses the animation. Listeners registered in onInitiate react when attack
 * phases end and when damage is dealt or taken, and they scale or block hits according to the
 * animation that produced them. The skill data keys HIT_COUNT, SABER_INTENSIFY and
 * STAR_YOUNG_DRAGON_SKILL_REQUEST carry state between these hooks and between client and server.
 * updateContainer raises requests on the client from the special-skill key and settles them each
 * tick, and onRemoved unregisters the four listeners by the shared EVENT_UUID.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.client.input.keymapping.MideVoKeyMappings;
import com.midevo.evvirex.gameassets.SpearAnimations;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoAttribute;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.cataclysm.LightningSpear.LightningSpear;
import com.midevo.littlesun.entity.cataclysm.SandstormProjectile.SandstormProjectile;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;
import com.nameless.impactful.capabilities.ImpactfulCap;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

public class GraspingSpireSkill extends WeaponInnateSkill {

    /**
     * Mana taken from MagicData when a sprinting Ancient Spear heavy attack plays its charge
     * animation in executeOnServer; with less mana the plain first attack plays instead.
     */
    private static final float magic_ancient_spear = 100.0f;
    /**
     * Mana paid once per charge when SABER_INTENSIFY moves from 1 to 2 in updateContainer; below
     * this amount the state stays at 1 and the payment is retried on every tick.
     */
    private static final float magic_soul_render = 80.0f;


    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>(){});

    /**
     * One key shared by all four listeners added in onInitiate, so onRemoved can take each of them
     * off by event type plus this id.
     */
    private static final UUID EVENT_UUID = UUID.fromString("fe9f2608-eec8-40e6-97ef-ac11af60dbc9");
    /**
     * These nine animations are fixed in the constructor. The listeners identify the current
     * attack by comparing event animations against them, so a hit from any other animation gets
     * none of the modifiers below.
     */
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_1;//第一段攻击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_2;//第二段攻击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_3;//不可能的第二段攻击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_4;//达到条件的重击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_5;//弗雷亚的马刀轻击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_6;//格挡反击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_7;//冲刺时候的格挡反击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_8;//冲刺重击
    private final AnimationManager.AnimationAccessor<? extends AttackAnimation> spire_9;//雷神之力

    public GraspingSpireSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
        this.spire_1 = SpireAnimations.GRASPING_SPIRAL_FIRST;
        this.spire_2 = SpireAnimations.GRASPING_SPIRAL_SECOND;
        this.spire_3 = SpireAnimations.GRASPING_SPIRAL_SECOND_IMPOSSIBLE;
        this.spire_4 = AnimationsX.HEARTPIERCER;
        this.spire_5 = SpireAnimations.FALCHION_UP_CUT_CRASH;
        this.spire_6 = SpireAnimations.NF_MEEN_CHARGE1;
        this.spire_7 = SpireAnimations.NF_MEEN_CHARGE2;
        this.spire_8 = SpireAnimations.NF_MEEN_DASH;
        this.spire_9 = SpireAnimations.WRATHFUL_LIGHTING;
    }

    /**
     * Registers the listeners that give each animation its effect. On the client it first seeds
     * the key-state map with the current key state, so a press that was already held is not read
     * as a new one on the first updateContainer tick.
     */
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        if (container.getExecutor().isLogicalClient()) {
            STAR_YOUNG_DRAGON_KEY_HELD.put(
                    (LivingEntity) container.getExecutor().getOriginal(),
                    MideVoKeyMappings.SPECIAL_SKILL.m_90857_()
            );
        }
        // At the end of each attack phase, spire_1 stores how many entities it actually hit, which
        // the DEAL_DAMAGE_EVENT_HURT listener later turns into a bonus for the follow-up attacks;
        // the item branches below fire their effects once per matching phase.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID, (event) -> {
                if (spire_1.equals(event.getAnimation())) {
                    // Stored with setDataSync so the count holds until the hits of spire_2,
                    // spire_3 or spire_5 read it; for example, three entities hit stores 3.
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.HIT_COUNT.get(), event.getPlayerPatch().getCurrentlyActuallyHitEntities().size());
                }
            // The item is read anew at every phase end, so the effects follow what is held when
            // the phase ends, not what was held when the skill was cast.
            Item item = ((Player)container.getExecutor().getOriginal()).m_21205_().m_41720_();
                if(item == ModItems.ANCIENT_SPEAR.get() && (EFNLanceAnimations.NF_MEEN_CHARGE2.equals(event.getAnimation())) ){
                    LivingEntity player = (LivingEntity) container.getExecutor().getOriginal();
                    List<LivingEntity> list = event.getPlayerPatch().getCurrentlyActuallyHitEntities();
                    // Only the first entity in the hit list becomes the centre of the ring; an
                    // empty list spawns nothing.
                    if(list.size() > 0){
                        LivingEntity living = list.get(0);
                        Vec3 playerPos = living.m_20182_();

                        //在首个命中目标周围生成一圈沙暴投射物，朝目标中心飞去
                        float baseDamage = 4;
                        int projectileCount = 5;
                        double orbitRadius = 5.0;
                        // Five projectiles sit 72 degrees apart on a radius-5 ring at the target's
                        // height, and each velocity is the unit vector back to the centre times
                        // speed 1. Since dy is always 0 and the distance is always 5, flight is
                        // level and the division never meets zero; for example, i=0 spawns at x+5
                        // with velocity (-1,0,0).
                        for (int i = 0; i < projectileCount; i++) {
                            double angle = 2 * Math.PI * i / projectileCount;
                            double spawnX = playerPos.x + orbitRadius * Math.cos(angle);
                            double spawnY = playerPos.y;
                            double spawnZ = playerPos.z + orbitRadius * Math.sin(angle);
                            double dx = playerPos.x - spawnX;
                            double dy = playerPos.y - spawnY;
                            double dz = playerPos.z - spawnZ;
                            double speed = 1.0;
                            double magnitude = Math.sqrt(dx * dx + dy * dy + dz * dz);
                            double vx = (dx / magnitude) * speed;
                            double vy = (dy / magnitude) * speed;
                            double vz = (dz / magnitude) * speed;
                            SandstormProjectile projectile = new SandstormProjectile(MideVoEntities.SANDSTORM_PROJECTILE.get(), player,
                                    spawnX, spawnY, spawnZ, vx, vy, vz,
                                    baseDamage, living.m_9236_());
                            projectile.setState(1);
                            living.m_9236_().m_7967_(projectile);
                        }
                    }
                }
            // Every entity hit by spire_5 while Soul Render is held loses 10 from its
            // CURRENT_SPELL_RESISTANCE value, clamped at 0, so 7 becomes 0 and 25 becomes 15; the
            // loss stacks with each such phase.
            if(item == ModItems.SOUL_RENDER.get() && spire_5.equals(event.getAnimation())){
                List<LivingEntity> list = event.getPlayerPatch().getCurrentlyActuallyHitEntities();
                if(list.size() > 0){
                    for(LivingEntity living : list){
                        double current_spell_resistance = living.m_21051_(MideVoAttribute.CURRENT_SPELL_RESISTANCE.get()).m_22115_();
                        living.m_21051_(MideVoAttribute.CURRENT_SPELL_RESISTANCE.get()).m_22100_(Math.max(current_spell_resistance - 10, 0));
                    }
                }

            }

            // With Astrape, spire_9 targets every living entity in a 12-block cube centred on the
            // caster's position, except the caster itself.
            if(item == ModItems.ASTRAPE.get() && spire_9.equals(event.getAnimation())){
                LivingEntity player = (LivingEntity) container.getExecutor().getOriginal();
                Vec3 footPos = player.m_20182_();
                double radius = 6;
                AABB boundingBox = new AABB(footPos.x - radius, footPos.y - radius, footPos.z - radius,footPos.x + radius,footPos.y + radius, footPos.z + radius);
                List<LivingEntity> list = player.m_9236_().m_45976_(LivingEntity.class, boundingBox);
                ItemStack stack = ((Player)container.getExecutor().getOriginal()).m_21205_();
                if(list.size() > 0){
                    for(LivingEntity e : list){
                        if(e != player){
                            // The volley size per target is (1 + enchantment level) times num, so
                            // level 2 gives 3 spears, or 6 when charged.
                            int enchantmentLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, stack);
                            Random random = new Random();
                            int num = 1;
                            // A charged SABER_INTENSIFY of 2 doubles the volley and is reset to 0
                            // at once, so within one phase only the first non-caster entity in the
                            // list gets the doubled volley.
                            if((int)container.getDataManager().getDataValue(MideVoSkillDataKeys.SABER_INTENSIFY.get()) == 2) {
                                container.getDataManager().setDataSync(MideVoSkillDataKeys.SABER_INTENSIFY.get(), 0);
                                num = 2;
                            }
                            for (int i = 1; i <= (1 + enchantmentLevel) * num; i++) {
                                double r = 10.0;
                                // Spawn points lie on a radius-10 sphere around the target with
                                // phi below pi/2.2, so each spear starts above it, between about
                                // 1.4 and 10 blocks higher, at a random bearing theta; direction
                                // is the normalized vector from the spawn point back to the
                                // target.
                                double theta = random.nextDouble() * 2.0 * Math.PI;
                                double phi = random.nextDouble() * Math.PI / 2.2;
                                double x = r * Math.sin(phi) * Math.cos(theta)+ e.m_20185_();
                                double y = r * Math.cos(phi)  + e.m_20186_();
                                double z = r * Math.sin(phi) * Math.sin(theta)  + e.m_20189_();
                                Vec3 direction = new Vec3(-(x - e.m_20185_()), -(y - e.m_20186_()), -(z - e.m_20189_())).m_82541_();
                                // Each spear's damage is the caster's current value of the
                                // Attributes.f_22281_ attribute, read anew for each spear.
                                double baseDamage = player.m_21051_(Attributes.f_22281_).m_22135_();
                                LightningSpear spear = new LightningSpear(MideVoEntities.LIGHTNING_SPEAR.get(), player, x, y, z,
                                        direction, (float) baseDamage, e.m_9236_());
                                e.m_9236_().m_7967_(spear);
                            }
                        }
                    }
                }
            }
        });
        // Scales hits from the follow-up animations by the HIT_COUNT stored by spire_1: the damage
        // multiplier is 1 + 0.12 per hit and the impact multiplier is 1 + 0.1 per hit, so 3 hits
        // give x1.36 damage, x1.3 impact and a shake of strength 4.8.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID, (event) -> {
            int count = (int) container.getDataManager().getDataValue(MideVoSkillDataKeys.HIT_COUNT.get());
                if (spire_2.equals(event.getDamageSource().getAnimation()) || spire_3.equals(event.getDamageSource().getAnimation()) || spire_5.equals(event.getDamageSource().getAnimation())) {
                    event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(count * 0.12f + 1.0f));
                    event.getDamageSource().attachImpactModifier(ValueModifier.multiplier(count * 0.1f + 1.0f));
                    // With zero hits both multipliers are 1 and no shake is sent; shake strength
                    // is capped at 12, which is first reached at 8 hits (12.8).
                    if( count > 0){
                        ServerPlayerPatch playerPatch = event.getPlayerPatch();
                        Impactfulhuh(playerPatch.getOriginal(), Math.min(count * 1.6, 12), 4, 0.6, 1);

                    }
                }
                // spire_4 always shakes the attacker's screen and adds the attacker's MAX_STAMINA
                // attribute value to the hit's armor negation.
                if(spire_4.equals(event.getDamageSource().getAnimation())) {
                    LivingEntity player = (LivingEntity) container.getExecutor().getOriginal();
                    ServerPlayerPatch playerPatch = event.getPlayerPatch();
                    Impactfulhuh(playerPatch.getOriginal(), 2.5, 5, 0.3, 2);
                    event.getDamageSource().attachArmorNegationModifier(ValueModifier.adder((float) player.m_21051_(EpicFightAttributes.MAX_STAMINA.get()).m_22135_()));
                }
        });

        // While spire_1, spire_2 or spire_3 is the player's real animation, any incoming attack
        // with positive damage and a blockable source is cancelled and reported as BLOCKED with a
        // parry sound, so these animations act as a guard.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            ServerPlayerPatch playerpatch = event.getPlayerPatch();
            AssetAccessor<? extends StaticAnimation> playingAnim = playerpatch.getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
            // Animations are compared by reference here, unlike the equals checks in the other
            // listeners.
            if((playingAnim == spire_1 || playingAnim == spire_2 || playingAnim == spire_3) && event.getDamage() > 0 && isBlockableSource(event.getDamageSource())){
                event.getPlayerPatch().playSound(MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
                event.setCanceled(true);
                event.setResult(AttackResult.ResultType.BLOCKED);

            }
        });

        // Marks hits from spire_6, spire_7 and spire_8 as not basic attacks and spends a charged
        // SABER_INTENSIFY. spire_6 deals x2 when charged, resetting the state to 0, and x1.1
        // otherwise; spire_7 gains GUARD_PUNCTURE only when charged.
        container.getExecutor().getEventListener().addEventListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID, (event) -> {
            if(event.getDamageSource().getAnimation().equals(this.spire_7)){
                event.getDamageSource().setBasicAttack(false);
            }
            if(event.getDamageSource().getAnimation().equals(this.spire_8)){
                event.getDamageSource().setBasicAttack(false);
            }
            if(event.getDamageSource().getAnimation().equals(this.spire_6)) {
                event.getDamageSource().setBasicAttack(false);
                // Each hit reads the state anew, so in a multi-hit spire_6 only the first hit
                // after charging gets x2 and later hits get x1.1.
                if((int)container.getDataManager().getDataValue(MideVoSkillDataKeys.SABER_INTENSIFY.get()) == 2){
                    event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(2.0f));
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.SABER_INTENSIFY.get(), 0);
                }else{
                    event.getDamageSource().attachDamageModifier(ValueModifier.multiplier(1.1f));
                }

            }else if(event.getDamageSource().getAnimation().equals(this.spire_7)){
                if((int)container.getDataManager().getDataValue(MideVoSkillDataKeys.SABER_INTENSIFY.get()) == 2){
                    event.getDamageSource().addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.SABER_INTENSIFY.get(), 0);
                }
            }
        });
    }
    /**
     * Returns false when the source carries either of the two DamageTypeTags checked, which lets
     * those hits pass through the guard above.
     */
    private static boolean isBlockableSource(DamageSource damageSource) {
        return !damageSource.m_269533_(DamageTypeTags.f_268738_) && !damageSource.m_269533_(DamageTypeTags.f_268415_);
    }

    /**
     * Picks the heavy attack animation from the held item before the parent call. Soul Render
     * plays spire_6 while guarding, else spire_7 while sprinting, else spire_5. Astrape checks
     * sprinting (spire_8) ahead of guarding (spire_9), else spire_1. Ancient Spear pays 100 mana
     * for the lance charge when sprinting, and every other case plays spire_1.
     */
    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
                LivingEntity player = (LivingEntity) container.getExecutor().getOriginal();
                Item item = player.m_21205_().m_41720_();
                if(item == ModItems.SOUL_RENDER.get()){
                    SkillContainer guarding_skill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
                    // A missing BETTEPARRYING skill counts as not guarding.
                    boolean isGuarding = guarding_skill != null && guarding_skill.isActivated();
                    if(isGuarding){//根据格挡状态为重击生成不同动画
                        container.getExecutor().playAnimationSynchronized(this.spire_6, 0);
                    }else{
                        boolean sprinting = player.m_20142_();
                        if(sprinting){//根据冲刺来为重击生成不同的动画
                            container.getExecutor().playAnimationSynchronized(this.spire_7, 0);
                        }else{
                            container.getExecutor().playAnimationSynchronized(this.spire_5, 0);
                        }
                    }
                }else if(item == ModItems.ASTRAPE.get()){
                    boolean sprinting = player.m_20142_();
                    SkillContainer guarding_skill = container.getExecutor().getSkill(DOTESkills.BETTEPARRYING);
                    boolean isGuarding = guarding_skill != null && guarding_skill.isActivated();
                    if(sprinting){//冲刺重击动画
                        container.getExecutor().playAnimationSynchronized(this.spire_8, 0);
                    }else if(isGuarding){//雷神之力
                        container.getExecutor().playAnimationSynchronized(this.spire_9, 0);
                    }else{
                        container.getExecutor().playAnimationSynchronized(this.spire_1, 0);
                    }
                }else if(item == ModItems.ANCIENT_SPEAR.get()){
                    boolean sprinting = player.m_20142_();
                        if(sprinting){
                            MagicData magicData = MagicData.getPlayerMagicData(player);
                            float mana = magicData.getMana();
                            if(mana >= this.magic_ancient_spear){
                                magicData.setMana(mana - this.magic_ancient_spear);
                                // The reduced mana is sent to the client so that its view matches
                                // the server.
                                PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                                container.getExecutor().playAnimationSynchronized(EFNLanceAnimations.NF_MEEN_CHARGE2, 0);
                            }else{
                                container.getExecutor().playAnimationSynchronized(this.spire_1, 0);
                            }
                        }else{
                            container.getExecutor().playAnimationSynchronized(this.spire_1, 0);
                        }
                }else{
                    container.getExecutor().playAnimationSynchronized(this.spire_1, 0);
                }
        super.executeOnServer(container, args);
    }

    /**
     * Last seen state of the special-skill key for each entity on the logical client, used to find
     * the tick on which the key goes down; weak keys let entries go with their entities, and
     * onRemoved drops them explicitly.
     */
    private static final Map<LivingEntity, Boolean> STAR_YOUNG_DRAGON_KEY_HELD = new WeakHashMap<>();
    /**
     * Runs each tick on both sides. The client turns the special-skill key into data requests, the
     * server carries out the Star Young Dragon request, and both sides then try to move
     * SABER_INTENSIFY from 1 to 2.
     */
    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);

        LivingEntity player = (LivingEntity) container.getExecutor().getOriginal();
        Item item = player.m_21205_().m_41720_();
        if(player.m_9236_().m_5776_()){
            // Holding the key with Soul Render or Astrape asks for a charge by moving
            // SABER_INTENSIFY from 0 to 1; states 1 and 2 are left alone, so holding the key down
            // does not restart a charge.
            if(MideVoKeyMappings.SPECIAL_SKILL.m_90857_() && (item == ModItems.SOUL_RENDER.get() || item == ModItems.ASTRAPE.get())) {
                if((int)container.getDataManager().getDataValue(MideVoSkillDataKeys.SABER_INTENSIFY.get()) == 0){
                    container.getDataManager().setDataSync(MideVoSkillDataKeys.SABER_INTENSIFY.get(), 1);
                }
            }

            //只在按键刚按下的那一刻发送请求
            boolean specialSkillDown = MideVoKeyMappings.SPECIAL_SKILL.m_90857_();
            // Without an entry, the key is taken as already being in its current state, so no
            // press is detected until a real change is seen.
            boolean specialSkillWasDown = STAR_YOUNG_DRAGON_KEY_HELD.getOrDefault(player, specialSkillDown);
            if (item == MideVoModItems.STAR_YOUNG_DRAGON.get()) {
                // Only a change from up to down sends a request, and none is sent while
                // SpearSting_1 is already playing or a request is still pending.
                if (specialSkillDown && !specialSkillWasDown) {
                    AssetAccessor<? extends StaticAnimation> playingAnim = container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
                    if (playingAnim != SpearAnimations.SpearSting_1) {
                        if (!((boolean) container.getDataManager().getDataValue(MideVoSkillDataKeys.STAR_YOUNG_DRAGON_SKILL_REQUEST.get()))) {
                            container.getDataManager().setDataSync(MideVoSkillDataKeys.STAR_YOUNG_DRAGON_SKILL_REQUEST.get(), true);
                        }
                    }
                }
            }
            // Saved whatever the item, so switching to Star Young Dragon while the key is held
            // does not count as a fresh press.
            STAR_YOUNG_DRAGON_KEY_HELD.put(player, specialSkillDown);
        }else {
            // The server clears the request first, so each request is used once even when the item
            // has changed, mana is under 50 or SpearSting_1 is already playing.
            boolean request = container.getDataManager().getDataValue(MideVoSkillDataKeys.STAR_YOUNG_DRAGON_SKILL_REQUEST.get());
            if(request){
                container.getDataManager().setDataSync(MideVoSkillDataKeys.STAR_YOUNG_DRAGON_SKILL_REQUEST.get(), false);
                if(item == MideVoModItems.STAR_YOUNG_DRAGON.get()){
                    MagicData magicData = MagicData.getPlayerMagicData(player);
                    float mana = magicData.getMana();
                    // Costs 50 mana, taken only when the animation is actually started.
                    if (mana >= 50) {
                        AssetAccessor<? extends StaticAnimation> playingAnim = container.getExecutor().getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
                        if (playingAnim != SpearAnimations.SpearSting_1) {
                            magicData.setMana(mana - 50);
                            PacketDistributor.sendToPlayer((ServerPlayer) container.getExecutor().getOriginal(), new SyncManaPacket(magicData));
                            container.getServerExecutor().playAnimationSynchronized(SpearAnimations.SpearSting_1, 0);
                        }
                    }
                }
            }
        }
        // Settles a charge request on whichever side runs this: with at least 80 mana, the cost is
        // paid, the state becomes 2 and a sound plays, and only a ServerPlayer gets the mana sync.
        // State 2 lasts until one of the consuming checks in the listeners resets it.
        if((int)container.getDataManager().getDataValue(MideVoSkillDataKeys.SABER_INTENSIFY.get()) == 1) {
            MagicData magicData = MagicData.getPlayerMagicData(player);
            float mana = magicData.getMana();
            if (mana >= this.magic_soul_render) {
                magicData.setMana(mana - this.magic_soul_render);
                if (player instanceof ServerPlayer serverPlayer) {
                    PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
                }
                container.getDataManager().setDataSync(MideVoSkillDataKeys.SABER_INTENSIFY.get(), 2);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12554_, SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        }


    }

    /**
     * Undoes onInitiate by dropping the client key entry and removing the four listeners by
     * EVENT_UUID.
     */
    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
        if (container.getExecutor().isLogicalClient()) {
            STAR_YOUNG_DRAGON_KEY_HELD.remove(container.getExecutor().getOriginal());
        }
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.ATTACK_PHASE_END_EVENT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_HURT, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, EVENT_UUID);
        container.getExecutor().getEventListener().removeListener(PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_ATTACK, EVENT_UUID);
    }
    //向玩家发送屏幕震动
    public static void Impactfulhuh(ServerPlayer serverPlayer, double strength, int duration, double speed, int delay) {
        // The parameter order differs from CPApplyShake's, because strength and duration swap
        // places when passed on. Callers give strength first, so (2.5, 5, 0.3, 2) means strength
        // 2.5, duration 5, speed 0.3 and delay 2.
        NetWorkManger.sendToPlayer(new CPApplyShake(duration, (float) strength, (float) speed, delay), serverPlayer);
    }
}
