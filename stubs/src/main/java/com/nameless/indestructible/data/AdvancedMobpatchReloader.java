// Stand-in for Indestructible's AdvancedMobpatchReloader: only what the modpack calls.
package com.nameless.indestructible.data;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.Faction;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

public class AdvancedMobpatchReloader {
    /** The settings an advanced humanoid patch starts from; mods fill the fields in a subclass's initializer. */
    public static class AdvancedCustomHumanoidMobPatchProvider {
        public Faction faction;
        public float scale = 1.0F;
        public boolean hasBossBar;
        public ResourceLocation bossBar;
        public double chasingSpeed = 1.0D;
        public float attackRadius;
        public float guardRadius;
        public boolean hasStunReduction;
        public int regenStaminaStandbyTime;
        public float staminaLoseMultiply;
        public Map<Attribute, Double> attributeValues;
        public List<Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>> defaultAnimations;
        public Map<StunType, AssetAccessor<? extends StaticAnimation>> stunAnimations;
        public Map<WeaponCategory, Map<Style, CombatBehaviors.Builder<HumanoidMobPatch<?>>>> AHCombatBehaviors;
        public Map<WeaponCategory, Map<Style, Set<Pair<LivingMotion, AssetAccessor<? extends StaticAnimation>>>>> AHWeaponMotions;
        public Map<WeaponCategory, Map<Style, GuardMotion>> guardMotions;
    }
}
