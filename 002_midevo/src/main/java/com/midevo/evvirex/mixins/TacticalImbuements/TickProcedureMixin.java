/*
 * Supplies three lookups for the imbuement tick procedure: trail offsets along an item, the trail
 * particle type, and the particle amount per imbuement name. Each hook runs at the head of its
 * target, and setting a return value ends the target there. As a result, offsets and amounts never
 * come from the original code, while particle types are replaced only for three names.
 */
package com.midevo.evvirex.mixins.TacticalImbuements;

import com.midevo.evvirex.init.MideVoParticle;

import java.util.LinkedList;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.unitei.tactical_imbuements.definitions.ImbuementDefinitions;
import net.unitei.tactical_imbuements.procedures.TickProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TickProcedure.class)
public abstract class TickProcedureMixin {


    /**
     * Computes the tip offsets from hardcoded lengths chosen by the item's length tags.
     */
    @Inject(method = "offsetCalculator(Lnet/minecraft/world/item/ItemStack;)Ljava/util/LinkedList;", at = @At("HEAD"), cancellable = true, remap = false)

    private static void offsetCalculator(ItemStack item,CallbackInfoReturnable<LinkedList<Vec3>> cir){

        LinkedList<Vec3> offsets = new LinkedList<>();
        // A null or empty stack skips all of this, so the caller gets an empty list.
        if(item != null && !item.m_41619_()){
            int length = 3;
            // Tags are tested in order and a later match overwrites an earlier one, so an item
            // tagged both short and long gets 5. An untagged item keeps 3.
            if (item.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_short")))){ length = 3;}
            if (item.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_medium")))){ length = 4;}
            if (item.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_long")))){ length = 5;}
            if (item.m_204117_(ItemTags.create(ResourceLocation.parse("tactical_imbuements:length_longlong")))){ length = 6;}
            length++;
            // After the increment the loop emits one more point than the tag's length. For
            // example, long (5, raised to 6) yields six offsets, each stepping 0.3 back and 0.02
            // down and ending at (0, -0.12, -1.8).
            for (int i = 1; i < length + 1; i++)
                offsets.add(new Vec3(0.0, -0.02 * i, -0.3 * i));
            
        }
        cir.setReturnValue(offsets);
        
    }

    @Inject(method = "trailParticleGetter", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onTrailParticleGetter(String type, CallbackInfoReturnable<SimpleParticleType> cir) {
        // Only spark, flame and venom set a value and so end the target early; spark maps to the
        // mod's flame particle.
        switch (type) {
            case "spark":
                cir.setReturnValue(MideVoParticle.FLAME_PARTICLE.get());
                break;

            case "flame":
                cir.setReturnValue(MideVoParticle.COLOR_FLAME.get());
                break;

            case "venom":
                cir.setReturnValue(ImbuementDefinitions.VENOM.getEmitParticle());
                break;

            // Other names set nothing, so the original method runs and picks the particle.
            default:

                break;
        }
    }

    @Inject(method = "particleAmount", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onParticleAmount(String type, CallbackInfoReturnable<Float> cir) {

        float amount;
        // Venom and freeze get 0.15, spark gets 0.3 and any other name gets 0.4. A null type
        // throws from the switch before anything is set.
        switch (type) {
            case "venom"-> amount = 0.15F;

            case "freeze"-> amount = 0.15f;

            case "spark"-> amount = 0.3F;

            default -> amount = 0.4F;

        }
        cir.setReturnValue(amount);
    }



}
