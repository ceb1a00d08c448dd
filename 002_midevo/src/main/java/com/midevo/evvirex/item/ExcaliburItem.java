/*
 * Picks one of three skin paths for an Excalibur stack and rewrites the stack's skin only when it
 * differs from the current one. m_6883_ drives ensureTargetSkin, which asks getTargetSkin;
 * subclasses pin a single skin by overriding those two hooks. A separate static entry point,
 * execute, walks both hands of a living entity and emits particles along the Tool_R joint. It also
 * fixes enchanting rules and adds ten translated tooltip lines.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.util.ISkinnedItem;
import com.merlin204.avalon.util.AvalonAnimationUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.unitei.tactical_imbuements.procedures.UseImbueFlasks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.item.WeaponItem;

public class ExcaliburItem extends WeaponItem implements ISkinnedItem {
    /**
     * Fallback skin, returned by getSkinIdentifier; getTargetSkin yields it only when the holder
     * is not awakened and the stack's no_air_skin flag is set.
     */
    private static final String BASE_SKIN = "/weapon/excalibur.armour";
    private static final String AIR_SKIN = "/weapon/excalibur_air.armour";
    private static final String AWAKENED_SKIN = "/weapon/excalibur_ultimate.armour";

    public ExcaliburItem(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    @Override
    public String getSkinIdentifier() {
        // Always the base path; the skin a stack actually carries is chosen per holder in
        // getTargetSkin.
        return BASE_SKIN;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Holders that are not a LivingEntity are skipped, and nothing runs while level.m_5776_()
        // is true.
        if (!level.m_5776_() && entity instanceof LivingEntity livingEntity) {
            this.ensureTargetSkin(stack, livingEntity);
        }

    }

    /**
     * Writes only on a mismatch, so repeated calls with an unchanged holder state leave the stack
     * alone.
     */
    protected void ensureTargetSkin(ItemStack stack, LivingEntity holder) {
        String targetSkin = this.getTargetSkin(stack, holder);
        if (!targetSkin.equals(this.getCurrentSkinIdentifier(stack))) {
            this.forceApplySkin(stack, targetSkin);
        }

    }

    /**
     * Resolves to AWAKENED_SKIN with the effect, otherwise AIR_SKIN unless the stack's no_air_skin
     * flag is true, in which case BASE_SKIN; the awakened path ignores the flag.
     */
    protected String getTargetSkin(ItemStack stack, LivingEntity holder) {
        boolean isAwakened = this.checkAwakeningCondition(holder, stack);
        String targetSkin = isAwakened ? AWAKENED_SKIN : BASE_SKIN;
        boolean noAirSkin = stack.m_41784_().m_128471_("no_air_skin");
        if (!noAirSkin && targetSkin == BASE_SKIN) {
            targetSkin = AIR_SKIN;
        }

        return targetSkin;
    }

    private boolean checkAwakeningCondition(LivingEntity entity, ItemStack stack) {
        // Decided only by m_21023_ on the EXCALIBUR_ULTIMATE effect; the stack argument is unused.
        return entity.m_21023_(MideVoModMobEffects.EXCALIBUR_ULTIMATE.get());
    }

    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // Skin refresh runs only when level.m_5776_() is false, matching the check in m_6883_.
        if (!level.m_5776_()) {
            this.refreshCraftedSkin(stack);
        }

    }

    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    public boolean m_8120_(@NotNull ItemStack stack) {
        return true;
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only enchantments whose f_44672_ category is WEAPON are accepted at the table; every
        // other category is rejected.
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    public int m_6473_() {
        return 30;
    }

    public static void execute(Entity entity) {
        if (!(entity instanceof LivingEntity)) {
        }

        // Non-living entities do nothing; for living ones each hand is checked separately, and
        // only a hand whose item passes isWeaponApplicableForImbuement reaches the particle check.
        if (entity instanceof LivingEntity living) {
            oncePerHand((hand) -> {
                ItemStack handItem = living.m_21120_(hand);
                if (UseImbueFlasks.isWeaponApplicableForImbuement(handItem)) {
                    particleImbueEffectCheck(living, hand);
                }

            });
        }

    }

    private static void oncePerHand(Consumer<InteractionHand> action) {
        // Main hand is always processed before the off hand.
        action.accept(InteractionHand.MAIN_HAND);
        action.accept(InteractionHand.OFF_HAND);
    }

    private static void particleImbueEffectCheck(LivingEntity entity, InteractionHand hand) {
        // Resolves to null when the entity has no Epic Fight patch, which the next check guards
        // against.
        LivingEntityPatch<?> entitypatch = (LivingEntityPatch)entity.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);
        if (entitypatch != null && entitypatch.getValidItemInHand(hand) != null) {
            Joint toolR = entitypatch.getArmature().searchJointByName("Tool_R");
            // Only the main hand with a Tool_R joint emits particles, so off-hand calls pass the
            // checks but spawn nothing. Offsets come from the item in that hand.
            if (hand == InteractionHand.MAIN_HAND && toolR != null) {
                doArmatureParticle(toolR, entitypatch, MideVoParticle.EXCALIBUR_AIR.get(), 0.2F, new Vec3(0.0D, 0.0D, 0.0D), offsetCalculator(entity.m_21120_(hand)));
            }

        }
    }

    private static void doArmatureParticle(Joint joint, LivingEntityPatch<?> entityPatch, SimpleParticleType particle, float amount, Vec3 particleSpeed, LinkedList<Vec3> offsets) {
        Level level = entityPatch.getOriginal().m_9236_();
        RandomSource random = level.f_46441_;

        // Five passes over every offset, each pass drawing fresh random jitter, so points scatter
        // around the blade line instead of stacking.
        for(int i = 1; i <= 5; ++i) {
            for(Vec3 modifier : offsets) {
                // The random bound is (int)(100.0F / amount); with the 0.2F passed in it is 500,
                // and the draw is compared against 40.
                if (random.m_188503_((int)(100.0F / amount)) < 40) {
                    Vec3f offsetWithRandom = new Vec3f((float)modifier.f_82479_ + (random.m_188501_() * 0.1F - 0.05F), (float)modifier.f_82480_ + (random.m_188501_() * 0.1F - 0.05F), (float)modifier.f_82481_ + (random.m_188501_() * 0.1F - 0.05F));
                    // The jittered offset is local to the joint and converted to a world position
                    // through AvalonAnimationUtils.
                    Vec3 particlePos = AvalonAnimationUtils.getJointWorldPos(entityPatch, joint, offsetWithRandom);
                    level.m_7106_(particle, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, particleSpeed.f_82479_, particleSpeed.f_82480_, particleSpeed.f_82481_);
                }
            }
        }

    }

    /**
     * A null item or one where m_41619_() is true yields an empty list, so doArmatureParticle
     * spawns nothing.
     */
    private static LinkedList<Vec3> offsetCalculator(ItemStack item) {
        LinkedList<Vec3> offsets = new LinkedList();
        if (item != null && !item.m_41619_()) {
            int length = 6;

            // Builds six points at (0, -0.02*i, -0.3*i), from (0, -0.02, -0.3) at i=1 to (0,
            // -0.12, -1.8) at i=6.
            for(int i = 1; i < length + 1; ++i) {
                offsets.add(new Vec3(0.0D, -0.02 * i, -0.3 * i));
            }

            return offsets;
        } else {
            return offsets;
        }
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Parent lines come first, followed by the ten keys desc0 to desc9 in order.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc0"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc1"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc2"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc3"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc4"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc5"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc6"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc7"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc8"));
        tooltip.add(Component.m_237115_("item.midevo.excalibur.desc9"));
    }
}
