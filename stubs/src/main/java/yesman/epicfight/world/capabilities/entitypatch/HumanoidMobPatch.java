// Stand-in for Epic Fight's HumanoidMobPatch: only what the modpack calls.
package yesman.epicfight.world.capabilities.entitypatch;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.Set;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

public abstract class HumanoidMobPatch<T extends PathfinderMob> extends MobPatch<T> {
    protected Map<WeaponCategory, Map<Style, Set<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>>>> weaponLivingMotions;
    protected Map<WeaponCategory, Map<Style, CombatBehaviors.Builder<HumanoidMobPatch<?>>>> weaponAttackMotions;
    protected CombatBehaviors<HumanoidMobPatch<?>> combatBehaviors;

    public HumanoidMobPatch(Faction faction) {
        super(faction);
    }

    /**
     * Empty in this stub; in Epic Fight this sets up the mob's attack goals from its held weapon's
     * behaviour table.
     */
    public void setAIAsInfantry(boolean holdingRangedWeapon) {
    }

    public void setAIAsMounted(Entity ridingEntity) {
    }

    public void updateMotion(boolean considerInaction) {
    }

    public void commonMobUpdateMotion(boolean considerInaction) {
    }

    public void commonAggressiveMobUpdateMotion(boolean considerInaction) {
    }

    public void commonMobAnimatorInit(Animator animator) {
    }

    /**
     * Always false in this stub; in Epic Fight the answer depends on whether the held weapons form
     * a valid pair.
     */
    public boolean isOffhandItemValid() {
        return false;
    }

    /** Puts the living motions of the held weapon's category and style into the animator. */
    @Override
    public void modifyLivingMotionByCurrentItem(boolean onStartTracking) {
        if (this.weaponLivingMotions == null) {
            return;
        }
        CapabilityItem item = this.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        Map<Style, Set<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>>> byStyle = this.weaponLivingMotions.get(item.getWeaponCategory());
        if (byStyle != null) {
            Set<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>> motions = byStyle.getOrDefault(item.getStyle(this), byStyle.get(CapabilityItem.Styles.COMMON));
            if (motions != null) {
                motions.forEach(motion -> this.animator.addLivingAnimation(motion.getFirst(), motion.getSecond()));
            }
        }
    }

    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
    }

    public Map<WeaponCategory, Map<Style, CombatBehaviors.Builder<HumanoidMobPatch<?>>>> getWeaponAttackMotions() {
        return this.weaponAttackMotions;
    }

    /** A humanoid mob has a humanoid armature. */
    @Override
    public yesman.epicfight.model.armature.HumanoidArmature getArmature() {
        return (yesman.epicfight.model.armature.HumanoidArmature) this.armature;
    }

    /** On the server a humanoid mob joining a level takes the living motions and behaviour table of the weapon it holds. */
    @Override
    public void onJoinWorld(T entityIn, net.minecraftforge.event.entity.EntityJoinLevelEvent event) {
        super.onJoinWorld(entityIn, event);
        if (!entityIn.m_9236_().m_5776_()) {
            this.modifyLivingMotionByCurrentItem(false);
            this.setAIAsInfantry(false);
        }
    }
}
