/*
 * Replaces SwordmasterSkill's onInitiate and onRemoved so that they only add or drop one
 * ARMOR_NEGATION modifier of 4.0, and widens the weapon categories that the skill's builder
 * accepts. Both lifecycle hooks run at HEAD and then cancel, so the skill's own bodies never run.
 * The fixed UUID is the only state the two hooks share, and it is how onRemoved finds what
 * onInitiate added. The builder hook runs when the static factory returns and adds six categories
 * to the built builder, spear among them.
 */
package com.midevo.evvirex.mixins.EpicFight;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.passive.SwordmasterSkill;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

@Mixin(value = SwordmasterSkill.class)
public class SwordmasterSkillMixin {
    /**
     * Both hooks key the modifier by this one UUID, so the lookup in onInitiate and the removal in
     * onRemoved always refer to the same modifier.
     */
    private static final UUID SWORDMASTER_MODIFIER_UUID =
            UUID.fromString("a395b692-fd97-11eb-9a03-0242ac130003");

    /**
     * Guard onInitiate: add the armor negation modifier only if not already present.
     * Cancels the original method entirely.
     */
    @Inject(method = "onInitiate", at = @At("HEAD"), cancellable = true, remap = false)
    private void onInitiate(SkillContainer container, CallbackInfo ci) {
        // The executor's original entity is cast to Player to get its ARMOR_NEGATION attribute
        // instance, which receives the new modifier.
        AttributeInstance armorNegation = ((Player)container.getExecutor().getOriginal())
                .m_21051_(EpicFightAttributes.ARMOR_NEGATION.get());

        // This is the same original entity seen as a LivingEntity, and it is used only for the
        // presence check below, which reads the same attribute again.
        LivingEntity livingEntity = (LivingEntity) container.getExecutor().getOriginal();

        // The modifier is added only when the attribute exists and m_22111_ finds nothing under
        // the UUID, so a repeated onInitiate leaves a single 4.0 modifier rather than stacking a
        // second one.
        if (armorNegation != null &&
                livingEntity.m_21051_(EpicFightAttributes.ARMOR_NEGATION.get())
                        .m_22111_(SWORDMASTER_MODIFIER_UUID) == null) {

            // ADDITION adds the flat amount to the attribute, so with no other modifiers a value
            // of 0 would read 4.0.
            armorNegation.m_22118_(new AttributeModifier(
                    SWORDMASTER_MODIFIER_UUID,
                    "swordmaster",
                    4.0,
                    AttributeModifier.Operation.ADDITION
            ));
        }

        // Cancelling at HEAD means the original onInitiate body never runs after this guard.
        ci.cancel();
    }

    /**
     * Guard onRemoved: remove the modifier only if it exists.
     * Cancels the original method entirely.
     */
    @Inject(method = "onRemoved", at = @At("HEAD"), cancellable = true, remap = false)
    private void onRemoved(SkillContainer container, CallbackInfo ci) {
        // The attribute is looked up again on each access, and the removal happens only when the
        // UUID lookup finds the modifier, so removing a skill that never added it does nothing.
        if (((Player)container.getExecutor().getOriginal())
                .m_21051_(EpicFightAttributes.ARMOR_NEGATION.get())
                .m_22111_(SWORDMASTER_MODIFIER_UUID)
                != null) {

            ((Player)container.getExecutor().getOriginal())
                    .m_21051_(EpicFightAttributes.ARMOR_NEGATION.get())
                    .m_22120_(SWORDMASTER_MODIFIER_UUID);
        }

        // The original onRemoved body is skipped as well, so this guard is the whole teardown.
        ci.cancel();
    }

    /**
     * Adds the weapon categories the skill applies to, including spears.
     */
    @Inject(method = "createSwordMasterBuilder", at = @At("RETURN"), remap = false, cancellable = true)
    private static void onCreateSwordMasterBuilder(CallbackInfoReturnable<SwordmasterSkill.Builder> cir) {

        // At RETURN the factory has already built and configured this builder, and the hook
        // extends that same object.
        SwordmasterSkill.Builder builder = cir.getReturnValue();

        // All six categories are passed in one array in a single call.
        builder.addAvailableWeaponCategory(new WeaponCategory[]{
                CapabilityItem.WeaponCategories.UCHIGATANA,
                CapabilityItem.WeaponCategories.TACHI,
                CapabilityItem.WeaponCategories.LONGSWORD,
                CapabilityItem.WeaponCategories.SWORD,
                CapabilityItem.WeaponCategories.GREATSWORD,
                CapabilityItem.WeaponCategories.SPEAR
        });

        // The same builder is set back as the return value, so the caller receives it with the
        // added categories.
        cir.setReturnValue(builder);
    }
}
